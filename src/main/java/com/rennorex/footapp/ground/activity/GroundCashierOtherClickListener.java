/*
 * Click handler for the cancel-payment dialog's other button. It closes only that dialog and
 * leaves the cashier as it was.
 */
package com.rennorex.footapp.ground.activity;

import android.view.View;

import com.rennorex.footapp.widget.dialog.CustomDialog;

/**
 * "book_ok" of the cancel-payment dialog: only closes the dialog.
 */
final class GroundCashierOtherClickListener implements View.OnClickListener {
    private final GroundCashierActivity activity;
    private final CustomDialog owner;

    private GroundCashierOtherClickListener(GroundCashierActivity activity, CustomDialog owner) {
        this.activity = activity;
        this.owner = owner;
    }

    public static View.OnClickListener create(GroundCashierActivity activity, CustomDialog owner) {
        return new GroundCashierOtherClickListener(activity, owner);
    }

    @Override
    public void onClick(View view) {
        // Only the dialog closes; the activity stays, so payment can go on.
        this.owner.dismiss();
    }
}
