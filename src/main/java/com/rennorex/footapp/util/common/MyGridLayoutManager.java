/*
 * A GridLayoutManager whose constructor turns auto-measure on, so the RecyclerView can size itself
 * to its content when its parent gives it unbounded height.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局，按全部条目的高度量出自身大小，可以嵌在滚动布局里
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
