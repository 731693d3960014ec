/*
 * Draws a ring progress indicator. setProgress clamps the value to 0–100 and invalidates the view.
 * onDraw fits a square ring to the smaller side, draws a full background track, overlays an arc
 * from the top in proportion to progress, and centers the percentage text. Stroke width and text
 * size scale with screen density.
 */
package com.rennorex.footapp.widget.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环加载进度（0–100），中间显示百分数
 */
public class DonutProgress extends View {

    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setProgress(int progress) {
        // Example: 130 is stored as 100 and -5 as 0, so the sweep never exceeds a full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the centered stroke stays inside the view. E.g. a 200x120
        // view with stroke 8: size 120, left 40+4 = 44, top 4, oval 44..156 by 4..116.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        ringPaint.setColor(Color.parseColor("#66FFFFFF"));
        // The full track is drawn first so the progress arc paints over it.
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // In Android, -90 degrees is 12 o'clock and the sweep runs clockwise; e.g. progress 25
        // sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, ringPaint);
        // Ascent is negative, so subtracting half of descent+ascent moves the baseline down until
        // the text is vertically centered.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}
