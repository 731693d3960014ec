/*
 * Forwards each like from the feedback list adapter, with zone id and status unchanged, to the
 * fragment's sendZoneAction; the fragment is the only state it holds.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.adapter.FeedbackListAdapter;

final class FeedbackThumbsUpCallback implements FeedbackListAdapter.ThumbsUpListener {
    private final FeedbackFragment fragment;

    private FeedbackThumbsUpCallback(FeedbackFragment fragment){
        this.fragment = fragment;
    }

    public static FeedbackListAdapter.ThumbsUpListener create(FeedbackFragment fragment){
        return new FeedbackThumbsUpCallback(fragment);
    }
    @Override
    public void onThumbsUp(long zoneId, String status) {
        fragment.sendZoneAction(zoneId, status);
    }
}
