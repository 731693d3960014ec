package com.rennorex.footapp.ground.activity;

import android.view.View;

/**
 * Forwards the clicked view to a different activity method than GroundOrderListClickListener.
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
        GroundOrderListActivity.access$3400(this.activity, view);
    }
}
