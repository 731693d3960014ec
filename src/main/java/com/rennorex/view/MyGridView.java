/*
 * Alias of the widget.view MyGridView; both constructors forward unchanged, and no behavior is
 * added here.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示全部条目、自身不滚动的 GridView（即 widget.view.MyGridView）
 */
public class MyGridView extends com.rennorex.footapp.widget.view.MyGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
