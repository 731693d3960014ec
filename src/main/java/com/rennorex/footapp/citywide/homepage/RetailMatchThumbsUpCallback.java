package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.adapter.RetailMatchListAdapter;

/**
 * Forwards thumbs-up changes, with zone id and status, to the static
 * RetailMatchFragment.sendAction; it holds no other state.
 */
final class RetailMatchThumbsUpCallback implements RetailMatchListAdapter.OnPariseListener {
    private final RetailMatchFragment fragment;

    private RetailMatchThumbsUpCallback(RetailMatchFragment fragment){
        this.fragment = fragment;
    }

    public static RetailMatchListAdapter.OnPariseListener create(RetailMatchFragment fragment){
        return new RetailMatchThumbsUpCallback(fragment);
    }
    @Override
    public void onThumbsUpChanged(long zoneId, String status) {
        RetailMatchFragment.sendAction(fragment, zoneId, status);
    }
}
