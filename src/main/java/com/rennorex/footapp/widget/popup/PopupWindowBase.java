/*
 * Base popup that builds its content in the constructor through the subclass's createContentView,
 * then makes itself focusable, outside-touchable and transparent-backed. Because the abstract
 * hooks run from this constructor, subclass fields are not yet initialized when createContentView
 * and createOutsideView run. Both show and showAt start the optional animation on the view from
 * createAnchorView. dismiss always resets the host window's alpha to 1, undoing any dim set with
 * setBackgroundAlpha.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类：子类给出内容（createContentView）、遮罩（createOutsideView）、动画（createAnimation）
 * 和做动画的 View（createAnchorView）。show 贴底显示，showAt 显示在某个 View 下方（加上偏移）
 */
public abstract class PopupWindowBase extends PopupWindow {

    protected Activity activity;
    /**
     * Built once in the constructor; findViewById searches only inside it.
     */
    private final View contentView;
    private int xOffset;
    private int yOffset;

    public PopupWindowBase(Activity activity, int width, int height) {
        super(activity);
        this.activity = activity;
        contentView = createContentView();
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable lets outside touches and back presses dismiss the popup; color 0
        // keeps it fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        View outside = createOutsideView();
        // A null outside view means there is no tap-to-dismiss overlay inside the content.
        if (outside != null) {
            outside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public abstract View createContentView();

    public abstract View createOutsideView();

    protected abstract Animation createAnimation();

    /**
     * Called again by getAnchorWidth and by every show, so it should return the same view each
     * time rather than inflate a new one.
     */
    public abstract View createAnchorView();

    /**
     * Inflated with a null parent, so the root element's layout params from XML are not applied.
     */
    public View inflate(int layoutId) {
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setAnimStyle(int animationStyle) {
        setAnimationStyle(animationStyle);
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * 做动画的 View 的宽度（未布局时先测量）
     */
    public int getAnchorWidth() {
        View anchor = createAnchorView();
        if (anchor == null) {
            return 0;
        }
        if (anchor.getWidth() > 0) {
            return anchor.getWidth();
        }
        // UNSPECIFIED on both axes lets the view report its wanted size; e.g. a view not yet laid
        // out has width 0 and is measured here instead.
        anchor.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return anchor.getMeasuredWidth();
    }

    /**
     * Dims the whole activity window, not only the area behind the popup; e.g. 0.5 halves its
     * opacity until dismiss restores 1.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private void startAnimation() {
        Animation animation = createAnimation();
        View anchor = createAnchorView();
        // Either hook may return null, and the popup then opens without animation.
        if (animation != null && anchor != null) {
            anchor.startAnimation(animation);
        }
    }

    public void show() {
        // Attached to the decor view at bottom gravity with zero offsets; xOffset and yOffset
        // apply only to showAt.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        startAnimation();
    }

    public void showAt(View anchor) {
        // Placed below the anchor and shifted by the offsets set before this call.
        showAsDropDown(anchor, xOffset, yOffset);
        startAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window is gone and restores full opacity whether or not it was dimmed.
        setBackgroundAlpha(1f);
    }
}
