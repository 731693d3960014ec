/*
 * Converts dp to pixels with the given context's density, rounding to the nearest pixel.
 */
package com.rennorex.util;

import android.content.Context;

public class WindowUtil {

    /**
     * dp 换算成像素
     */
    public static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
