/*
 * Glide BitmapTransformation that scales the source to cover the output size, centres it, and
 * paints it through a shader into a rounded rectangle. The output bitmap comes from Glide's pool
 * when one is available. getId feeds Glide's cache key.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换：按目标尺寸居中裁剪，四角剪成半径 radius dp 的圆角（默认 5dp）
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final float radius;
    private final int radiusDp;

    public RoundedCornersTransformation(Context context) {
        this(context, 5);
    }

    public RoundedCornersTransformation(Context context, int radiusDp) {
        super(context);
        this.radiusDp = radiusDp;
        // The radius is stored twice: in pixels for drawing, and as given in dp for getId.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }
        // A non-positive requested size, such as Glide's "original size" marker, falls back to the
        // source's own dimension.
        int width = outWidth > 0 ? outWidth : source.getWidth();
        int height = outHeight > 0 ? outHeight : source.getHeight();
        // A pooled bitmap is reused when one exists; otherwise a new one is allocated.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // centre-crop the source into width x height
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        float dx = (width - source.getWidth() * scale) / 2f;
        float dy = (height - source.getHeight() * scale) / 2f;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        // CLAMP only matters if the scaled image fails to cover an edge by a rounding fraction;
        // the edge pixels are repeated there.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        // The shader fills only the rounded shape, so pixels outside the corners are not drawn by
        // this call.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Includes the radius so Glide caches results with different radii separately.
        return "RoundedCornersTransformation(radius=" + radiusDp + ")";
    }
}
