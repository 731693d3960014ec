package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.adapter.ChallengeListAdapter;

/**
 * Forwards each thumbs-up, zone id and status untouched, to the static
 * ChallengeFrgment.handleThumbsUp.
 */
final class ChallengeSelectCallback implements ChallengeListAdapter.ThumbsUpListener {
    private final ChallengeFrgment fragment;

    private ChallengeSelectCallback(ChallengeFrgment fragment){
        this.fragment = fragment;
    }

    public static ChallengeListAdapter.ThumbsUpListener create(ChallengeFrgment fragment){
        return new ChallengeSelectCallback(fragment);
    }
    @Override
    public void onThumbsUp(long zoneId, String status) {
        fragment.presenter.sendAction(zoneId, status);
    }
}
