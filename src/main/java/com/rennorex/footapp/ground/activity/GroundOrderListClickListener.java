package com.rennorex.footapp.ground.activity;

import android.view.View;

/**
 * Forwards the clicked view to the held activity.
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
        GroundOrderListActivity.access$3700(this.activity, view);
    }
}
