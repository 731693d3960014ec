/*
 * ExpandableListView whose measure pass lets its height grow to fit every visible row, so it does
 * not scroll on its own.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView{


    public CustomExpandableListView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置新的高度样式
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
