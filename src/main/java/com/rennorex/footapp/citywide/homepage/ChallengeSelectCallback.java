package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.adapter.ChallengeListAdapter;

/**
 * A like on a challenge row: sends it through the fragment's presenter.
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
