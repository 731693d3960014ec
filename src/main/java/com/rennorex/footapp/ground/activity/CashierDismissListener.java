package com.rennorex.footapp.ground.activity;

import android.content.DialogInterface;

/**
 * Forwards dialog dismissal, with the dialog itself, to the held activity.
 */
final class CashierDismissListener implements DialogInterface.OnDismissListener {
    private final GroundCashierActivity activity;

    private CashierDismissListener(GroundCashierActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(GroundCashierActivity activity) {
        return new CashierDismissListener(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        GroundCashierActivity.access$3800(this.activity, dialogInterface);
    }
}
