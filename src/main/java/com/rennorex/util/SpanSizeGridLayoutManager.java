/*
 * A grid layout manager with auto-measure turned on, so its height fits its content; spanCount
 * sets the number of columns.
 */
package com.rennorex.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局，条目占的列数由 setSpanSizeLookup 决定，按全部条目的高度测量
 */
public class SpanSizeGridLayoutManager extends GridLayoutManager {

    public SpanSizeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
