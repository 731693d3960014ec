/*
 * Forwards to RoundedCornersTransformation. The no-radius constructor takes the parent's 5dp
 * default, the other passes the given dp radius.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;

/**
 * Glide 圆角变换（同 RoundedCornersTransformation，半径单位 dp）
 */
public class RoundedCornersTransform extends RoundedCornersTransformation {

    public RoundedCornersTransform(Context context) {
        super(context);
    }

    public RoundedCornersTransform(Context context, int radiusDp) {
        super(context, radiusDp);
    }
}
