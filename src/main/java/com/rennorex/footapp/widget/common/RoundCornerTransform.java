/*
 * Forwards the context and a dp radius to RoundedCornersTransformation and adds nothing.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;

/**
 * Glide 圆角变换（同 RoundedCornersTransformation，半径单位 dp）
 */
public class RoundCornerTransform extends RoundedCornersTransformation {

    public RoundCornerTransform(Context context, int radiusDp) {
        super(context, radiusDp);
    }
}
