/*
 * Base fragment with shared view helpers: an item decoration that pads RecyclerView cells,
 * animators that move a view along a straight line at a given angle, and methods that grow or
 * shrink a MyImageButton's avatar. The four animator builders compute the same path and differ
 * only in the point the path starts from and the view that gives it its size. Only setChushihua
 * starts its animator; the others return it unstarted for the caller to run.
 */
package com.rennorex.footapp.matchdetails.fragment;

import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.matchview.MyImageButton;

public class LinUpSuperFragment extends Fragment {
	public PopupWindow popupWindow;

	/**
	 * Adds space pixels on all four sides of every item, so two neighbouring items end up 2 *
	 * space apart and the outer edge gets space.
	 */
	public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

		private int space;

		public SpacesItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
		                           RecyclerView.State state) {
			outRect.left = space;
			outRect.right = space;
			outRect.bottom = space;
			outRect.top = space;
		}
	}

	/**
	 * Moves myButton in a straight line from mchead's position, at startangle degrees over length
	 * pixels, for 500 ms; the AnimatorSet's duration overrides the child animator's own.
	 */
	public void setChushihua(View myButton, int startangle,
	                         int length, ImageView mchead) {
		ValueAnimator shopanim = zhixianChushihua(myButton, startangle,
				length, mchead);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(500);
		animSet.start();
	}

	/**
	 * Each frame places yidongde at head's left/top plus the evaluator's offset, which is (length
	 * * f * cos a, length * f * sin a) with a in degrees. Example: angle 0, length 300, f = 0.5
	 * gives (150, 0), which is 150 px right of head. Screen y grows downward, so angle 90 moves
	 * the view straight down.
	 */
	public ValueAnimator zhixianChushihua(final View yidongde, final int angle,
	                                      final int length, final ImageView head) {
		ValueAnimator valueAnimator = new ValueAnimator();
		// The single PointF only gives the animator an object value; the evaluator never reads
		// startValue or endValue.
		valueAnimator.setObjectValues(new PointF(0, 0));
		// AccelerateInterpolator makes f rise slowly at first, so the view starts slowly and
		// speeds up toward the far end.
		valueAnimator.setInterpolator(new AccelerateInterpolator());
		valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
			@Override
			public PointF evaluate(float fraction, PointF startValue,
			                       PointF endValue) {
				PointF point = new PointF();
				point.x = (float) (length * fraction * Math.cos(angle * Math.PI
						/ 180));
				point.y = (float) (length * fraction * Math.sin(angle * Math.PI
						/ 180));
				return point;
			}
		});
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF point = (PointF) animation.getAnimatedValue();
				// New RelativeLayout params are built every frame, sized to head's current width
				// and height. The moving view therefore takes head's size, not its own, and is
				// placed through RelativeLayout margins.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						(int) head.getWidth(), head.getHeight());
				params.leftMargin = (int) point.x + head.getLeft();
				params.topMargin = (int) point.y + head.getTop();
				yidongde.setLayoutParams(params);
			}
		});
		return valueAnimator;
	}

	/**
	 * Same path as zhixianChushihua, but the origin is location[0], location[1], read from the
	 * captured array on every frame, so changing that array while the animation runs moves the
	 * path.
	 */
	public ValueAnimator zhixianListItm(final View yidongde,
	                                    final int[] location,
	                                    final int angle, final int length,
	                                    final ImageView mchead) {
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setObjectValues(new PointF(0, 0));
		valueAnimator.setInterpolator(new AccelerateInterpolator());
		valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
			@Override
			public PointF evaluate(float fraction, PointF startValue,
			                       PointF endValue) {
				PointF point = new PointF();
				point.x = (float) (length * fraction * Math.cos(angle * Math.PI
						/ 180));
				point.y = (float) (length * fraction * Math.sin(angle * Math.PI
						/ 180));
				return point;
			}
		});
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF point = (PointF) animation.getAnimatedValue();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						(int) mchead.getWidth(), mchead.getHeight());
				params.leftMargin = (int) point.x + location[0];
				params.topMargin = (int) point.y + location[1];
				yidongde.setLayoutParams(params);
			}
		});
		return valueAnimator;
	}

	/**
	 * Same path, with the origin read from location.getX()/getY() on each frame; unlike
	 * getLeft/getTop, these include any translation, and they are truncated to int.
	 */
	public ValueAnimator zhixianListViewItm(final View yidongde, final MyImageButton location, final int angle,
	                                        final int length, final ImageView mchead) {
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setObjectValues(new PointF(0, 0));
		valueAnimator.setInterpolator(new AccelerateInterpolator());
		valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
			@Override
			public PointF evaluate(float fraction, PointF startValue,
			                       PointF endValue) {
				PointF point = new PointF();
				point.x = (float) (length * fraction * Math.cos(angle * Math.PI
						/ 180));
				point.y = (float) (length * fraction * Math.sin(angle * Math.PI
						/ 180));
				return point;
			}
		});
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF point = (PointF) animation.getAnimatedValue();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						(int) mchead.getWidth(), mchead.getHeight());
				params.leftMargin = (int) point.x + (int) location.getX();
				params.topMargin = (int) point.y + (int) location.getY();
				yidongde.setLayoutParams(params);
			}
		});
		return valueAnimator;
	}


	/**
	 * Same path, starting from wode's left/top, while the moving view's size still comes from
	 * mchead.
	 */
	public ValueAnimator zhixian(final View yidongde, final View wode, final int angle,
	                             final int length, final ImageView mchead) {
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setObjectValues(new PointF(0, 0));
		valueAnimator.setInterpolator(new AccelerateInterpolator());
		valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
			@Override
			public PointF evaluate(float fraction, PointF startValue,
			                       PointF endValue) {
				PointF point = new PointF();
				point.x = (float) (length * fraction * Math.cos(angle * Math.PI
						/ 180));
				point.y = (float) (length * fraction * Math.sin(angle * Math.PI
						/ 180));
				return point;
			}
		});
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF point = (PointF) animation.getAnimatedValue();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						(int) mchead.getWidth(), mchead.getHeight());
				params.leftMargin = (int) point.x + wode.getLeft();
				params.topMargin = (int) point.y + wode.getTop();
				yidongde.setLayoutParams(params);
			}
		});
		return valueAnimator;
	}

	/**
	 * Replaces the image with the fixed drawable R.drawable.weixin.
	 */
	public void setSelect(ImageView imageView) {
		imageView.setImageResource(R.drawable.weixin);
	}

	/**
	 * Marks a player as selected: it removes the avatar border and adds 20 px to both the width
	 * and the height of the container and of the avatar. For example, a 100 x 100 avatar becomes
	 * 120 x 120.
	 */
	public void setSelectView(MyImageButton imageView) {
		Drawable myDrawable = imageView.img_persontouxiang.getDrawable();
		imageView.img_persontouxiang.setBorderColor(Color.WHITE);
		imageView.img_persontouxiang.setBorderWidth(0);
		imageView.setImgDrawable(myDrawable);
		// getWidth/getHeight return the size from the last layout pass; if the view has not been
		// laid out yet they are 0, and the new size is just 20.
		int relWidth = imageView.rel_lineup_duiyuan.getWidth();
		int relHeight = imageView.rel_lineup_duiyuan.getHeight();
		ViewGroup.LayoutParams rellp = imageView.rel_lineup_duiyuan.getLayoutParams();
		rellp.width = relWidth + 20;
		rellp.height = relHeight + 20;
		imageView.rel_lineup_duiyuan.setLayoutParams(rellp);
		int myWidth = imageView.img_persontouxiang.getWidth();
		int myHeight = imageView.img_persontouxiang.getHeight();
		ViewGroup.LayoutParams lp = imageView.img_persontouxiang.getLayoutParams();
		lp.width = myWidth + 20;
		lp.height = myHeight + 20;
		imageView.img_persontouxiang.setLayoutParams(lp);
	}

	/**
	 * Reverses setSelectView by taking 20 px off the container's and the avatar's width and
	 * height. A select followed by this call, each after a layout pass, returns a 120 x 120 avatar
	 * to 100 x 100.
	 */
	public void setBackIamgeView(MyImageButton imageView) {
		Drawable myDrawable = imageView.img_persontouxiang.getDrawable();
		imageView.img_persontouxiang.setBorderColor(Color.WHITE);
		imageView.img_persontouxiang.setBorderWidth(0);
		imageView.setImgDrawable(myDrawable);
		int relWidth = imageView.rel_lineup_duiyuan.getWidth();
		int relHeight = imageView.rel_lineup_duiyuan.getHeight();
		ViewGroup.LayoutParams rellp = imageView.rel_lineup_duiyuan.getLayoutParams();
		rellp.width = relWidth - 20;
		rellp.height = relHeight - 20;
		imageView.rel_lineup_duiyuan.setLayoutParams(rellp);
		int myWidth = imageView.img_persontouxiang.getWidth();
		int myHeight = imageView.img_persontouxiang.getHeight();
		ViewGroup.LayoutParams lp = imageView.img_persontouxiang.getLayoutParams();
		lp.width = myWidth - 20;
		lp.height = myHeight - 20;
		imageView.img_persontouxiang.setLayoutParams(lp);
	}
}
