/*
 * ImageView that clips its drawable to the shape of a mask bitmap named by the 'mask' XML
 * attribute. Construction reads the attribute and prepares a DST_IN paint. onDraw scales the
 * current drawable to the mask's pixel size and draws it, then draws the mask over it, so only
 * pixels under opaque mask areas remain.
 */
package com.rennorex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.widget.ImageView;

import com.rennorex.footapp.R;
import com.rennorex.util.ImageUtils;

@SuppressLint("NewApi")
public class MaskedImageView extends ImageView {
    /**
     * Stays 0 when the view is built without attributes, which makes onDraw fall back to plain
     * ImageView drawing. With attributes, a missing mask throws InflateException.
     */
    private int mMaskResourceId;
    private Paint mMaskPaint;
    /**
     * Decoded lazily on the first masked draw and reused afterwards.
     */
    private Bitmap mMask;

    public MaskedImageView(Context context) {
        this(context, null);
    }

    public MaskedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attributes) {
        parseAttributes(attributes);

        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // From API 11 the view is drawn in a software layer, where the DST_IN blend applies to the
        // bitmap just drawn into this view.
        if (isDeviceSdkCompatible(Build.VERSION_CODES.HONEYCOMB)) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private boolean isDeviceSdkCompatible(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    private void parseAttributes(AttributeSet attributes) {
        if (attributes == null) return;

        mMaskResourceId = -1;

        TypedArray array = getContext().getTheme().obtainStyledAttributes(attributes, R.styleable.MaskedImageView, 0, 0);

        try {
            mMaskResourceId = array.getResourceId(R.styleable.MaskedImageView_mask, -1);
        } finally {
            array.recycle();
        }

        if (mMaskResourceId < 0) {
            throw new InflateException("'mask' attribute not set!");
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        Bitmap source = ImageUtils.drawableToBitmap(getDrawable());
        if (source != null && getWidth() > 0 && getHeight() > 0 && mMaskResourceId != 0) {
            if (mMask == null) {
                mMask = BitmapFactory.decodeResource(getResources(), mMaskResourceId);
            }

            // The image is stretched to the mask's size, not the view's, and drawn at the top-left
            // corner. For example, a 400x300 drawable with a 200x200 mask becomes 200x200.
            Bitmap result = Bitmap.createScaledBitmap(source, mMask.getWidth(), mMask.getHeight(), true);

            canvas.drawBitmap(result, 0, 0, null);
            canvas.drawBitmap(mMask, 0, 0, mMaskPaint);

        } else {
            super.onDraw(canvas);
        }
    }
}
