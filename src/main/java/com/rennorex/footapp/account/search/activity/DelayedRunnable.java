package com.rennorex.footapp.account.search.activity;

/**
 * Runs SearchActivity.DelayedTask.handleRun for its owner whenever this runnable is executed or
 * posted.
 */
final class DelayedRunnable implements java.lang.Runnable {
        private final SearchActivity.DelayedTask owner;

        private DelayedRunnable(SearchActivity.DelayedTask owner) {
            this.owner = owner;
        }

        public static java.lang.Runnable create(SearchActivity.DelayedTask owner) {
            return new DelayedRunnable(owner);
        }

        @Override
        public void run() {
            SearchActivity.DelayedTask.handleRun(owner);
        }
    }
