/*
 * Horizontal ruler that draws ticks around a center line and changes its integer value as the
 * finger drags, one step per 8 dp. Drag distance builds up in offset across move events; whole
 * steps are taken out and applied, and the remainder carries over. The value is clamped to 0 to
 * 200, and the listener hears only real drag changes, never setCurrentItem.
 */
package com.rennorex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刻度尺选值（体重等）：左右拖动刻度改变当前值（0 到 200），中线对准的刻度为当前值，变化时通知 OnValueChangeListener
 */
public class TuneWheel extends View {

    public interface OnValueChangeListener {
        void onValueChange(int newValue);
    }

    private static final int MAX = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel distance between neighboring ticks, and also the drag distance for one step; 16 px at
     * density 2.
     */
    private final float spacing;
    private int value;
    private float lastX;
    private float offset;
    private OnValueChangeListener listener;

    public TuneWheel(Context context) {
        this(context, null);
    }

    public TuneWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = 8 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int value) {
        // Redraws without calling the listener.
        this.value = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Each new touch starts with no leftover drag distance.
                offset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left makes offset positive and raises the value, so the ticks move with
                // the finger.
                offset += lastX - event.getX();
                lastX = event.getX();
                // The cast truncates toward zero: -1.5 spacings gives -1 step, and -0.5 spacings
                // stays in offset.
                int steps = (int) (offset / spacing);
                if (steps != 0) {
                    // With spacing 16 and offset 40, steps is 2 and 8 px remain for the next
                    // event.
                    offset -= steps * spacing;
                    int newValue = Math.max(0, Math.min(MAX, value + steps));
                    // At a limit the value stays the same, yet the offset is still used up, so
                    // dragging back responds at once.
                    if (newValue != value) {
                        value = newValue;
                        invalidate();
                        if (listener != null) {
                            listener.onValueChange(value);
                        }
                    }
                }
                return true;
            default:
                // Every action is consumed so the rest of the gesture keeps coming to this view.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        float bottom = getHeight();
        paint.setColor(Color.GRAY);
        // Draws enough ticks to cover half the width plus one, so both edges stay filled.
        int half = (int) (center / spacing) + 1;
        for (int i = value - half; i <= value + half; i++) {
            if (i < 0 || i > MAX) {
                continue;
            }
            float x = center + (i - value) * spacing;
            // Every tenth tick is half the height and labeled, every fifth is a third, and the
            // others are a quarter.
            float len = i % 10 == 0 ? bottom / 2 : (i % 5 == 0 ? bottom / 3 : bottom / 4);
            canvas.drawLine(x, 0, x, len, paint);
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf(i), x, len + paint.getTextSize(), paint);
            }
        }
        paint.setColor(Color.rgb(0x2e, 0xb8, 0x6b));
        // The center indicator is drawn last, so it stays on top of the ticks.
        canvas.drawLine(center, 0, center, bottom * 2 / 3, paint);
    }
}
