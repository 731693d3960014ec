/*
 * Abstract click listener that passes every click straight to onClicked for subclasses.
 */
package com.rennorex.footapp.base.callback;

import android.view.View;

/**
 * 把点击交给 onClicked 处理的监听。
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onClicked(v);
    }

    public abstract void onClicked(View v);
}
