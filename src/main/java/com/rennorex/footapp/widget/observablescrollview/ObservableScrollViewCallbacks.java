/*
 * Receives each new vertical offset with gesture flags, the start of a touch, and the direction a
 * finished drag took.
 */
package com.rennorex.footapp.widget.observablescrollview;

/**
 * ObservableScrollView 的滚动回调
 */
public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
