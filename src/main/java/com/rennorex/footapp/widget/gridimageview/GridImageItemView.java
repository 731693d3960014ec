/*
 * An image cell that can paint two extras on top of its picture: a half-transparent dark overlay
 * with a centred "+N" count, and a centred video icon. Callers turn these on with setDraw,
 * setNumber and setVideoShow. Each setter stores its value and asks for a redraw. onDraw paints
 * the extras after the image itself, so they sit on top of it.
 */
package com.rennorex.footapp.widget.gridimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rennorex.footapp.R;

/**
 * @功能说明: 图片格子控件的单个图片
 */

public class GridImageItemView extends AppCompatImageView {
    private boolean showOverlay = false;
    private boolean showVideo = false;
    private int number;

    private Paint overlayPaint;
    private Paint textPaint;
    private Paint bitmapPaint;

    private Bitmap videoBitmap;
    private Rect textBounds;

    public GridImageItemView(Context context) {
        super(context);
        initPaints();
    }

    public GridImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 初始化画笔信息
     */
    private void initPaints() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setColor(0x88000000);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An alpha of 127 out of 255 gives a black layer of about half opacity over the picture.
        overlayPaint.setARGB(127, 0, 0, 0);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(55);

        // A fixed 100x50 box that onDraw uses to centre the count text. It is not measured from
        // the string being drawn.
        textBounds = new Rect(0, 0, 100, 50);
    }

    /**
     * 脱离关系是将bitmap设置为null，防止内存泄漏
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setImageDrawable(null);
    }

    /**
     * 图片的遮罩层绘制
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showOverlay) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);
            // The text is placed from the fixed box, not from its real size. For a 200x200 cell, x
            // = (200 - 100) / 2 = 50 and the baseline is at y = 100 + 50 / 2 = 125.
            canvas.drawText("+" + number, (getWidth() - textBounds.width()) / 2, getHeight() / 2 + textBounds.height() / 2, textPaint);
        }

        if (showVideo) {
            if (!(videoBitmap == null)) {
                // The icon is centred by taking half its size off the cell centre. A 60-pixel icon
                // in a 200-pixel cell starts at 100 - 30 = 70 on each axis.
                canvas.drawBitmap(videoBitmap, getWidth() / 2 - videoBitmap.getWidth() / 2,
                        getHeight() / 2 - videoBitmap.getHeight() / 2, bitmapPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 显示遮罩层
     *
     * @param isDraw
     */
    public void setDraw(boolean isDraw) {
        showOverlay = isDraw;
        // postInvalidate schedules the redraw, so onDraw picks up the new flag on the next frame.
        postInvalidate();
    }

    /**
     * 设置遮罩层显示的图片数
     *
     * @param number
     */
    public void setNumber(int number) {
        this.number = number;
        postInvalidate();
    }

    /**
     * 是否在图片中间显示视频图标
     *
     * @param showVideo
     */
    public void setVideoShow(boolean showVideo) {
        this.showVideo = showVideo;
        if (this.showVideo) {
            // The icon is decoded only when the flag is turned on. Turning it off just stores
            // false, and onDraw stops painting the icon on its next pass.
            videoBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.video_image2);
            invalidate();
        }
    }
}
