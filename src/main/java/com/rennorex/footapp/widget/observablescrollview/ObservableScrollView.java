/*
 * A ScrollView that reports scroll offsets and touch gestures to one
 * ObservableScrollViewCallbacks. A down event seen in onInterceptTouchEvent starts a gesture: it
 * sets firstScroll and dragging and records the current offset. onScrollChanged then passes each
 * new offset with those flags and clears firstScroll after the first report. An up or cancel in
 * onTouchEvent clears dragging and compares the latest offset with the recorded one to report UP,
 * DOWN or STOP.
 */
package com.rennorex.footapp.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 报告滚动的 ScrollView：滚动位置变化、手指按下、手指抬起（及这次拖动的方向）都通知回调
 */
public class ObservableScrollView extends ScrollView {

    private ObservableScrollViewCallbacks callbacks;
    /**
     * Last offset seen by onScrollChanged; the down snapshot and the release comparison both use
     * it rather than calling getScrollY.
     */
    private int prevScrollY;
    private int downScrollY;
    /**
     * True from a down event until the first scroll report of that gesture.
     */
    private boolean firstScroll;
    private boolean dragging;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public int getCurrentScrollY() {
        return getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(t, firstScroll, dragging);
            // Cleared only after a listener was told, so with no listener the flag stays set until
            // a later scroll is reported.
            firstScroll = false;
        }
        prevScrollY = t;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            dragging = true;
            // Direction on release is measured from this offset, not from where the finger went
            // down.
            downScrollY = prevScrollY;
            if (callbacks != null) {
                callbacks.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (callbacks != null) {
                // Example: down at offset 100, last offset 340 gives UP, since the offset grew as
                // the content moved up; 40 gives DOWN; an equal offset gives STOP.
                ScrollState state = prevScrollY > downScrollY ? ScrollState.UP
                        : prevScrollY < downScrollY ? ScrollState.DOWN : ScrollState.STOP;
                callbacks.onUpOrCancelMotionEvent(state);
            }
        }
        return super.onTouchEvent(ev);
    }
}
