/*
 * Draws its bitmap cut to a curved shape. Each onDraw copies the drawable's bitmap and passes it
 * to maskBitmapWithCurve, which scales it to screen width by half screen width. That method fills
 * a bowl under the top edge, keeps only the image pixels inside it through SRC_IN, and returns the
 * result, which is painted at the top-left. The listener, if set, gets the scaled height each time
 * the mask is built. maskPath and paint come from initPaint and are reused on every draw.
 */
package com.rennorex.footapp.team.view;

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
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.DensityUtil;

/** 带贝塞尔曲线遮罩的ImageView */
public class PathImageView extends ImageView {

	private Path maskPath;
	private Point controlPoint, startPoint, endPoint;
	private Paint paint;
	private OnHeightListener onHeightListener;

	public interface OnHeightListener {
		void onHeightChanged(int height);
	}

	public PathImageView(Context context) {
		super(context);
		initPaint();
	}

	public PathImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public PathImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	// 将该图片与曲线区域进行取交集，再将结果放到画布上，实现遮罩效果
	public Bitmap maskBitmapWithCurve(Bitmap origin) {
		Bitmap scaleBitmap = BitmapUtils.resizeBitmap(origin, DensityUtil.screenWidth, DensityUtil.screenWidth / 2);
		Bitmap output = Bitmap.createBitmap(scaleBitmap.getWidth(), scaleBitmap.getHeight(), Bitmap.Config.ARGB_8888);// 创建对应大小的空白取样矩形图
		Canvas canvas = new Canvas(output);// 在取样矩形上画布
		Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, scaleBitmap.getWidth(), scaleBitmap.getHeight());
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);// 在画布上绘制全透明色填充
		paint.setColor(Color.parseColor("#ffffff"));
		// The curve runs from 480dp left of the image to 480dp past its right edge. Its control
		// point is twice the height below the middle, and a quadratic reaches half its control
		// offset at its midpoint. So the lowest point touches the bottom edge at width/2: width
		// 1080 and height 540 give control (540, 1080) and low point (540, 540).
		startPoint = new Point(-DensityUtil.dpToPx(480.0F), 0);
		endPoint = new Point(scaleBitmap.getWidth() + DensityUtil.dpToPx(480.0F), 0);
		controlPoint = new Point(scaleBitmap.getWidth() / 2, scaleBitmap.getHeight() * 2);
		if (onHeightListener != null) {
			onHeightListener.onHeightChanged(scaleBitmap.getHeight());
		}

		LogUtil.log("teamBannerImg", "", "getHeight: " + scaleBitmap.getHeight());

		maskPath.reset();
		maskPath.moveTo(startPoint.x, startPoint.y);
		maskPath.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);

		// The path is left open; filling it closes it along y = 0, so the opaque area lies between
		// the top edge and the curve.
		canvas.drawPath(maskPath, this.paint);// 画出曲线围成的区域
		// SRC_IN 相当于在图像上按曲线区域的形状剪下来。
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 将后绘制的图形和前景图像重合的部分作为结果显示出来
		canvas.drawBitmap(scaleBitmap, rect, rect, paint);// 将原图绘制上去
		return output;
	}

	// 初始化画笔
	public void initPaint() {
		paint = new Paint();
		maskPath = new Path();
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
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		if (bitmap != null) {
			// The copy gives the mask step a mutable ARGB_8888 bitmap. super.onDraw is not called,
			// so only the masked result appears, never the drawable itself.
			Bitmap b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			Bitmap maskBitmap = maskBitmapWithCurve(b);// 将图像绘制在遮罩上
			canvas.drawBitmap(maskBitmap, 0, 0, null);
		}
	}

	public void setOnHeightListener(OnHeightListener onHeightListener) {
		this.onHeightListener = onHeightListener;
	}

}
