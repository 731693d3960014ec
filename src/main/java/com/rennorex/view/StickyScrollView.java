/*
 * ScrollView that, on each scroll change, moves an optional header image down by half the scroll
 * offset. It notifies a listener when the first child's bottom comes into the visible area.
 */
package com.rennorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 滚动页：头部图片随滚动以一半速度移动（视差），滚到底时通知 OnGetBottomListener
 */
public class StickyScrollView extends ScrollView {

    public interface OnGetBottomListener {
        void onBottom();
    }

    private OnGetBottomListener bottomListener;
    private ImageView parallaxView;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomListener(OnGetBottomListener listener) {
        this.bottomListener = listener;
    }

    public void setImageViewToParallax(ImageView imageView) {
        this.parallaxView = imageView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallaxView != null) {
            // Scrolling 200 px moves the image down 100 px, so on screen it rises at half the
            // content's speed.
            parallaxView.setTranslationY(t / 2f);
        }
        View child = getChildAt(0);
        // Fires when a scroll lands at the end, e.g. child bottom 1500, height 800, t 700;
        // scrolling away and back fires it again, and t != oldt skips changes with no vertical
        // movement.
        if (bottomListener != null && child != null && t != oldt
                && child.getBottom() <= getHeight() + t) {
            bottomListener.onBottom();
        }
    }
}
