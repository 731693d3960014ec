/*
 * Passes both constructors straight to widget.common.NoScrollGridView and adds no behavior, so
 * this name in this package behaves exactly like that grid.
 */
package com.rennorex.footapp.accountbook.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示全部条目、自身不滚动的 GridView（即 widget.common.NoScrollGridView）
 */
public class NoScrollGridView extends com.rennorex.footapp.widget.common.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
