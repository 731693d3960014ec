package com.rennorex.footapp.citywide.homepage;

/**
 * Runs RetailMatchFragment.scrollToTop on the captured fragment each time it is executed.
 */
final class RetailMatchRefreshRunnable implements Runnable {
    private final RetailMatchFragment fragment;

    private RetailMatchRefreshRunnable(RetailMatchFragment fragment){
        this.fragment = fragment;
    }

    public static Runnable create(RetailMatchFragment fragment){
        return new RetailMatchRefreshRunnable(fragment);
    }
    @Override
    public void run() {
        RetailMatchFragment.scrollToTop(fragment);
    }
}
