/*
 * Converts a dimension resource to pixels through the context's resources.
 */
package com.rennorex.footapp.matchdetails.matchviewpager;

import android.content.Context;

public class ResUtils {

    /**
     * 尺寸资源换算成像素
     */
    public static int getDimensionPixelSize(Context context, int resId) {
        // The dimension is scaled to the screen density and rounded to whole pixels.
        return context.getResources().getDimensionPixelSize(resId);
    }
}
