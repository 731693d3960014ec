package com.rennorex.footapp.account.search.activity;

/**
 * Hides the owner's progress view whenever this runnable is executed or posted, as the delayed
 * task after a search reply does.
 */
final class HideProgressRunnable implements java.lang.Runnable {
        private final SearchActivity owner;

        private HideProgressRunnable(SearchActivity owner) {
            this.owner = owner;
        }

        public static java.lang.Runnable create(SearchActivity owner) {
            return new HideProgressRunnable(owner);
        }

        @Override
        public void run() {
            owner.hideProgress();
        }
    }
