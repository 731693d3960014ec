/*
 * A full-view picture editor with a fixed hexagon frame. setBitmap supplies the image, and the
 * first onDraw fits it to the view height and centres it horizontally. Every draw paints the image
 * at offset, then a translucent overlay layer that is lighter inside the hexagon. One-finger drags
 * move offset. A two-finger pinch rescales from originalBitmap, relative to the size the gesture
 * began at, and shifts offset so the image centre stays put.
 */
package com.rennorex.footapp.util.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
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
public class CutPicView extends View implements OnTouchListener {

	private Paint borderPaint, outlinePaint, overlayPaint, clearPaint,
			srcInPaint, fillPaint; 
	@SuppressWarnings("unused") 
	private Bitmap sourceBitmap, originalBitmap, resultBitmap, cropBitmap; 
	/**
	 * center is the view midpoint; offset is where the image's top-left corner is drawn, in view
	 * pixels.
	 */
	private Point center, offset; 
	private PointF lastTouch, downTouch, secondTouch; 

	private Canvas resultCanvas, cropCanvas; 
	private Rect cropRect, srcRect; 
	private RectF srcRectF, viewRect; 
	/**
	 * Image size when the current pinch began; set after fitting and on each pointer lift.
	 */
	private int originalWidth, originalHeight; 
	/**
	 * anchorPending re-bases the drag after a finger lifts; fitted makes the height fit run once.
	 */
	private boolean anchorPending, fitted; 
	private float pinchDistance; 
	private int sideInset, strokeWidth, cropSize; 
	private int touchMode; 
	private final int stateIdle = 0; 

	private final int statePinch = 1; 
	private float fitScale = 0f; 
	@SuppressWarnings("unused")
	private Context context; 

	public CutPicView(Context context, AttributeSet attr) {

		super(context, attr);

		// Must be set before initPaints, because getScreenWidth reads this field.
		this.context = context;

		initPaints();
	}

