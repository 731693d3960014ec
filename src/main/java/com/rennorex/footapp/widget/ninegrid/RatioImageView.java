/*
 * Centre-cropped ImageView that draws non-empty text in white over a translucent box at its
 * bottom-right corner. The box is sized from the measured text plus 3dp of padding on each side.
 */
package com.rennorex.footapp.widget.ninegrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 九宫格里的图片：右下角可显示一个小标签（如“动图”）
 */
public class RatioImageView extends ImageView {

    private String drawText;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint();

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().density);
        labelPaint.setColor(Color.parseColor("#80000000"));
    }

    public void setDrawText(String drawText) {
        this.drawText = drawText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null or empty text draws only the image.
        if (!TextUtils.isEmpty(drawText)) {
            float pad = 3 * getResources().getDisplayMetrics().density;
            float textWidth = textPaint.measureText(drawText);
            float textHeight = textPaint.descent() - textPaint.ascent();
            // Box width is the text width plus two pads; for example, 40px of text with a 6px pad
            // gives a box 52 wide, ending at the right edge.
            float left = getWidth() - textWidth - 2 * pad;
            float top = getHeight() - textHeight - 2 * pad;
            canvas.drawRect(left, top, getWidth(), getHeight(), labelPaint);
            // The baseline sits one pad below the box top, minus the negative ascent, so the text
            // starts one pad inside the box.
            canvas.drawText(drawText, left + pad, top + pad - textPaint.ascent(), textPaint);
        }
    }
}
