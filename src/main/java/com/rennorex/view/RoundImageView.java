/*
 * Another alias of the widget.view CircleImageView, with forwarding constructors only and no added
 * behavior.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（即 widget.view.CircleImageView）
 */
public class RoundImageView extends com.rennorex.footapp.widget.view.CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
