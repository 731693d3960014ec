package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.adapter.CityMatchListAdapter;

/**
 * Loads the clicked match through the fragment's presenter, keeping the fragment referenced while
 * held.
 */
final class CityMatchSelectCallback implements CityMatchListAdapter.MatchClickListener {
    private final CityMatchFragment fragment;

    private CityMatchSelectCallback(CityMatchFragment fragment){
        this.fragment = fragment;
    }

    public static CityMatchListAdapter.MatchClickListener create(CityMatchFragment fragment){
        return new CityMatchSelectCallback(fragment);
    }
    @Override
    public void onMatchClick(long zoneId) {
        fragment.presenter.loadDetail(zoneId);
    }
}
