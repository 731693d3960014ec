/*
 * Extends ScrollView with two callbacks. onScrollChanged gives one listener the current vertical
 * scroll and the other a 0–255 value for how far the header has scrolled away, reported only when
 * that value changes. onTouchEvent tells the second listener when a touch starts and ends, then
 * lets ScrollView scroll as usual.
 */
package com.rennorex.footapp.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 头部随滚动渐变的 ScrollView：把滚动位置交给 OnScrollListener，并把头部滚过的程度
 * （0 = 停在顶部，255 = 头部已全部滚出）交给 OnTouchEventMoveListener
 */
public class PullPushLayout extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int dy);
    }

    public interface OnTouchEventMoveListener {
        void onPositionChanged(int dragPosition);

        void onDragStart(int initX, int initY);

        void onDragEnd(int x, int y);
    }

    private OnScrollListener onScrollListener;
    private OnTouchEventMoveListener onTouchEventMoveListener;
    /**
     * Starts at -1, which no computed value can equal, so the first scroll always reports a
     * position.
     */
    private int lastPosition = -1;

    public PullPushLayout(Context context) {
        super(context);
    }

    public PullPushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullPushLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnTouchEventMoveListenre(OnTouchEventMoveListener listener) {
        this.onTouchEventMoveListener = listener;
    }

    /**
     * 头部高度：内容第一个子 View 的高度
     */
    private int headerHeight() {
        if (getChildCount() == 0) {
            return 0;
        }
        View content = getChildAt(0);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0).getHeight();
        }
        return content.getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Passes the absolute scroll offset t, not the change since the last call.
            onScrollListener.onScrollChanged(t);
        }
        if (onTouchEventMoveListener != null) {
            int header = headerHeight();
            // Example: a 200px header scrolled by t=100 gives 100*255/200 = 127, and t of 200 or
            // more gives 255. With no measurable header, any scroll at all jumps straight to 255.
            int position = header <= 0 ? (t > 0 ? 255 : 0) : Math.min(255, Math.max(0, t * 255 / header));
            if (position != lastPosition) {
                lastPosition = position;
                onTouchEventMoveListener.onPositionChanged(position);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchEventMoveListener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Reports positions relative to this view, as integers.
                onTouchEventMoveListener.onDragStart((int) ev.getX(), (int) ev.getY());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                onTouchEventMoveListener.onDragEnd((int) ev.getX(), (int) ev.getY());
            }
        }
        // Always hands the event on, so scrolling works whether or not a listener is set.
        return super.onTouchEvent(ev);
    }
}
