/*
 * Makes the shared wheel picker available under this package with the same two constructors and no
 * added behaviour.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮选择器（同 com.rennorex.view.WheelView）
 */
public class WheelView extends com.rennorex.view.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
