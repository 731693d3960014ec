/*
 * Bridges the library callback to the WheelView-typed overload by a cast. The cast throws
 * ClassCastException if a wheel of another class reports a change.
 */
package com.rennorex.footapp.widget.view;

/**
 * 滚轮当前项改变的回调（同 com.rennorex.view.OnWheelChangedListener，滚轮为本包的 WheelView）
 */
public interface OnWheelChangedListener extends com.rennorex.view.OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);

    @Override
    default void onChanged(com.rennorex.view.WheelView wheel, int oldValue, int newValue) {
        onChanged((WheelView) wheel, oldValue, newValue);
    }
}
