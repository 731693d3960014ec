/*
 * Click listener that drops repeat clicks and passes only accepted ones to onNoDoubleClick.
 */
package com.rennorex.footapp.base.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 防止重复点击的点击监听：一秒内的重复点击不处理。
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /**
     * The window in milliseconds; OnSingleClickListener uses it too.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater and the timer resets only on accepted clicks. With an
        // accepted click at t, a click at t+1000 is dropped and one at t+1001 passes. Because
        // lastClickTime starts at 0, the first click always passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * 处理不重复的点击
     */
    public abstract void onNoDoubleClick(View v);
}
