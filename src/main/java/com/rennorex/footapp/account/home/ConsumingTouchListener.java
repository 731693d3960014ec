/*
 * Shared touch listener that reports every touch as handled, so a view given it swallows touches
 * instead of passing them to views beneath.
 */
package com.rennorex.footapp.account.home;

import android.view.MotionEvent;
import android.view.View;

final class ConsumingTouchListener implements View.OnTouchListener {
    private static final ConsumingTouchListener INSTANCE = new ConsumingTouchListener();

    private ConsumingTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
