/*
 * Converts dp to pixels with the system display density.
 */
package com.rennorex.util;

import android.content.res.Resources;

public class UIUtils {

    /**
     * dp 换算成像素（按屏幕密度）
     */
    public static int dip2px(int dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which
        // becomes 5.
        return (int) (dip * density + 0.5f);
    }
}
