/*
 * NestedScrollView that claims the touch stream once the finger has moved vertically past the
 * system touch slop from where it went down. It also passes every scroll position change to an
 * optional listener.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌套滑动
 */
public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Raw screen coordinates of the latest ACTION_DOWN.
     */
    private int downX;
    private int downY;
    /**
     * Scaled touch slop in pixels, read in each constructor and compared against vertical travel.
     */
    private int touchSlop;

    /**
     * 纵向移动距离超过touchSlop时拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remember location of down touch
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Check if we are dragging vertically. If we are, we'll steal the motion event
                final int yDiff = (int) ev.getRawY() - downY;

                // With a slop of 16, a down at y=500 and a move to y=520 give a yDiff of 20, so
                // the event is taken and super is skipped. The sign is ignored, so upward drags
                // count too.
                if (Math.abs(yDiff) > touchSlop) {
                    // Start capturing events
                    return true;
                }
                break;
        }
        // Down events, short moves and all other actions fall through to NestedScrollView's own
        // interception.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null)
            scrollListener.onScrolled(l, t, oldl, oldt);
    }


    /**
     * 滚动监听
     */
    private NestedScrollListener scrollListener;

    /**
     * Holds one listener; a later call replaces it, and null turns the callbacks off.
     */
    public void setOnScrollListener(NestedScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface NestedScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public interface OnScrollListener extends NestedScrollListener {
    }
}
