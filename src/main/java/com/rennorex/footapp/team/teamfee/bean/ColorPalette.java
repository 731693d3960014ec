/*
 * Maps string keys to colors for pie slices. Positive keys give shades of green, negative keys
 * shades running from red to orange, and key "20" a light grey that serves as the fallback and the
 * empty-ring color. The colors are built with alpha 1, but PercentPieView's drawArcSegment sets
 * alpha to 255 after applying a color, so only the RGB parts show.
 */
package com.rennorex.footapp.team.teamfee.bean;

import android.graphics.Color;

import java.util.HashMap;

/**
 * 扇区颜色表，按类型键取颜色
 */

public class ColorPalette {
    /**
     * Keys must match the color-key strings the page passes to PercentPie; a key that is missing
     * falls back to "20".
     */
    public HashMap<String, Integer> colors;

    public ColorPalette() {
        colors = new HashMap<>();
        colors.put("1", Color.argb(1, 108, 153, 35));
        colors.put("3", Color.argb(1, 117, 166, 38));
        colors.put("2", Color.argb(1, 126, 179, 41));
        colors.put("5", Color.argb(1, 135, 191, 44));
        colors.put("6", Color.argb(1, 144, 204, 47));
        colors.put("-1", Color.argb(1, 242, 81, 75));
        colors.put("-2", Color.argb(1, 241, 95, 75));
        colors.put("-3", Color.argb(1, 242, 148, 75));
        colors.put("-5", Color.argb(1, 241, 109, 75));
        colors.put("-6", Color.argb(1, 241, 121, 75));
        colors.put("-7", Color.argb(1, 242, 136, 75));
        colors.put("-9", Color.argb(1, 242, 159, 75));
        colors.put("-8", Color.argb(1, 242, 170, 75));
        colors.put("-10", Color.argb(1, 242, 181, 75));
        colors.put("20", Color.argb(1, 229, 229, 229));
        colors.put("4", Color.argb(1, 153, 217, 50));
        colors.put("-4", Color.argb(1, 242, 192, 75));
    }
}
