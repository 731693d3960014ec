package com.rennorex.footapp.ground.activity;

import android.view.View;

/**
 * Closes the order list.
 */
final class GroundOrderListClickListener implements View.OnClickListener {
    private final GroundOrderListActivity activity;

    private GroundOrderListClickListener(GroundOrderListActivity groundOrderListActivity) {
        this.activity = groundOrderListActivity;
    }

    public static View.OnClickListener create(GroundOrderListActivity groundOrderListActivity) {
        return new GroundOrderListClickListener(groundOrderListActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
