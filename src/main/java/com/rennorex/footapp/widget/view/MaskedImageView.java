/*
 * Draws the image's drawable clipped to the shape of a mask bitmap. The mask resource id comes
 * from the required mask attribute at construction. onDraw decodes the mask once, scales the
 * content to the mask's pixel size and draws it at the origin, then draws the mask with DST_IN, so
 * content survives only where the mask is opaque. When there is no content bitmap or the view has
 * no size yet, plain ImageView drawing is used.
 */
package com.rennorex.footapp.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.InflateException;
import android.widget.ImageView;

import com.rennorex.footapp.R;
import com.rennorex.util.ImageUtils;

/**
 * 遮罩图片显示View
 */
@SuppressLint("NewApi")
public class MaskedImageView extends ImageView {

    private int maskResId;
    private Paint maskPaint;
    private Bitmap maskBitmap;

    public MaskedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        loadMaskAttributes(attrs);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the content already drawn and multiplies its alpha by the mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (isApiLevelAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            // Layer type 1 is the software layer, which gives the view its own buffer so the
            // DST_IN pass blends only with this view's content.
            setLayerType(1, null);
        }
    }

    private boolean isApiLevelAtLeast(final int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    private void loadMaskAttributes(AttributeSet attrs) {
        if (null != attrs) {
            final Resources.Theme theme = getContext().getTheme();
            // Defaulting to -1 lets a missing mask attribute be detected once the TypedArray has
            // been read.
            maskResId = -1;
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MaskedImageView, 0, 0);
            try {
                maskResId = a.getResourceId(R.styleable.MaskedImageView_mask, -1);
            } finally {
                a.recycle();
            }
            if (maskResId < 0) {
                throw new InflateException("'mask' attribute not set!");
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Drawable drawable = getDrawable();
        final Bitmap contentBitmap = ImageUtils.drawableToBitmap(drawable);
        if (null == contentBitmap || getWidth() <= 0 || getHeight() <= 0) {
            // There is a little we can do in this case but call the super!
            super.onDraw(canvas);
            return;
        }

        // Decoded on the first usable draw and cached. Its size, not the view's, sets the drawn
        // size, so a 400x300 drawable with a 200x200 mask is drawn at 200x200 in the top left.
        if (null == maskBitmap) {
            maskBitmap = BitmapFactory.decodeResource(getResources(), maskResId);
        }

        // Scale the content to the size of the mask
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(contentBitmap, maskBitmap.getWidth(), maskBitmap.getHeight(), true);

        // Draw the scaled content onto the canvas
        canvas.drawBitmap(scaledBitmap, 0, 0, null);

        // Draw the mask onto the canvas
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
    }
}
