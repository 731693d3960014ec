/*
 * Forwards a tap on the list's look-more button to the adapter's lookMoreListener, carrying no
 * data.
 */
package com.rennorex.footapp.citywide.adapter;

import android.view.View;

/**
 * The look-more button of the city match list: tells the adapter's LookMoreListener.
 */
final class CityMatchLookMoreClickListener implements View.OnClickListener {
    private final CityMatchListAdapter adapter;

    private CityMatchLookMoreClickListener(CityMatchListAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(CityMatchListAdapter adapter) {
        return new CityMatchLookMoreClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up at click time, and a null one makes the tap a no-op.
        if (adapter.lookMoreListener != null) {
            adapter.lookMoreListener.onLookMore();
        }
    }
}
