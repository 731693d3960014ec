/*
 * Click handler for the cancel-payment dialog's button that leaves the cashier. It posts a stop
 * event, opens the order detail, closes the dialog and finishes the activity.
 */
package com.rennorex.footapp.ground.activity;

import android.view.View;

import com.rennorex.footapp.widget.dialog.CustomDialog;

/**
 * "book_close" of the cancel-payment dialog: abandons payment, opens the order detail and closes
 * the dialog and the cashier.
 */
final class GroundCashierClickListener implements View.OnClickListener {
    private final GroundCashierActivity activity;
    private final CustomDialog owner;

    private GroundCashierClickListener(GroundCashierActivity activity, CustomDialog owner) {
        this.activity = activity;
        this.owner = owner;
    }

    public static View.OnClickListener create(GroundCashierActivity activity, CustomDialog owner) {
        return new GroundCashierClickListener(activity, owner);
    }

    @Override
    public void onClick(View view) {
        // The StopEvent is posted before anything else, so subscribers get it while the cashier is
        // still open.
        com.rennorex.footapp.bus.BusHelper.instance.postEvent(new com.rennorex.footapp.event.StopEvent());
        // orderId is read from the activity when the click happens, not when the listener is
        // created.
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openGroundOrderDetail(this.activity, this.activity.orderId);
        this.owner.dismiss();
        // The dialog is dismissed first and the cashier finished last.
        this.activity.finish();
    }
}
