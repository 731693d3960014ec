/*
 * A LinearLayoutManager whose constructor turns auto-measure on, so the RecyclerView sizes itself
 * to its content inside a scrolling parent.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向列表布局，按全部条目的高度量出自身大小，可以嵌在滚动布局里
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
