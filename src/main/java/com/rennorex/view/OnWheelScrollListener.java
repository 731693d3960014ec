/*
 * Callback pair marking when a wheel starts and stops scrolling.
 */
package com.rennorex.view;

/**
 * 滚轮滚动侦听器接口
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
