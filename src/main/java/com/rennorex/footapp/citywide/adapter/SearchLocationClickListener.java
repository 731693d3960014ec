/*
 * Reports a tapped location search result to the adapter's itemClickListener, with the row's
 * position and its place bean.
 */
package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.PoiBean;

/**
 * A search result: reports its position and place to the adapter's item listener.
 */
final class SearchLocationClickListener implements View.OnClickListener {
    private final SearchLocationAdapter adapter;
    /**
     * The position is fixed at bind time, so it is the row's index as bound, not a live adapter
     * position.
     */
    private final int position;
    private final PoiBean poi;

    private SearchLocationClickListener(SearchLocationAdapter adapter, int position, PoiBean poi) {
        this.adapter = adapter;
        this.position = position;
        this.poi = poi;
    }

    public static View.OnClickListener create(SearchLocationAdapter adapter, int position, PoiBean poi) {
        return new SearchLocationClickListener(adapter, position, poi);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time; a null one makes the tap a no-op.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, poi);
        }
    }
}
