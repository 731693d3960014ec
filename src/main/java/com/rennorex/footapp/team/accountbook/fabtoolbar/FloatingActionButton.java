/*
 * Draws a round action button: onDraw fills a circle with fillPaint and centers an optional bitmap
 * icon on it. The constructor reads fill color, shadow and icon from styled attributes and stores
 * the screen height as expandedY. onLayout records the first layout bounds and resting Y.
 * onTouchEvent uses those bounds to darken the fill while pressed, and setExpanded animates
 * between the two Y values. attachToListView hands this button to a FabScrollListener set on the
 * list.
 */
package com.rennorex.footapp.team.accountbook.fabtoolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

import com.rennorex.footapp.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class FloatingActionButton extends View {
	private final Interpolator interpolator = new AccelerateDecelerateInterpolator();// 设置加速动画图片切换
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap icon;
	private Rect touchBounds;
	private int color;
	/**
	 * Current state; setExpanded returns early when asked for the state it already has.
	 */
	private boolean expanded = false;
	/**
	 * -1 marks "not laid out yet"; onLayout fills these four once, from the first layout only, and
	 * onTouchEvent builds touchBounds from them.
	 */
	private int left = -1;
	private int right = -1;
	private int top = -1;
	private int bottom = -1;
	/**
	 * collapsedY is the view's Y at first layout (-1 until then); expandedY is the screen height
	 * in pixels, set in the constructor.
	 */
	private float collapsedY = -1;
	private float expandedY = -1;

	public FloatingActionButton(Context context) {
		this(context, null);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray attributes = getContext().obtainStyledAttributes(attrs,
				R.styleable.AccountBookFab);
		this.color = attributes.hasValue(R.styleable.AccountBookFab_abFabColor) ? attributes.getColor(R.styleable.AccountBookFab_abFabColor, 0) : Color.parseColor("");
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.fillPaint.setColor(this.color);
		// Defaults when attributes are absent: blur radius 10, no x offset, 3.5 down, and black at
		// alpha 100 of 255 (about 39% opacity).
		this.fillPaint.setShadowLayer(attributes.getFloat(R.styleable.AccountBookFab_abFabShadowRadius, 10.0F),
				attributes.getFloat(R.styleable.AccountBookFab_abFabShadowDx, 0.0F), attributes.getFloat(R.styleable.AccountBookFab_abFabShadowDy, 3.5F),
				attributes.getInteger(R.styleable.AccountBookFab_abFabShadowColor, Color.argb(100, 0, 0, 0)));
		Drawable drawable = attributes.getDrawable(R.styleable.AccountBookFab_abFabIcon);
		if (drawable != null) {
			// The cast requires the icon attribute to be a BitmapDrawable; other drawable types
			// throw ClassCastException.
			this.icon = ((BitmapDrawable) drawable).getBitmap();
		}
		// Plain Views skip onDraw unless this flag is cleared.
		setWillNotDraw(false);
		if (Build.VERSION.SDK_INT >= 11) {
			// A shadow layer on a drawn circle is not rendered by hardware acceleration on many
			// API levels, so a software layer keeps the shadow visible.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// 代码获取屏幕高度
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// Display.getSize exists from API 13; older devices fall back to the deprecated getHeight.
		if (Build.VERSION.SDK_INT >= 13) {
			display.getSize(size);
			expandedY = size.y;
		} else {
			expandedY = display.getHeight(); // deprecated
		}
	}

	/**
	 * Scales only the HSV value (brightness) by 0.8, e.g. value 1.0 becomes 0.8 with hue and
	 * saturation kept; HSVToColor returns the color fully opaque.
	 */
	public static int darkenColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] = (0.8F * hsv[2]);
		return Color.HSVToColor(hsv);// 颜色改变
	}

	public void attachToListView(AbsListView listView) {
		if (listView != null)
			listView.setOnScrollListener(new FabScrollListener(this));
	}

	public void setExpanded(boolean expand) {

		// Skipping a repeated state avoids restarting the 500 ms animation.
		if (this.expanded == expand)
			return;
		this.expanded = expand;
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, "",
				new float[] { this.expanded ? this.expandedY : this.collapsedY }).setDuration(500L);
		animator.setInterpolator(this.interpolator);
		animator.start();
	}

	protected void onDraw(Canvas canvas) {
		// The centre uses integer division; the radius is width/2.6, e.g. a 130 px view gives
		// radius 50, leaving margin for the shadow.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2,
				(float) (getWidth() / 2.6), this.fillPaint);
		// The icon is drawn at its own size, centred: a 48 px icon in a 130 px view starts at
		// offset 41.
		if (this.icon != null)
			canvas.drawBitmap(this.icon, (getWidth() - this.icon.getWidth()) / 2,
					(getHeight() - this.icon.getHeight()) / 2, this.bitmapPaint);

	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only the first layout is kept, so later moves or resizes do not update the stored
		// bounds.
		if (this.left == -1) {
			this.left = left;
			this.right = right;
			this.top = top;
			this.bottom = bottom;
		}
		if (this.collapsedY == -1.0F)
			this.collapsedY = ViewHelper.getY(this);
	}

	/**
	 * Any action other than ACTION_UP darkens the fill and rebuilds touchBounds; the MOVE check
	 * below depends on that rect.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int touchColor;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			touchColor = this.color;
		} else {
			touchColor = darkenColor(this.color);
			this.touchBounds = new Rect(this.left, this.top, this.right, this.bottom);
		}
		// Touch coordinates are view-local, so left/top are added to compare them with the
		// parent-space bounds. With left 100 and right 230, x 150 maps to 250, which falls
		// outside, so the normal color comes back when the finger slides off.
		if ((event.getAction() == MotionEvent.ACTION_MOVE) && (!this.touchBounds.contains(
				this.left + (int) event.getX(), this.top + (int) event.getY())))
			touchColor = this.color;
		this.fillPaint.setColor(touchColor);
		invalidate();
		// Returning the superclass result keeps normal click and press handling.
		return super.onTouchEvent(event);
	}

	public void setColor(int value) {
		this.color = value;
		this.fillPaint.setColor(this.color);
		invalidate();
	}

	/**
	 * Same BitmapDrawable requirement as the icon attribute; any other drawable throws on the
	 * cast.
	 */
	public void setDrawable(Drawable drawable) {
		this.icon = ((BitmapDrawable) drawable).getBitmap();
		invalidate();
	}
}
