/*
 * Alias that forwards the attribute constructor to the widget.view RollTextView; with no
 * Context-only constructor, it is created from XML layouts.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 单行滚动显示（跑马灯）的文字（即 widget.view.RollTextView）
 */
public class RollTextView extends com.rennorex.footapp.widget.view.RollTextView {

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
