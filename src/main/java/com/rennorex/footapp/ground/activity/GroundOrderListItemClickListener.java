package com.rennorex.footapp.ground.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the clicked status filter (items are the status labels) in the held activity.
 */
final class GroundOrderListItemClickListener implements AdapterView.OnItemClickListener {
    private final GroundOrderListActivity activity;
    private final String[] items;

    /**
     * The array is stored as given and not copied.
     */
    private GroundOrderListItemClickListener(GroundOrderListActivity groundOrderListActivity, String[] strArr) {
        this.activity = groundOrderListActivity;
        this.items = strArr;
    }

    public static AdapterView.OnItemClickListener create(GroundOrderListActivity groundOrderListActivity, String[] strArr) {
        return new GroundOrderListItemClickListener(groundOrderListActivity, strArr);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.activity.selectStatus(this.items, i);
    }
}
