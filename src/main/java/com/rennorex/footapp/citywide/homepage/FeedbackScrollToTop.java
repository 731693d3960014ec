package com.rennorex.footapp.citywide.homepage;

/**
 * Runs FeedbackFragment.scrollToTop on the captured fragment each time it is executed.
 */
final class FeedbackScrollToTop implements Runnable {
    private final FeedbackFragment fragment;

    private FeedbackScrollToTop(FeedbackFragment fragment){
        this.fragment = fragment;
    }

    public static Runnable create(FeedbackFragment fragment){
        return new FeedbackScrollToTop(fragment);
    }
    @Override
    public void run() {
        FeedbackFragment.scrollToTop(fragment);
    }
}
