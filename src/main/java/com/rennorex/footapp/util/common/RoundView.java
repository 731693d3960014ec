/*
 * A picture editor with a fixed circular frame in the middle of the view. The first onDraw takes
 * the image from setBitmap, fits it to the view height and centres it. Each later draw paints the
 * image at offset, a thin ring, and a dark overlay that is lighter inside the circle. One finger
 * pans by changing offset. Two fingers rescale from originalBitmap relative to the size at the
 * start of the pinch, keeping the image centre in place.
 */
package com.rennorex.footapp.util.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;

@SuppressLint("DrawAllocation")
public class RoundView extends View implements OnTouchListener {

	private Paint borderPaint, outlinePaint, overlayPaint, clearPaint,
			srcInPaint, fillPaint; 
	@SuppressWarnings("unused") 
	private Bitmap sourceBitmap, originalBitmap, resultBitmap, cropBitmap; 
	/**
	 * center is the view's midpoint and the circle's centre; offset is the drawn image's top-left,
	 * in view pixels.
	 */
	private Point center, offset; 
	private PointF lastTouch, downTouch, secondTouch; 

	private Canvas resultCanvas, cropCanvas; 
	private Rect cropRect, srcRect; 
	private RectF srcRectF, viewRect; 
	/**
	 * Baseline size for the current pinch; updated after fitting and whenever a finger lifts.
	 */
	private int originalWidth, originalHeight; 
	/**
	 * anchorPending makes the next drag move re-anchor; fitted keeps the height fit to the first
	 * draw.
	 */
	private boolean anchorPending, fitted; 
	private float pinchDistance; 
	private int cropRadius, strokeWidth, cropSize; 
	private int touchMode; 
	private final int stateIdle = 0; 

	private final int statePinch = 1; 
	private float fitScale = 0f; 
	@SuppressWarnings("unused")
	private Context context; 

	public RoundView(Context context, AttributeSet attr) {

		super(context, attr);

		// Set first, since initPaints calls getScreenWidth, which uses it.
		this.context = context;

		initPaints();
	}

	// 计算两个触点之间的距离
 	private float spacing(MotionEvent ev) {

		// Needs at least two pointers, since it reads indices 0 and 1.
		float x = ev.getX(0) - ev.getX(1);

		float y = ev.getY(0) - ev.getY(1);

		return (float) Math.sqrt(x * x + y * y);
	}

 
	/**
	 * Scales uniformly: a positive newHeight decides the factor newHeight / height, else newWidth
	 * / width is used, and a zero in either returns src as is. E.g. 600x800 with newHeight 1280
	 * scales by 1.6 to 960x1280.
	 */
	private Bitmap scaleBitmap(Bitmap src, int newWidth, int newHeight) {

		if (newHeight == 0 || newWidth == 0)
			return src;

		int w = src.getWidth();

		int h = src.getHeight();

		float scaleWidth = 0; 

		float scaleHeight = 0; 

		if (newHeight > 0) {

			scaleHeight = ((float) newHeight) / h;

			scaleWidth = scaleHeight;

			newWidth = (int) (w * scaleWidth);

		} else {

			scaleWidth = ((float) newWidth) / w;

			scaleHeight = scaleWidth;

			newHeight = (int) (h * scaleHeight);

		}

		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight); 

