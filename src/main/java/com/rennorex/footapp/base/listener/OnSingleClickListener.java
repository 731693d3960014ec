/*
 * Applies the same 1000 ms throttle as NoDoubleClickListener, using its constant but keeping its
 * own last-click time per instance, and passes accepted clicks to onSingleClick.
 */
package com.rennorex.footapp.base.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 单次点击监听：一秒内的重复点击不处理。
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > NoDoubleClickListener.MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
