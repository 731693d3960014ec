package com.rennorex.footapp.ground.activity;

import com.rennorex.footapp.ground.adapter.GroundOrderListAdapter;

/**
 * Forwards the order id from the adapter's order click to the held activity.
 */
final class GroundOrderListCancelListener implements GroundOrderListAdapter.OnOrderClickListener {
    private final GroundOrderListActivity activity;

    private GroundOrderListCancelListener(GroundOrderListActivity groundOrderListActivity) {
        this.activity = groundOrderListActivity;
    }

    public static GroundOrderListAdapter.OnOrderClickListener create(GroundOrderListActivity groundOrderListActivity) {
        return new GroundOrderListCancelListener(groundOrderListActivity);
    }

    @Override
    public void onOrderClick(long j) {
        GroundOrderListActivity.access$3300(this.activity, j);
    }
}
