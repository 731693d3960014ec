/*
 * A round button drawn in one of two styles. Type 1 draws a back chevron and any other type draws
 * a tick, with stroke width size/25 and both marks placed relative to the view centre.
 */
package com.rennorex.footapp.widget.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 拍完后的圆形按钮：type 1 为重拍（返回箭头），type 2 为确认（对勾）
 */
public class SideButton extends View {

    private final int type;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SideButton(Context context, int type, int size) {
        super(context);
        this.type = type;
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f;
        paint.setStyle(Paint.Style.FILL);
        // Type 1 uses the parsed colour for its disc; every other type gets a white disc.
        paint.setColor(type == 1 ? Color.parseColor("#EEDCDCDC") : Color.WHITE);
        canvas.drawCircle(cx, cy, r * 0.75f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 25f);
        path.reset();
        if (type == 1) {
            paint.setColor(Color.BLACK);
            path.moveTo(cx + r * 0.2f, cy - r * 0.3f);
            path.lineTo(cx - r * 0.2f, cy);
            path.lineTo(cx + r * 0.2f, cy + r * 0.3f);
        } else {
            paint.setColor(Color.parseColor("#3DBA6C"));
            path.moveTo(cx - r * 0.3f, cy);
            path.lineTo(cx - r * 0.05f, cy + r * 0.25f);
            path.lineTo(cx + r * 0.35f, cy - r * 0.25f);
        }
        canvas.drawPath(path, paint);
    }
}
