/*
 * Order-click callback for the order list adapter. It opens the order detail screen for the id it
 * receives, from the order-list activity.
 */
package com.rennorex.footapp.ground.activity;

import com.rennorex.footapp.ground.adapter.GroundOrderListAdapter;

/**
 * Opens the detail of the clicked order.
 */
final class GroundOrderListOrderClickListener implements GroundOrderListAdapter.OnOrderClickListener {
    private final GroundOrderListActivity activity;

    private GroundOrderListOrderClickListener(GroundOrderListActivity groundOrderListActivity) {
        this.activity = groundOrderListActivity;
    }

    public static GroundOrderListAdapter.OnOrderClickListener create(GroundOrderListActivity groundOrderListActivity) {
        return new GroundOrderListOrderClickListener(groundOrderListActivity);
    }

    @Override
    public void onOrderClick(long orderId) {
        // The order id from the adapter is passed through unchanged.
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openGroundOrderDetail(this.activity, orderId);
    }
}
