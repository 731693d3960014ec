/*
 * Callback for a wheel's selected index moving from oldValue to newValue.
 */
package com.rennorex.view;

/**
 * 滚轮改变侦听器接口
 *
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