		return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
	}

	// 初始化画笔
 	private void initPaints() {

 		
		// A 720 px wide screen gives cropRadius 240 and a circle 480 px across.
		cropRadius = getScreenWidth() * 1 / 3; 

		strokeWidth = 4;
 
		cropSize = cropRadius * 2;

 
		borderPaint = new Paint();

		outlinePaint = new Paint();

		overlayPaint = new Paint();

		clearPaint = new Paint();

		srcInPaint = new Paint();

		borderPaint.setStyle(Paint.Style.STROKE);

		borderPaint.setAntiAlias(true);

		borderPaint.setARGB(255, 255, 225, 255);

		borderPaint.setStrokeWidth(strokeWidth); 

 
		outlinePaint.setStrokeWidth(cropRadius);

		outlinePaint.setAntiAlias(true);

		outlinePaint.setARGB(255, 0, 0, 0);

 
		overlayPaint.setAntiAlias(true);

		overlayPaint.setARGB(185, 0, 0, 0); 

		overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

 
		srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		center = new Point();

		offset = new Point();

		lastTouch = new PointF();

		downTouch = new PointF();

		secondTouch = new PointF();

		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

 
		// Needs center and offset already created, since it reads them while they are (0,0).
		initCropBitmap();

		setOnTouchListener(this);
	}

 
 	private void initCropBitmap() {
 

		float l = center.x - offset.x - cropRadius;

		float t = center.y - offset.y - cropRadius;

		float r = l + cropSize;

		float b = t + cropSize;

 
		float w = cropSize;

		float h = cropSize;

		cropBitmap = Bitmap.createBitmap(cropSize,
				cropSize, Bitmap.Config.ARGB_8888);

 
		cropCanvas = new Canvas(cropBitmap);

 
		fillPaint = new Paint();

 
		cropRect = new Rect((int) l, (int) t, (int) r, (int) b);

		srcRect = new Rect(0, 0, (int) w, (int) h);

 
		srcRectF = new RectF(srcRect);

 
		fillPaint.setAntiAlias(true);

		fillPaint.setColor(Color.WHITE);
	}

 
	private void updateCropRect() {
 
		// Bounds of the circle in image coordinates: a square of side cropSize centred on the
		// view, minus offset.
		cropRect.set(center.x - offset.x - cropRadius,
				center.y - offset.y - cropRadius,
				center.x - offset.x - cropRadius + cropSize,
				center.y - offset.y - cropRadius + cropSize);
	}

 
	private int getScreenWidth() {
 

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(dm);

		return dm.widthPixels;
	}

 
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Reads sourceBitmap's size, so the image must be set before the view first draws.
		if (resultBitmap == null) { // 第一次绘制

			originalBitmap = sourceBitmap;

			originalWidth = sourceBitmap.getWidth();

			originalHeight = sourceBitmap.getHeight();

 
			resultBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888); // 用于输出结果

			resultCanvas = new Canvas(resultBitmap);

 
			viewRect = new RectF(0, 0, getWidth(), getHeight());

 
			center.set(getWidth() / 2, getHeight() / 2);
		}

 
		updateCropRect();

 
		resultCanvas.drawPaint(clearPaint);

 
		if (sourceBitmap != null) {

 
			if (!fitted) {

				// A 720x1280 view and a 600x800 bitmap give fitScale 1.6, a 960x1280 image, and
				// offset.x = (720 - 960) / 2 = -120.
				fitScale = (float) getHeight() / sourceBitmap.getHeight();

				sourceBitmap = scaleBitmap(
						originalBitmap,
						(int) (sourceBitmap.getWidth() * fitScale),
						getHeight());

				offset.set((getWidth() - sourceBitmap.getWidth()) / 2, 0);

				originalWidth = sourceBitmap.getWidth();

				originalHeight = sourceBitmap.getHeight();

				fitted = true;
			}
 
			canvas.drawBitmap(sourceBitmap, offset.x, offset.y, borderPaint);
		}

 
		// Ring of stroke width 4, drawn on the view canvas before the overlay layer.
		canvas.drawCircle(center.x, center.y, cropRadius, borderPaint); 

		// outlinePaint fills, so this is an opaque disc. The XOR rect then leaves alpha 255 - 185
		// = 70 inside it and 185 outside.
		resultCanvas.drawCircle(center.x, center.y, cropRadius, outlinePaint); 

		resultCanvas.drawRect(viewRect, overlayPaint); 

 
		canvas.drawBitmap(resultBitmap, null, viewRect, borderPaint);
	}


 
	public boolean onTouch(View v, MotionEvent ev) {

		if (sourceBitmap == null)
			return true;

		final int action = ev.getAction();

		switch (action & MotionEvent.ACTION_MASK) { // 检测Touch工作状态
		case MotionEvent.ACTION_DOWN:
			touchMode = stateIdle;
			lastTouch.set(ev.getX(), ev.getY());
			downTouch.set(ev.getX(), ev.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN: // 双指触屏为 缩放
			touchMode = statePinch;
			secondTouch.set(ev.getX(), ev.getY());
			// Starting distance that later pinch moves compare against.
			pinchDistance = spacing(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == stateIdle) { // 图片移动

				// Resets the anchor to the finger still down after a pinch, so this first move
				// gives a zero delta.
				if (anchorPending) {
					lastTouch.set(ev.getX(), ev.getY()); // 重置移动位置
					anchorPending = false;
				}

				offset.set(offset.x + (int) (ev.getX() - lastTouch.x), offset.y
						+ (int) (ev.getY() - lastTouch.y));

				lastTouch.set(ev.getX(), ev.getY());
			} 
			else if (touchMode == statePinch) { // 图片缩放
				float newDistance = spacing(ev); // 计算双触点的距离
				// Ignores moves where the fingers are 10 px apart or closer.
				if (newDistance > 10f) {
					// Scale is against the pinch's start size, and offset shifts by half the size
					// change. Width 960 at offset.x -120 with scale 0.5 gives 480 wide at -120 +
					// (960 - 480) / 2 = 120.
					float scale = newDistance / pinchDistance; // 计算变大的比例
					int newX = (int) (offset.x + (sourceBitmap.getWidth() - originalWidth * scale)
							/ 2F);
					int newY = (int) (offset.y + (sourceBitmap.getHeight() - originalHeight * scale)
							/ 2F);
					// Works from originalBitmap, so each move resamples the unscaled image once.
					sourceBitmap = scaleBitmap(originalBitmap,
							(int) (originalWidth * scale),
							(int) (originalHeight * scale));
					offset.set(newX, newY);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The next pinch starts from the current size, and one finger pans after re-anchoring.
			originalWidth = sourceBitmap.getWidth(); // 更新一下宽高
			originalHeight = sourceBitmap.getHeight(); // 更新一下宽高
			touchMode = stateIdle;
			anchorPending = true;
			break;
		}
		// 刷新界面
		requestLayout();
		// Every handled event, even one that changed nothing, asks for a fresh layout and redraw.
		invalidate();
		return true;
	}

	/**
	 * Stores the image only; it has to be set before the view first draws.
	 */
	public void setBitmap(Bitmap b) {

		sourceBitmap = b;
	}

}
