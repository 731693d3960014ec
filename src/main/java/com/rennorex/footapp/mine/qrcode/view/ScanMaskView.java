/*
 * Draws the scan overlay on every pass. It fits a square frame two thirds of the smaller view
 * side, centred horizontally and placed a third of the leftover height from the top. It dims
 * everything outside the frame, paints green corner brackets, adds an optional caption below and
 * draws a scan line. While animating and not stopped, each draw advances the line and schedules a
 * redraw of the frame area 20 ms later, so the line keeps looping from top to bottom.
 */
package com.rennorex.footapp.mine.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.rennorex.footapp.mine.qrcode.scanner.camera.CameraManager;
import com.rennorex.footapp.util.common.DensityUtil;

/**
 * 扫码取景框：取景框外半透明遮罩，框内一条上下移动的扫描线，框下方一行提示文字。
 */
public class ScanMaskView extends View {

    private static final long FRAME_DELAY = 20L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private CameraManager cameraManager;
    private String bottomText;
    private boolean stopDraw;
    private boolean animating;
    /**
     * Line position in pixels below frame.top, kept between 0 and side-1 by the modulo in onDraw.
     */
    private int lineOffset;

    public ScanMaskView(Context context) {
        super(context);
    }

    public ScanMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setButtomText(String text) {
        this.bottomText = text;
        invalidate();
    }

    /**
     * true 时停止扫描线（识别失败提示显示时）
     */
    public void setStopDraw(boolean stopDraw) {
        this.stopDraw = stopDraw;
        invalidate();
    }

    /**
     * Sets animating and triggers the first draw, which then keeps re-posting itself.
     */
    public void startAnimation() {
        animating = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example: a 1080x1920 view gives side 720, left 180 and top (1920-720)/3 = 400, so the
        // frame runs from (180,400) to (900,1120).
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 3;
        frame.set(left, top, left + side, top + side);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // Four bands (top, left, right and bottom) cover everything except the frame, which stays
        // undimmed.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(0xFF009F5C);
        // Each corner is made of two bars, one horizontal and one vertical, each corner long and
        // thick wide.
        int corner = DensityUtil.dp2px(16);
        int thick = DensityUtil.dp2px(3);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        if (bottomText != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(DensityUtil.dp2px(14));
            paint.setTextAlign(Paint.Align.CENTER);
            // The caption is centred on the view, with its baseline 30dp below the frame.
            canvas.drawText(bottomText, width / 2f, frame.bottom + DensityUtil.dp2px(30), paint);
        }

        // side > 0 skips the line before the view has a size, which also avoids a modulo by zero
        // below. When stopped, no redraw is posted, so the line freezes until setStopDraw(false)
        // invalidates again.
        if (!stopDraw && side > 0) {
            paint.setColor(0xFF009F5C);
            int y = frame.top + lineOffset;
            // The line is inset by thick so it sits between the corner bars.
            canvas.drawRect(frame.left + thick, y, frame.right - thick, y + DensityUtil.dp2px(2), paint);
            if (animating) {
                lineOffset = (lineOffset + DensityUtil.dp2px(4)) % side;
                // Only the frame area is invalidated; the loop keeps running while animating is
                // true, and nothing here sets it back to false.
                postInvalidateDelayed(FRAME_DELAY, frame.left, frame.top, frame.right, frame.bottom);
            }
        }
    }
}
