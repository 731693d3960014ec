/*
 * Forwards its three constructors to MyGridView without overriding anything, so all measuring and
 * drawing are that class's.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import com.rennorex.footapp.widget.view.MyGridView;

/**
 * 不滚动的 GridView：放在 ScrollView 里时显示全部行（测量见 MyGridView）
 */
public class NoScrollGridView extends MyGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
