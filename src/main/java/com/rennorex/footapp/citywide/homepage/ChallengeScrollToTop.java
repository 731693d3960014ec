/*
 * Wraps one challenge fragment so that posting this Runnable reads the fragment's recyclerView
 * when it runs, not when it is created.
 */
package com.rennorex.footapp.citywide.homepage;

/**
 * Scrolls the challenge list back to the top.
 */
final class ChallengeScrollToTop implements Runnable {
    private final ChallengeFrgment fragment;

    private ChallengeScrollToTop(ChallengeFrgment fragment){
        this.fragment = fragment;
    }

    public static Runnable create(ChallengeFrgment fragment){
        return new ChallengeScrollToTop(fragment);
    }
    @Override
    public void run() {
        fragment.recyclerView.smoothScrollToPosition(0);
    }
}
