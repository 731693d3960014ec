/*
 * Adds nothing to the support library's pull-to-refresh layout; both constructors only pass their
 * arguments up.
 */
package com.rennorex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新容器（即支持库的 SwipeRefreshLayout）
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
