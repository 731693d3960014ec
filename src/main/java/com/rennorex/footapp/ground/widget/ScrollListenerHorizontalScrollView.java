/*
 * Horizontal scroll view that reports its scroll position to a listener while the user drags. On
 * each ACTION_MOVE, onTouchEvent forwards the current scrollX and whether content remains to the
 * right, then lets the base class handle scrolling as usual.
 */
package com.rennorex.footapp.ground.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 滑动监听 HorizontalScrollView
 *
 */

public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    private Handler handler = new Handler();

    private OnScrollStateListener listener;

    private int lastScrollX = -9999999;

    private int scrollThreshold = 50;

    /**
     * HorizontalScrollView滚动的回调接口
     */
    public interface OnScrollStateListener {
        /**
         * 实时获取滚动的位置
         */
        public void onScrollStateChanged(int scrollX, boolean canScrollRight);


    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置滚动接口
     */
    public void setOnScrollStateChangedListener(OnScrollStateListener listener) {
        this.listener = listener;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                        // Only finger moves report, so a fling that keeps scrolling after the
                        // finger lifts is not reported. canScrollHorizontally(1) is false once the
                        // right edge is reached.
                        listener.onScrollStateChanged(getScrollX(), canScrollHorizontally(1));
                }
                break;
        }
        // Always passes the event on, so reporting never blocks scrolling.
        return super.onTouchEvent(event);
    }
}
