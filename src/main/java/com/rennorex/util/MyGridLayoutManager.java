package com.rennorex.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局，放在可滚动的页面里时按全部条目的高度测量（RecyclerView 的自动测量）
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
