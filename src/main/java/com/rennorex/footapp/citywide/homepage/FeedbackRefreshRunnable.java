package com.rennorex.footapp.citywide.homepage;

/**
 * Runs FeedbackFragment.scrollToTop on the captured fragment each time it is executed.
 */
final class FeedbackRefreshRunnable implements Runnable {
    private final FeedbackFragment fragment;

    private FeedbackRefreshRunnable(FeedbackFragment fragment){
        this.fragment = fragment;
    }

    public static Runnable create(FeedbackFragment fragment){
        return new FeedbackRefreshRunnable(fragment);
    }
    @Override
    public void run() {
        FeedbackFragment.scrollToTop(fragment);
    }
}
