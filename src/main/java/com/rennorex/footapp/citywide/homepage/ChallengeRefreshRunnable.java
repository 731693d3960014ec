package com.rennorex.footapp.citywide.homepage;

/**
 * Runs ChallengeFrgment.handleRefresh on the captured fragment each time it is executed.
 */
final class ChallengeRefreshRunnable implements Runnable {
    private final ChallengeFrgment fragment;

    private ChallengeRefreshRunnable(ChallengeFrgment fragment){
        this.fragment = fragment;
    }

    public static Runnable create(ChallengeFrgment fragment){
        return new ChallengeRefreshRunnable(fragment);
    }
    @Override
    public void run() {
        fragment.recyclerView.smoothScrollToPosition(0);
    }
}
