/*
 * Shows msg as a short Toast with the given context.
 */
package com.rennorex.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出一条短提示
 */
public class ShowToastUtil {

    public static void ShowMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
