/*
 * Forwards the result string of the cashier dialog straight to the activity's pay password check.
 */
package com.rennorex.footapp.ground.activity;

import com.rennorex.footapp.widget.dialog.CashierDialog.CashierStringCallback;

/**
 * Checks the entered pay password with the activity it was created with.
 */
final class CashierStringListener implements CashierStringCallback {
    private final GroundCashierActivity activity;

    private CashierStringListener(GroundCashierActivity activity) {
        this.activity = activity;
    }

    public static CashierStringCallback create(GroundCashierActivity activity) {
        return new CashierStringListener(activity);
    }

    @Override
    public void onResult(String str) {
        // The string goes on unchanged; unlike the input-dialog callback, no length test happens
        // first.
        this.activity.checkPayPassword(str);
    }
}
