package com.rennorex.footapp.ground.activity;

import android.content.DialogInterface;

/**
 * A separate dismiss forwarder from CashierDismissListener that routes to a different activity
 * method.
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
        GroundCashierActivity.access$3400(this.activity, dialogInterface);
    }
}
