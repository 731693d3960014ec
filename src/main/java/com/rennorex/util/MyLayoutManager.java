/*
 * A linear layout manager with auto-measure on and vertical scrolling turned off, so any scrolling
 * is left to the enclosing container.
 */
package com.rennorex.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表布局（默认纵向），放在可滚动的页面里时按全部条目的高度测量，自身不再滚动
 */
public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
