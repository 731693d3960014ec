/*
 * Alias of the widget.view CircleImageView. Both constructors forward their arguments unchanged,
 * so all drawing comes from the superclass.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（即 widget.view.CircleImageView），可设边框宽度和颜色
 */
public class CircleImageView extends com.rennorex.footapp.widget.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
