package com.rennorex.footapp.citywide.homepage;

/**
 * Runs RetailMatchFragment.scrollToTop on the captured fragment each time it is executed.
 */
final class RetailMatchScrollToTop implements Runnable {
    private final RetailMatchFragment fragment;

    private RetailMatchScrollToTop(RetailMatchFragment fragment){
        this.fragment = fragment;
    }

    public static Runnable create(RetailMatchFragment fragment){
        return new RetailMatchScrollToTop(fragment);
    }
    @Override
    public void run() {
        RetailMatchFragment.scrollToTop(fragment);
    }
}
