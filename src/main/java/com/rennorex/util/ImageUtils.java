/*
 * Bitmap helpers: read an image from a content Uri, turn any Drawable into a Bitmap, and make a
 * blurred background. blurBitmap shrinks the source to a quarter size and runs boxBlur twice,
 * first along rows and then along columns; together the two passes average a square window around
 * each pixel at far less cost than one two-dimensional pass.
 */
package com.rennorex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.InputStream;

/**
 * 图片的解码、转换和模糊
 */
public class ImageUtils {

    /**
     * 读出 uri 指向的图片；读不了时返回 null
     */
    public static Bitmap decodeUriAsBitmap(Uri uri, Context context) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return android.graphics.BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * BitmapDrawables give back their own bitmap; any other drawable is drawn onto a new ARGB_8888
     * bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as plain colours report -1 as their intrinsic size; clamping to 1 keeps
        // createBitmap from throwing, at the cost of a 1 x 1 result.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 模糊图片（做背景用）：先缩小，再按 radius 做横竖两次均值模糊，返回缩小后的模糊图
     */
    public static Bitmap blurBitmap(Bitmap source, Context context, int radius) {
        if (source == null) {
            return null;
        }
        // The quarter-size copy has 16 times fewer pixels to blur, and the radius is divided by
        // the same 4 so the blur covers a similar share of the picture: a 1200 x 800 source with
        // radius 20 becomes 300 x 200 with r 5.
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        // The mutable copy is needed because setPixels fails on an immutable bitmap, and
        // createScaledBitmap may return the source itself.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, radius / 4);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = boxBlur(pixels, w, h, r, true);
        pixels = boxBlur(pixels, w, h, r, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /**
     * One-dimensional mean over 2r + 1 neighbours along a row or a column, per ARGB channel.
     * Neighbours outside the image are skipped and n counts only the ones used: with r 2 at x 0,
     * five taps become three. n is never 0 because k = 0 always lands on the pixel itself.
     */
    private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = -r; k <= r; k++) {
                    int xx = horizontal ? x + k : x;
                    int yy = horizontal ? y : y + k;
                    if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                        continue;
                    }
                    int c = in[yy * w + xx];
                    // The unsigned shift keeps alpha positive and the other channels are masked to
                    // 0..255, so each average fits back into 8 bits.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[y * w + x] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return out;
    }
}
