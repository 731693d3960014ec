/*
 * Clips its drawing to a rounded rectangle whose corner radius is one eighth of the shorter side;
 * the path and rect are reused on every draw instead of being allocated.
 */
package com.rennorex.footapp.matchdetails.matchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形的图片（球队队徽）
 */
public class XCRoundRectImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public XCRoundRectImageView(Context context) {
        super(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An 80×64 view gives radius 64/8 = 8.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to the image, so anything drawn on the canvas
        // afterwards is not cut.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
