/*
 * Lets the user pan and pinch-zoom a bitmap behind a dimmed overlay with a square window, then
 * copies what lies under the window into a new square bitmap. One Matrix holds all placement.
 * fit() sets it once per bitmap or size change, touch input then post-translates and post-scales
 * it, and both onDraw and getBitmap draw through it. This keeps the preview and the cropped result
 * in line.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 裁剪图片：图片可单指拖动、双指缩放，中间的正方形框外变暗；getBitmap 返回框内的图片
 */
public class ClipLayout extends FrameLayout {

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final RectF clipRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * Marks matrix and clipRect as set for the current bitmap and size. setBitmap and
     * onSizeChanged clear it so the next draw or crop refits.
     */
    private boolean fitted;

    public ClipLayout(Context context) {
        this(context, null);
    }

    public ClipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // Pinch zoom scales about the gesture's focal point, so the spot under the fingers stays
        // in place.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /**
     * 设置要裁剪的图片（window 为所在窗口）
     */
    public void setBitmap(Bitmap bitmap, Window window) {
        this.bitmap = bitmap;
        fitted = false;
        requestLayout();
        invalidate();
    }

    private void fit() {
        // Does nothing until a bitmap is set and the view has a width. Once fitted, it keeps the
        // user's pan and zoom.
        if (bitmap == null || getWidth() == 0 || fitted) {
            return;
        }
        // The window is a centered square of 80% of the shorter side, and the bitmap is scaled to
        // cover it and centered. For example, a 1000x800 view and a 400x300 bitmap give side 640
        // and scale max(1.6, 2.13) = 2.13, so the bitmap spans about 853x640.
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        clipRect.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        float scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f - bitmap.getWidth() * scale / 2f, getHeight() / 2f - bitmap.getHeight() * scale / 2f);
        fitted = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitted = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fit();
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        maskPath.reset();
        // With EVEN_ODD fill, the inner rectangle cuts a hole in the full-view rectangle, so only
        // the area outside the window is dimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRect(clipRect, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(clipRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // One finger pans by the movement since the last event. During a pinch only the
                // scale detector changes the matrix, so the image does not also jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            // When a finger lifts, the reference point switches to a finger that stays down, so
            // the next move does not jump.
            case MotionEvent.ACTION_POINTER_UP:
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                return true;
            default:
                return true;
        }
    }

    /**
     * 裁剪框内的图片
     */
    public Bitmap getBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        fit();
        // At least 1 px, so createBitmap never gets a zero size when clipRect has not been set
        // yet.
        int side = Math.max(1, Math.round(clipRect.width()));
        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        // Shifting the canvas puts the window's top-left at the origin. Drawing through the same
        // matrix then reproduces the preview, and any part the bitmap does not cover stays white.
        canvas.translate(-clipRect.left, -clipRect.top);
        canvas.drawBitmap(bitmap, matrix, null);
        return result;
    }

    /**
     * Recycles and drops the bitmap. Afterwards getBitmap returns null and onDraw paints only the
     * overlay.
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
