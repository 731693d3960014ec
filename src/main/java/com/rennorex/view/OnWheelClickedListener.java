/*
 * Callback for a tap on the item at itemIndex of a wheel.
 */
package com.rennorex.view;

/**
 * 滚轮点击侦听器接口
 */
public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}
