/*
 * Click handler that asks the order-list activity to open or close its status filter panel.
 */
package com.rennorex.footapp.ground.activity;

import android.view.View;

/**
 * Opens or closes the status filter panel.
 */
final class GroundOrderListStatusPanelClickListener implements View.OnClickListener {
    private final GroundOrderListActivity activity;

    private GroundOrderListStatusPanelClickListener(GroundOrderListActivity groundOrderListActivity) {
        this.activity = groundOrderListActivity;
    }

    public static View.OnClickListener create(GroundOrderListActivity groundOrderListActivity) {
        return new GroundOrderListStatusPanelClickListener(groundOrderListActivity);
    }

    @Override
    public void onClick(View view) {
        // The activity decides whether the panel opens or closes; this only forwards the click.
        this.activity.toggleStatusPanel();
    }
}
