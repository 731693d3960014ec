/*
 * RecyclerView subclass with forwarding constructors only; the layout manager, adapter and
 * scrolling all come from the caller and the base class.
 */
package com.rennorex.view.CustomRecyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 比赛事件页里嵌套显示的 RecyclerView
 */
public class Child4EventRecyclerView extends android.support.v7.widget.RecyclerView {

    public Child4EventRecyclerView(Context context) {
        super(context);
    }

    public Child4EventRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
