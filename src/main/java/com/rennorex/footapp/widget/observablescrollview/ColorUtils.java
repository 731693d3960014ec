/*
 * Holds four names that each forward unchanged to ScrollUtils.getColorWithAlpha, so all of them
 * return baseColor's RGB with a new alpha byte. blendColor and blendColors take a single color and
 * do no mixing.
 */
package com.rennorex.footapp.widget.observablescrollview;

/**
 * 滚动渐变用的颜色计算（同 ScrollUtils.getColorWithAlpha）
 */
public class ColorUtils {

    public static int getColorWithAlpha(float alpha, int baseColor) {
        return ScrollUtils.getColorWithAlpha(alpha, baseColor);
    }

    public static int blendColor(float alpha, int baseColor) {
        return ScrollUtils.getColorWithAlpha(alpha, baseColor);
    }

    public static int blendColors(float alpha, int baseColor) {
        return ScrollUtils.getColorWithAlpha(alpha, baseColor);
    }

    public static int withAlpha(float alpha, int baseColor) {
        return ScrollUtils.getColorWithAlpha(alpha, baseColor);
    }
}
