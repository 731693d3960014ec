/*
 * Circle crop used for avatars, inheriting all behaviour from CircleCropTransform.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;

/**
 * Glide 头像变换：圆形（同 CircleCropTransform）
 */
public class AvatarTransformation extends CircleCropTransform {

    public AvatarTransformation(Context context) {
        super(context);
    }
}
