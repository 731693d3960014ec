package com.rennorex.footapp.ground.activity;

import com.rennorex.footapp.widget.dialog.CashierDialog.CashierStringCallback;

/**
 * Forwards each string result to the activity it was created with and keeps a strong reference to
 * it.
 */
final class CashierStringListener implements CashierStringCallback {
    private final GroundCashierActivity activity;

    /**
     * Private, so create is the only way to get one.
     */
    private CashierStringListener(GroundCashierActivity activity) {
        this.activity = activity;
    }

    public static CashierStringCallback create(GroundCashierActivity activity) {
        return new CashierStringListener(activity);
    }

    @Override
    public void onResult(String str) {
        GroundCashierActivity.access$3900(this.activity, str);
    }
}
