/*
 * Draws the image as a banner whose bottom edge is a downward curve. onDraw takes the bitmap
 * behind the current drawable, and maskBitmap scales it to screen width by half that, paints a
 * curved opaque shape, then keeps only the image pixels inside that shape. The scaled height is
 * reported to the height listener on each draw. initPaint must run before maskBitmap, since the
 * curve uses the shared paint and path; every constructor calls it.
 */
package com.rennorex.footapp.team.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.LogUtil;

public class PathImageView extends AppCompatImageView {
    private Paint paint;
    private Path path;
    private Point startPoint;
    private Point endPoint;
    private Point controlPoint;
    private OnHeightChangeListener heightListener;

    public PathImageView(Context context) {
        super(context);
        initPaint();
    }

    public PathImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PathImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 把原图片只截取其中一部分
     */
    public Bitmap maskBitmap(Bitmap backgroundBmp) {
        // The target size comes from the screen, not the view: a 1080px-wide screen gives 1080 by
        // 540.
        Bitmap zoomBg = BitmapUtils.resizeBitmap(backgroundBmp, DensityUtil.screenWidth, DensityUtil.screenWidth / 2);
        Bitmap maskBitmap = Bitmap.createBitmap(zoomBg.getWidth(), zoomBg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(maskBitmap);
        Paint mPaint = new Paint();
        Rect rect = new Rect(0, 0, zoomBg.getWidth(), zoomBg.getHeight());

        // 画背景图片
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        mCanvas.drawARGB(0, 0, 0, 0);
        mPaint.setColor(Color.parseColor("#ffffff"));
        // The endpoints lie 480dp past each side on the top edge. With the control point at twice
        // the height, the curve's midpoint falls at x = width/2 and y = 0.25*0 + 0.5*2h + 0.25*0 =
        // h, so the curve touches the bottom exactly at the center and rises toward the corners.
        startPoint = new Point(-DensityUtil.dpToPx(480), 0);
        endPoint = new Point(zoomBg.getWidth() + DensityUtil.dpToPx(480), 0);

        controlPoint = new Point(zoomBg.getWidth() / 2, zoomBg.getHeight() * 2);

        if (heightListener != null) {
            heightListener.onHeightChanged(zoomBg.getHeight());
        }
        LogUtil.log("teamBannerImg", "", "getHeight: " + zoomBg.getHeight());

        path.reset();
        path.moveTo(startPoint.x, startPoint.y);
        path.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);
        // The shared paint fills by default, so the area between the curve and the top edge
        // becomes opaque and forms the mask.
        mCanvas.drawPath(path, paint);
        // 画图片
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(zoomBg, rect, rect, mPaint);
        return maskBitmap;
    }

    public void initPaint() {
        paint = new Paint();
        path = new Path();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }

        Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        if (b == null) {
            return;
        }

        // A mutable ARGB_8888 copy is passed on, and the masked result is drawn at the origin in
        // place of the default ImageView drawing.
        Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap desMap;
        desMap = maskBitmap(bitmap);
        canvas.drawBitmap(desMap, 0, 0, null);
    }


    public void setOnHeightListener(OnHeightChangeListener heightListener) {
        this.heightListener = heightListener;
    }

    public interface OnHeightChangeListener {
        void onHeightChanged(int height);
    }
}
