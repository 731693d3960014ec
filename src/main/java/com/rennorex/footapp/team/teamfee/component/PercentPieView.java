/*
 * Draws a ring chart that fills in 5-degree steps and then labels each slice with its value.
 * setData sums the values and, when the sum is non-zero, computeSlices turns them into start and
 * sweep angles, colors and label angles. onDraw then repeatedly calls drawSlices, which paints
 * into an offscreen bitmap and copies it to the screen until the circle is complete. onSizeChanged
 * must run before resetBitmap or any drawing, because it creates the arc rectangle, the radius and
 * the bitmap canvas. A zero or non-numeric sum shows a single grey ring instead.
 */
package com.rennorex.footapp.team.teamfee.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.rennorex.footapp.team.teamfee.bean.ColorPalette;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义弧形饼状图
 */

public class PercentPieView extends View {

    private Paint arcPaint;
    private Paint textPaint;
    private float radius;
    private int centerX;
    private int centerY;
    private RectF arcRect;

    private List<Slice> slices = new ArrayList<>();

    private int animatedAngle = 0;  // 弧形动画当前的角度
    private Rect textBounds = new Rect();
    private int total = 0;  // 所有扇区的总和
    private float textSize = DensityUtil.dp2px(9.0f);  // 文字大小
    private int textColor = Color.WHITE; // 文字颜色
    /**
     * The arc is stroked, not filled, so this value sets the width of the ring band.
     */
    private float strokeWidth = DensityUtil.dp2px(25.0f);
    private ColorPalette colorPalette = new ColorPalette(); // 颜色调色板
    private String[] labels;
    private String[] percents;
    /**
     * Offscreen canvas over bitmap; slice segments and labels build up here across frames,
     * separate from the canvas passed to onDraw.
     */
    private Canvas canvas;
    private Bitmap bitmap;
    private String[] colorKeys;

    // 默认view的宽高
    private final static int DEFAULT_WIDTH = DensityUtil.dp2px(210.0f);
    private final static int DEFAULT_HEIGHT = DensityUtil.dp2px(210.0f);


    /**
     * 圆环的一个扇区
     */
    class Slice {
        /**
         * Angles are in drawArc degrees. midAngle is the slice center shifted by 90 for
         * computePoint, and percent holds the raw input value shown in the label, not the display
         * share.
         */
        public float startAngle;
        public float sweepAngle;
        public int color;
        public float midAngle;
        public float percent;
    }

    public PercentPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PercentPieView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSlices(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defWidth = MeasureSpec.getSize(widthMeasureSpec);
        int defHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // A side in AT_MOST mode gets the 210dp default while the other side keeps its spec size.
        // If both sides or neither are AT_MOST, both use the default, so an exact size from the
        // parent is ignored.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DEFAULT_WIDTH, defHeight);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defWidth, DEFAULT_HEIGHT);
        } else {
            setMeasuredDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // Integer division on pixels: at a density where 20dp is 20px, a 210-by-210 view gives 210
        // / 3 - 20 = 50.
        radius = (Math.min(getMeasuredWidth(), getMeasuredHeight()) / 3) - DensityUtil.dp2px(20.0f);
        arcRect = new RectF(centerX - radius - DensityUtil.dp2px(41.0f), centerY - radius - DensityUtil.dp2px(41.0f),
                        centerX + radius , centerY + radius );
        // The bitmap always has the default size, whatever w and h are.
        bitmap = Bitmap.createBitmap(DEFAULT_WIDTH,DEFAULT_HEIGHT, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    /**
     * 绘制一段弧形
     * @param start 开始绘制角度
     * @param sweep 扫过的角度
     * @param color 颜色
     */
    private void drawArcSegment(Canvas canvas, float start, float sweep, int color) {
        arcPaint.setColor(color);
        arcPaint.setAlpha(255);
        // The extra half degree overlaps neighbouring segments so no gaps show between them. Alpha
        // is forced to 255 because the palette colors carry alpha 1.
        canvas.drawArc(arcRect, start, sweep + 0.5f, false, arcPaint);
    }

    private void drawLabel(Canvas canvas, float midAngle, int sliceIdx, float percent) {
        float[] point = computePoint(midAngle);
        float startX = point[0];
        float startY = point[1];
        LogUtil.log ("drawData", "", "startX: " + startX + " startY: " + startY + " percent:" + percent);
        String text = percent + "%";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Centers the text horizontally on the point and moves it down by twice its height.
        canvas.drawText(text, startX - textBounds.width() / 2, startY + textBounds.height() * 2, textPaint);
    }

    private float[] computePoint(float midAngle) {
        // Places the point on a circle 20dp outside the radius, with angle 0 straight up and
        // angles growing clockwise, because x uses sin and y subtracts cos. The fixed offsets then
        // move the anchor 20dp left and 30dp up.
        float midAngleX = (float) (Math.sin(Math.toRadians(midAngle)) * (radius + DensityUtil.dp2px(20.0f)));
        float midAngleY = (float) (Math.cos(Math.toRadians(midAngle)) * (radius + DensityUtil.dp2px(20.0f)));
        LogUtil.log ("drawData", "", "X: " + midAngleX + " Y: " + midAngleY + " radius:" + radius);
        float startX = centerX + midAngleX - DensityUtil.dp2px(20.0f);
        float startY = centerY - midAngleY - DensityUtil.dp2px(30.0f);
        return new float[] {startX, startY};
    }

    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setStrokeWidth(2.0f);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);

    }


