/*
 * Implements ClickListener by passing every click to the abstract onViewClick.
 */
package com.rennorex.footapp.base.listener;

import android.view.View;

/**
 * 把点击交给 onViewClick 处理的监听。
 */
public abstract class ViewClickListener implements ClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
