/*
 * Builds ARGB ints for scroll-driven fades; ColorUtil and ColorUtils forward here.
 */
package com.rennorex.footapp.widget.observablescrollview;

/**
 * 滚动渐变用的颜色计算
 */
public class ScrollUtils {

    /**
     * 把 baseColor 的透明度换成 alpha（0–1，超出范围取边界）
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        float clamped = Math.min(1f, Math.max(0f, alpha));
        // Example: alpha 0.5 gives round(127.5) = 128 in the top byte; alpha 1.7 clamps to 1 and
        // gives 255.
        int a = Math.round(clamped * 255);
        return (a << 24) | (baseColor & 0x00FFFFFF);
    }
}
