/*
 * Click handler that finishes the order-list activity it was created with.
 */
package com.rennorex.footapp.ground.activity;

import android.view.View;

/**
 * Closes the order list.
 */
final class GroundOrderListCloseClickListener implements View.OnClickListener {
    private final GroundOrderListActivity activity;

    private GroundOrderListCloseClickListener(GroundOrderListActivity groundOrderListActivity) {
        this.activity = groundOrderListActivity;
    }

    public static View.OnClickListener create(GroundOrderListActivity groundOrderListActivity) {
        return new GroundOrderListCloseClickListener(groundOrderListActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
