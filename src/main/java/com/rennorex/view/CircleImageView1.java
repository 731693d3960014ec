/*
 * A second alias of the same widget.view class, with identical forwarding constructors; it differs
 * from CircleImageView only in name.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（即 widget.view.CircleImageView）
 */
public class CircleImageView1 extends com.rennorex.footapp.widget.view.CircleImageView {

    public CircleImageView1(Context context) {
        super(context);
    }

    public CircleImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
