/*
 * Reuses one static Toast, changing its text only when a new message differs from the last one.
 */
package com.rennorex.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Description:
 * 吐丝的工具性
 */

public class ToastUtils {
    private static Toast toast;
    private static long oneTime=0;
    private static long twoTime=0;
    private static String oldStr=null;

    public static void show(Context context,String string){
        if (toast==null){
            toast=Toast.makeText(context,string,Toast.LENGTH_SHORT);
            toast.show();
            oneTime=System.currentTimeMillis();
        }else {
                twoTime=System.currentTimeMillis();
                // A repeated message re-shows the existing toast without calling setText.
                if (string.equals(oldStr)){
                    if(twoTime-oneTime>0){
                        toast.show();
                    }
            }else{
                oldStr=string;
                toast.setText(string);
                toast.show();
            }
        }
        oneTime=twoTime;
    }

}