    /**
     * 计算各扇区的范围、颜色等
     */
    private void computeSlices() {
        // Resetting animatedAngle makes new data animate again from 0.
        slices.clear();
        animatedAngle = 0;
        int temp = 0;  // 当前扇区的起始角度
        int descNum = 0;  // 数值小于5的扇区个数
        float countTotal = 0.0f;
        this.percents = new String[labels.length];
        // 小于5的扇区按5%显示，其余扇区按比例分配剩余部分
        for (int k = 0; k < labels.length; k++) {
            // Each value under 5 is shown as a fixed 5% slice; only values of 5 or more add to
            // countTotal.
            float value = Float.parseFloat(this.labels[k]);
            if (value < 5.0f) {
                descNum ++;
                this.percents[k] = String.valueOf(5.0f);
            } else {
                this.percents[k] = String.valueOf(this.labels[k]);
                countTotal += value;
            }
        }
        // This local, not the field, holds the share left for the larger values. For values {2,
        // 10, 30} there is one small slice, so 95 remains, split as 10/40*95 = 23.75 and 30/40*95
        // = 71.25, with 5 for the first.
        int total =  100 - (descNum * 5);
        for (int k = 0; k < this.percents.length; k ++) {
            float value = Float.parseFloat(this.percents[k]);
            if (Float.parseFloat(this.labels[k]) >= 5.0f) {
                this.percents[k] = String.valueOf((value / countTotal) * total);
            }
        }
        for (int i = 0; i < labels.length; i++) {
            float value = Float.parseFloat(this.labels[i]);
            float percent = Float.parseFloat(this.percents[i]);
            float angle;
            // Sweeps are rounded up, so the last slice takes whatever is left of 360 to close the
            // ring. With {10, 30} the shares are 25 and 75, which gives 90 and then 360 - 90 =
            // 270.
            if (i == labels.length - 1) {
                angle = 360 - temp;
            } else {
                angle = (float) Math.ceil((percent / 100 )* 360);
            }
            LogUtil.log("angle22", "angle", "angle: " + angle);
            Slice slice = new Slice();
            slice.startAngle = temp;
            slice.sweepAngle = angle;
            // The label shows the raw input value, not the adjusted share.
            slice.percent = value;
            // colorKeys is indexed alongside labels, so it must be at least as long as labels.
            if(colorPalette.colors.containsKey(colorKeys[i])) {
                slice.color = colorPalette.colors.get(colorKeys[i]);
            } else {
                slice.color = colorPalette.colors.get("20");
            }

            temp += angle;

            // 扇区中间角度
            slice.midAngle = temp + 90 - angle / 2.0f;

            slices.add(slice);
        }
    }

    /**
     * Clears the current offscreen drawing, then swaps in a fresh bitmap and canvas; the old
     * canvas must already exist from onSizeChanged.
     */
    public void resetBitmap() {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        bitmap = Bitmap.createBitmap(DEFAULT_WIDTH,DEFAULT_HEIGHT, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    /**
     * 一块一块画扇区
     */
    public void drawSlices(Canvas canvas) {
        LogUtil.log("PercentPieView", "", "drawAllArc");
        if (total == 0) {  // 所有的值都为0时，展示一个默认的圆环，不然默认View展示为一片空白
            drawArcSegment(canvas,0.0f, 360.0f, colorPalette.colors.get("20"));
        } else {
            if (slices != null && slices.size() > 0) {
                // The bitmap is drawn first, so the segment added below shows up on the next
                // frame.
                canvas.drawBitmap(bitmap, 0, 0, null);
                for (int i = 0; i < slices.size(); i++) {
                    Slice slice = slices.get(i);
                    // At most one 5-degree segment is added per frame, in the slice whose range
                    // contains the current angle.
                    if (animatedAngle >= slice.startAngle && animatedAngle <= slice.startAngle + slice.sweepAngle) {
                        drawArcSegment(this.canvas, animatedAngle, 5.0f, slice.color);
                        break;
                    }
                }

                animatedAngle += 5;
                // Invalidating until 360 gives 72 frames for a full ring. The last frame adds the
                // labels and draws the bitmap again so they appear.
                if (animatedAngle < 360) {
                    invalidate();
                } else {
                    for (int i = 0; i < slices.size(); i++) {
                        Slice slice = slices.get(i);
                        drawLabel(this.canvas, slice.midAngle, i, slice.percent);
                    }
                    canvas.drawBitmap(bitmap, 0, 0, null);
                }
            }
        }

    }

    public void setData(String[] valArray, String[] colorArray) {
        // Null or empty input keeps the previous data.
        if (valArray == null || valArray.length == 0 || colorArray == null || colorArray.length == 0)
            return;
        labels = valArray;
        colorKeys = colorArray;
        float sum = 0;
        for (int i = 0; i < valArray.length; i++) {
            try {
                sum += Float.parseFloat(valArray[i]);
            } catch (Exception e) {
                // A non-numeric value resets the sum to 0, so the grey default ring is shown and
                // no slices are computed.
                sum = 0;
                break;
            }
        }
        // The sum is rounded up, so a small positive sum such as 0.3 still counts as non-zero.
        total = sum != 0 ? (int) Math.ceil(sum) : 0;
        if (total != 0) {
            computeSlices();
        }
        // A redraw is requested in both cases, which either starts the sweep animation or shows
        // the default ring.
        invalidate();
    }
}
