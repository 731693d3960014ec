/*
 * Pay-click callback for the order list adapter. It opens the cashier screen for the chosen order,
 * starting from the order-list activity.
 */
package com.rennorex.footapp.ground.activity;

import com.rennorex.footapp.ground.adapter.GroundOrderListAdapter;

/**
 * Opens the cashier for the order whose pay button was clicked.
 */
final class GroundOrderListPayClickListener implements GroundOrderListAdapter.OnPayClickListener {
    private final GroundOrderListActivity activity;

    private GroundOrderListPayClickListener(GroundOrderListActivity groundOrderListActivity) {
        this.activity = groundOrderListActivity;
    }

    public static GroundOrderListAdapter.OnPayClickListener create(GroundOrderListActivity groundOrderListActivity) {
        return new GroundOrderListPayClickListener(groundOrderListActivity);
    }

    @Override
    public void onPayClick(double pay, long orderId, int payStatus) {
        // The amount, order id and pay status from the adapter go to the cashier unchanged and in
        // the same order.
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openGroundCashier(this.activity, pay, orderId, payStatus);
    }
}
