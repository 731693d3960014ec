package com.rennorex.footapp.ground.activity;

import com.rennorex.footapp.widget.dialog.CashierDialog.CashierCallback;

/**
 * Forwards the no-argument callback to the held activity.
 */
final class CashierCallbackListener implements CashierCallback {
    private final GroundCashierActivity activity;

    private CashierCallbackListener(GroundCashierActivity activity) {
        this.activity = activity;
    }

    public static CashierCallback create(GroundCashierActivity activity) {
        return new CashierCallbackListener(activity);
    }

    @Override
    public void onCallback() {
        GroundCashierActivity.access$3300(this.activity);
    }
}
