/*
 * Pull-to-zoom header inside a ScrollView. setupViews builds a vertical layout: a header container
 * that stacks the zoom and foreground views, then an optional layout from the layoutBelowHeader
 * attribute. It adds this layout to the ObservableScrollView. onOverScroll stretches the container
 * to its base height plus the pull distance, and onPullRelease starts ZoomAnimator, which reposts
 * itself to shrink the container back. Only setHeaderLayoutParams sets the base height, and the
 * animator divides by it.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

/**
 * 下拉放大缩小ScrollView
 */
public class PullZoomScrollVIew extends PullZoomBase {

	public PullZoomScrollVIew(Context context) {
		this(context, null);
	}

	public PullZoomScrollVIew(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullZoomScrollVIew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View onCreateScrollView(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}

	@Override
	public void onOverScroll(int overScrollAmount) {
		// A new pull stops a running shrink so the two don't both write the height. With
		// headerHeight 300 and an over-scroll of -80, the container becomes 380.
		if (zoomAnimator != null && !zoomAnimator.isFinished()) {
			zoomAnimator.stop();
		}
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		lp.height = headerHeight + Math.abs(overScrollAmount);
		headerContainer.setLayoutParams(lp);
	}

	@Override
	public void setupViews(TypedArray array) {
		rootLayout = new LinearLayout(getContext());
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		headerContainer = new FrameLayout(getContext());

		//将zoomView和foregroundView放入容器
		if (zoomView != null) {
			headerContainer.addView(zoomView);
		}
		if (foregroundView != null) {
			headerContainer.addView(foregroundView);
		}

		//从属性中读取布局并加载
		int headerResId = array.getResourceId(R.styleable.PullZoomBase_layoutBelowHeader, 0);
		// The layoutBelowHeader attribute holds the header layout, and 0 means there is none.
		if (headerResId > 0) {
			// Inflated without a parent, so the view has no layout params until it is added.
			headerView = LayoutInflater.from(getContext()).inflate(headerResId, null, false);
		}
		//将容器放入根布局
		rootLayout.addView(headerContainer);

		//将加载的布局放在容器下方，并向上偏移
		if (headerView != null) {
			rootLayout.addView(headerView);
			// addView gave the parent-less view default LinearLayout.LayoutParams, which is why
			// this cast must follow the add.
			LinearLayout.LayoutParams linearLayoutParams =
					(LinearLayout.LayoutParams) headerView
							.getLayoutParams();
			linearLayoutParams.topMargin =  -90;
			// setMargins replaces the top margin set just above, so the layout sits 61dp higher
			// and overlaps the bottom of the header container.
			linearLayoutParams.setMargins(0, -DensityUtil.dpToPx(61.0F), 0, 0);
			headerView.setLayoutParams(linearLayoutParams);
		}

		// 不裁剪子View，使负边距的布局可以完整显示
		rootLayout.setClipChildren(false);
		headerContainer.setClipChildren(false);

		((ScrollView) scrollableView).addView(rootLayout);
	}

	/**
	 * 创建ScrollView（该方法被内部调用）
	 *
	 * @param context 上下文
	 * @param attrs   属性
	 */
	public ScrollView createScrollView(final Context context, final AttributeSet attrs) {
		return new ObservableScrollView(context, attrs);
	}

	@Override
	public boolean isAtTop() {
		ScrollView scrollView = (ScrollView) scrollableView;
		return scrollView.getScrollY() == 0;
	}

	/**
	 * 手指释放时调用
	 */
	@Override
	public void onPullRelease() {
		this.zoomAnimator.start(200);
	}

	// 设置容器的高度
	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		// Ignored until setupViews has created the container, and headerHeight then keeps its
		// previous value.
		if (this.headerContainer != null) {
			headerContainer.setLayoutParams(params);
			this.headerHeight = params.height;
		}
	}

	public void setOnZoomListener(OnZoomListener zoomListener) {
		this.zoomListener = zoomListener;
	}


	/**
	 * Returns 1 + (input - 1)^5, which moves fast at first and slowly near the end. 0 maps to 0,
	 * 0.5 to 0.96875 and 1 to 1, and inputs past 1 give more than 1.
	 */
	private static final Interpolator zoomInterpolator = new Interpolator() {
		public float getInterpolation(float input) {
			float f = input - 1.0F;
			return 1.0F + f * (f * (f * (f * f)));
		}
	};
	/** 容器下方的view **/
	private View headerView;
	private OnZoomListener zoomListener;
	private FrameLayout headerContainer;
	private LinearLayout rootLayout;
	private int headerHeight;

 	/** 放大或缩小的动画控制器 */
	private ZoomAnimator zoomAnimator = new ZoomAnimator();

	/**
	 * 释放后头部回弹缩小
	 */
	class ZoomAnimator implements Runnable {
		protected long duration;
		/** 头部容器放大的比例 */
		protected float startScale;
		protected long startTime;
		/**
		 * Starts true so onOverScroll has nothing to stop before the first release.
		 */
		protected boolean finished = true;

		public void stop() {
			this.finished = true;
		}

		public void start(long duration) {
			if (zoomView == null) {
				return;
			}
			this.startTime = SystemClock.uptimeMillis();
			this.duration = duration;
			// The container is added first to the root layout, so it sits at the top and its
			// bottom is its current height. A bottom of 450 over a headerHeight of 300 gives 1.5.
			this.startScale = ((float) headerContainer.getBottom()) / headerHeight;
			this.finished = false;
			post(this);
		}

		public boolean isFinished() {
			return this.finished;
		}

		public void run() {
			if (zoomView == null || this.finished || this.startScale <= 1.0D) {
				return;
			}
			float elapsedFraction = ((float) SystemClock.uptimeMillis() - this.startTime) / this.duration;
			// With startScale 1.5 and 100 of 200 ms gone, the fraction 0.5 maps to 0.96875 and the
			// scale to about 1.016, a height of 304. Once the fraction reaches 1 the scale drops
			// to 1 or below and the run ends.
			float scale = this.startScale - (this.startScale - 1.0F) * PullZoomScrollVIew.zoomInterpolator.getInterpolation(elapsedFraction);
			ViewGroup.LayoutParams headerParams = PullZoomScrollVIew.this.headerContainer.getLayoutParams();
			if (scale > 1.0F) {
				headerParams.height = ((int) (scale * PullZoomScrollVIew.this.headerHeight));
				PullZoomScrollVIew.this.headerContainer.setLayoutParams(headerParams);
				// Runs again on a later pass of the UI thread's message queue, one step per pass
				// until the scale reaches 1.
				post(this);
			} else {
				this.finished = true;
			}
		}
	}

	public interface OnZoomListener {

	}

	class ObservableScrollView extends ScrollView {

		ScrollListener listener;

		public ObservableScrollView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			if (listener != null)
				listener.onScrolled(l, t, oldl, oldt);
		}
	}

	interface ScrollListener {
		void onScrolled(int l, int t, int oldl, int oldt);
	}
}
