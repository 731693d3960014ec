/*
 * Returns baseColor's RGB with its alpha byte replaced by the clamped 0–1 alpha, by forwarding to
 * ScrollUtils.getColorWithAlpha.
 */
package com.rennorex.footapp.widget.observablescrollview;

/**
 * 滚动渐变用的颜色计算（同 ScrollUtils.getColorWithAlpha）
 */
public class ColorUtil {

    public static int calculateColor(float alpha, int baseColor) {
        return ScrollUtils.getColorWithAlpha(alpha, baseColor);
    }
}
