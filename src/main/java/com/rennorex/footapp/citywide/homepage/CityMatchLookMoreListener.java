/*
 * Ties one list position to the match adapter's "look more" event, so each event calls the
 * fragment's changeSortOrder with that position.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.adapter.CityMatchListAdapter;

final class CityMatchLookMoreListener implements CityMatchListAdapter.LookMoreListener {
    private final CityMatchFragment fragment;
    /**
     * Fixed at creation; if rows shift afterwards, the old position is still passed.
     */
    private final int position;

    private CityMatchLookMoreListener(CityMatchFragment fragment, int position){
        this.fragment = fragment;
        this.position = position;
    }

    public static CityMatchListAdapter.LookMoreListener create(CityMatchFragment fragment, int position){
        return new CityMatchLookMoreListener(fragment, position);
    }
    @Override
    public void onLookMore() {
        fragment.changeSortOrder(position);
    }
}
