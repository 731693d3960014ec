package com.rennorex.footapp.ground.activity;

import com.rennorex.footapp.widget.dialog.CashierInputDialog.CashierInputCallback;

/**
 * Passes the entered string unchanged to the held activity.
 */
final class CashierInputListener implements CashierInputCallback {
    private final GroundCashierActivity activity;

    private CashierInputListener(GroundCashierActivity activity) {
        this.activity = activity;
    }

    public static CashierInputCallback create(GroundCashierActivity activity) {
        return new CashierInputListener(activity);
    }

    @Override
    public void onInput(String str) {
        GroundCashierActivity.access$3500(this.activity, str);
    }
}
