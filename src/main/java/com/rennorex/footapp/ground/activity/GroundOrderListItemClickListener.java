/*
 * Item-click handler for the status filter list. It hands the status array and the clicked
 * position to the order-list activity, which applies the filter.
 */
package com.rennorex.footapp.ground.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the clicked status filter (items are the status labels) in the held activity.
 */
final class GroundOrderListItemClickListener implements AdapterView.OnItemClickListener {
    private final GroundOrderListActivity activity;
    private final String[] items;

    private GroundOrderListItemClickListener(GroundOrderListActivity groundOrderListActivity, String[] statuses) {
        this.activity = groundOrderListActivity;
        this.items = statuses;
    }

    public static AdapterView.OnItemClickListener create(GroundOrderListActivity groundOrderListActivity, String[] statuses) {
        return new GroundOrderListItemClickListener(groundOrderListActivity, statuses);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position is passed as it is, so the array must be in the same order as the rows on
        // screen; the listener keeps the array given at creation.
        this.activity.selectStatus(this.items, position);
    }
}
