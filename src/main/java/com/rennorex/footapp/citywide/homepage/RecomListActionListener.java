package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.adapter.RecommentListAdapter;

/**
 * Passes thumbs-up changes from the list adapter to CityRecomFragment.onThumbsUp, with vid
 * and action as given.
 */
final class RecomListActionListener implements RecommentListAdapter.ThumbsUpListener {
    private final CityRecomFragment fragment;

    private RecomListActionListener(CityRecomFragment fragment) {
        this.fragment = fragment;
    }

    public static RecommentListAdapter.ThumbsUpListener create(CityRecomFragment fragment) {
        return new RecomListActionListener(fragment);
    }

    @Override
    public void onThumbsUpChanged(long vid, String action) {
        CityRecomFragment.onThumbsUp(fragment, vid, action);
    }
}
