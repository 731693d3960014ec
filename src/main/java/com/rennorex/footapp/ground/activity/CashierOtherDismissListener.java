/*
 * Hides the soft keyboard 200 ms after the set-pay-password dialog closes, using a one-shot Timer
 * created anew for each dismissal.
 */
package com.rennorex.footapp.ground.activity;

import android.content.DialogInterface;

/**
 * Hides the keyboard 200 ms after the set-pay-password dialog is dismissed.
 */
final class CashierOtherDismissListener implements DialogInterface.OnDismissListener {
    private final GroundCashierActivity activity;

    private CashierOtherDismissListener(GroundCashierActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(GroundCashierActivity activity) {
        return new CashierOtherDismissListener(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        final java.util.Timer timer = new java.util.Timer();
        timer.schedule(new java.util.TimerTask() {  //延迟200毫秒隐藏键盘
            @Override
            public void run() {
                // Cancelling here does not stop the task that is already running. It only ends the
                // timer once run returns, so the keyboard is still hidden on the next line.
                timer.cancel();
                com.rennorex.footapp.util.common.KeyboardUtil.hideKeyboard(activity);
            }
        }, 200);
    }
}
