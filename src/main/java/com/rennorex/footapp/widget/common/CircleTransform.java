/*
 * Passes its Context straight to CircleCropTransform and adds nothing, so all cropping behaviour
 * comes from that class.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;

/**
 * Glide 圆形变换（同 CircleCropTransform）
 */
public class CircleTransform extends CircleCropTransform {

    public CircleTransform(Context context) {
        super(context);
    }
}
