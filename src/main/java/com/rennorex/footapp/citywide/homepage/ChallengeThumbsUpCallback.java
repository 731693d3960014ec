/*
 * Adapter callback that passes each like to the fragment's presenter. The presenter field is read
 * on every call, so a presenter assigned later is the one used.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.adapter.ChallengeListAdapter;

/**
 * A like on a challenge row: sends it through the fragment's presenter.
 */
final class ChallengeThumbsUpCallback implements ChallengeListAdapter.ThumbsUpListener {
    private final ChallengeFrgment fragment;

    private ChallengeThumbsUpCallback(ChallengeFrgment fragment){
        this.fragment = fragment;
    }

    public static ChallengeListAdapter.ThumbsUpListener create(ChallengeFrgment fragment){
        return new ChallengeThumbsUpCallback(fragment);
    }
    @Override
    public void onThumbsUp(long zoneId, String status) {
        // Zone id and status pass through unchanged; no local state is updated here.
        fragment.presenter.sendAction(zoneId, status);
    }
}
