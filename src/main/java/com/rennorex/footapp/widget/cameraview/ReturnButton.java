/*
 * A return button that draws a downward chevron, stroked at a fifteenth of size and inset by the
 * stroke width so the lines are not clipped, in a box always measured size wide and size/2 high
 * regardless of the parent's spec.
 */
package com.rennorex.footapp.widget.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 拍摄界面的返回按钮：一个向下的箭头
 */
public class ReturnButton extends View {

    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ReturnButton(Context context, int size) {
        super(context);
        this.size = size;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 15f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.moveTo(paint.getStrokeWidth(), paint.getStrokeWidth());
        path.lineTo(size / 2f, size / 2f - paint.getStrokeWidth());
        path.lineTo(size - paint.getStrokeWidth(), paint.getStrokeWidth());
        canvas.drawPath(path, paint);
    }
}