	// 计算两个触点之间的距离
 	private float spacing(MotionEvent ev) {

		// Reads pointers 0 and 1, so at least two fingers must be down.
		float x = ev.getX(0) - ev.getX(1);

		float y = ev.getY(0) - ev.getY(1);

		return (float) Math.sqrt(x * x + y * y);
	}

 
	/**
	 * Keeps the aspect ratio. A positive newHeight sets the scale to newHeight / height and
	 * ignores newWidth; otherwise the width ratio is used, and a zero in either returns src
	 * itself. E.g. 1000x1500 with newHeight 1920 scales by 1.28 to 1280x1920.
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

 		
		sideInset = getScreenWidth() * 1 / 3; 

		strokeWidth = 4;
 
		cropSize = sideInset * 2;

 
		borderPaint = new Paint();

		outlinePaint = new Paint();

		overlayPaint = new Paint();

		clearPaint = new Paint();

		srcInPaint = new Paint();

		borderPaint.setStyle(Paint.Style.STROKE);

		borderPaint.setAntiAlias(true);

		borderPaint.setARGB(255, 255, 225, 255);

		borderPaint.setStrokeWidth(strokeWidth); 

 
		outlinePaint.setStrokeWidth(sideInset);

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

 
		// Runs after center and offset exist, because it reads them while both are still (0,0). On
		// a 1080 px screen, sideInset 360 and cropSize 720 make cropRect start as
		// (-360,-360,360,360).
		initCropBitmap();

		setOnTouchListener(this);
	}

 
 	private void initCropBitmap() {
 

		float l = center.x - offset.x - sideInset;

		float t = center.y - offset.y - sideInset;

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
 
		// Square of side cropSize around the view centre, moved into image coordinates by
		// subtracting offset.
		cropRect.set(center.x - offset.x - sideInset, center.y - offset.y
				- sideInset,
				center.x - offset.x - sideInset + cropSize,
				center.y - offset.y - sideInset + cropSize);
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

		// The first draw reads sourceBitmap's size, so setBitmap must have been called before it.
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

				// Fit to height: a 1080x1920 view and a 1000x1500 bitmap give fitScale 1.28, a
				// 1280x1920 image, and offset.x = (1080 - 1280) / 2 = -100. That size then becomes
				// the pinch baseline.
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

 
		final float topPosition = (float)(this.getHeight() * 0.25);
		final float bottomPosition = (float)(this.getHeight() * 0.75);

        // Hexagon through the view's top and bottom midpoints, with its side edges between one and
        // three quarters of the height. On 1080x1920 its corners are (1080,480), (1080,1440),
        // (540,1920), (0,1440), (0,480) and (540,0).
        Path clipPath = new Path();
        clipPath.moveTo(this.getWidth(),topPosition);
        clipPath.lineTo(this.getWidth(),bottomPosition);
        clipPath.lineTo(this.getWidth()/2,this.getHeight());    
        clipPath.lineTo(0,bottomPosition);
        clipPath.lineTo(0,topPosition);
        clipPath.lineTo(this.getWidth()/2,0);
        clipPath.close();
        
		// Opaque black hexagon on the cleared layer. The XOR rect below then leaves alpha 255 -
		// 185 = 70 inside it and 185 outside, so the image shows through more inside.
		resultCanvas.drawPath(clipPath, outlinePaint);

		// 绘制灰色阴影部分
		resultCanvas.drawRect(viewRect, overlayPaint);
 
		canvas.drawBitmap(resultBitmap, null, viewRect, borderPaint);
	}


	public boolean onTouch(View v, MotionEvent ev) {

		if (sourceBitmap == null)
			return true;

		final int action = ev.getAction();

		switch (action & MotionEvent.ACTION_MASK) { 
		case MotionEvent.ACTION_DOWN:
			touchMode = stateIdle;
			lastTouch.set(ev.getX(), ev.getY());
			downTouch.set(ev.getX(), ev.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN: 
			touchMode = statePinch;
			secondTouch.set(ev.getX(), ev.getY());
			// Baseline finger distance that every pinch move divides by.
			pinchDistance = spacing(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == stateIdle) { // 图片移动

				// After a pinch the remaining finger may sit elsewhere, so the first move only
				// re-anchors lastTouch and the image does not jump.
				if (anchorPending) {
					lastTouch.set(ev.getX(), ev.getY()); 
					anchorPending = false;
				}

				offset.set(offset.x + (int) (ev.getX() - lastTouch.x), offset.y
						+ (int) (ev.getY() - lastTouch.y));

				lastTouch.set(ev.getX(), ev.getY());
			} 
			else if (touchMode == statePinch) { // 图片缩放
				float newDistance = spacing(ev); // 计算双触点的距离
				// Moves with the fingers 10 px apart or less are skipped.
				if (newDistance > 10f) {
					// Scales from the gesture's starting size and keeps the centre fixed. Offset.x
					// -100, width 1280 and scale 1.5 give a 1920-wide image at x = -100 + (1280 -
					// 1920) / 2 = -420.
					float scale = newDistance / pinchDistance; // 计算变大的比例
					int newX = (int) (offset.x + (sourceBitmap.getWidth() - originalWidth * scale)
							/ 2F);
					int newY = (int) (offset.y + (sourceBitmap.getHeight() - originalHeight * scale)
							/ 2F);
					// Rescales originalBitmap rather than sourceBitmap, so repeated moves don't
					// resample an already resampled image.
					sourceBitmap = scaleBitmap(originalBitmap,
							(int) (originalWidth * scale),
							(int) (originalHeight * scale));
					offset.set(newX, newY);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The current size becomes the base for the next pinch, and the remaining finger drags
			// once re-anchored.
			originalWidth = sourceBitmap.getWidth(); // 更新一下宽高
			originalHeight = sourceBitmap.getHeight(); // 更新一下宽高
			touchMode = stateIdle;
			anchorPending = true;
			break;
		}

		requestLayout();
		invalidate();
		return true;
	}

	/**
	 * Only stores the image, which must be set before the first draw.
	 */
	public void setBitmap(Bitmap b) {

		sourceBitmap = b;
	}

}
