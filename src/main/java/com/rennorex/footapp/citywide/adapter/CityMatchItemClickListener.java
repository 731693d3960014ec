/*
 * Reports a tapped city match row to the adapter's matchClickListener by its match id; anything
 * that follows is up to the listener.
 */
package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityMatchResponse;

/**
 * A city match row: reports its match id to the adapter's MatchClickListener.
 */
final class CityMatchItemClickListener implements View.OnClickListener {
    private final CityMatchListAdapter adapter;
    /**
     * The match bean is fixed at bind time, so the id reported is that of the row as it was bound.
     */
    private final CityMatchResponse.DataBean.MatchBean match;

    private CityMatchItemClickListener(CityMatchListAdapter adapter, CityMatchResponse.DataBean.MatchBean match) {
        this.adapter = adapter;
        this.match = match;
    }

    public static View.OnClickListener create(CityMatchListAdapter adapter, CityMatchResponse.DataBean.MatchBean match) {
        return new CityMatchItemClickListener(adapter, match);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time; with no listener set, the tap does nothing.
        if (null != adapter.matchClickListener) {
            adapter.matchClickListener.onMatchClick(match.matchid);
        }
    }
}
