package com.rennorex.footapp.ground.activity;

import android.view.View;

/**
 * Opens or closes the status filter panel.
 */
final class GroundOrderListOtherClickListener implements View.OnClickListener {
    private final GroundOrderListActivity activity;

    private GroundOrderListOtherClickListener(GroundOrderListActivity groundOrderListActivity) {
        this.activity = groundOrderListActivity;
    }

    public static View.OnClickListener create(GroundOrderListActivity groundOrderListActivity) {
        return new GroundOrderListOtherClickListener(groundOrderListActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.toggleStatusPanel();
    }
}
