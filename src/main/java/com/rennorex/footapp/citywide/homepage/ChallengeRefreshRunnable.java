package com.rennorex.footapp.citywide.homepage;

/**
 * Scrolls the challenge list back to the top.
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
