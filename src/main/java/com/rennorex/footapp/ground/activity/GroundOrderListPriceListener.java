package com.rennorex.footapp.ground.activity;

import com.rennorex.footapp.ground.adapter.GroundOrderListAdapter;

/**
 * Passes the price, id and int from a pay click unchanged to the held activity.
 */
final class GroundOrderListPriceListener implements GroundOrderListAdapter.OnPayClickListener {
    private final GroundOrderListActivity activity;

    private GroundOrderListPriceListener(GroundOrderListActivity groundOrderListActivity) {
        this.activity = groundOrderListActivity;
    }

    public static GroundOrderListAdapter.OnPayClickListener create(GroundOrderListActivity groundOrderListActivity) {
        return new GroundOrderListPriceListener(groundOrderListActivity);
    }

    @Override
    public void onPayClick(double d, long j, int i) {
        GroundOrderListActivity.access$3200(this.activity, d, j, i);
    }
}
