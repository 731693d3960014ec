package com.rennorex.footapp.team.match.matchdetail.activity;

/**
 * Runnable that calls handleScrollToTop on the bound activity, on whatever thread runs it.
 */
final class HostGoalScrollToTopTask implements Runnable {
    private final MatchEventHostGoalActivity activity;

    private HostGoalScrollToTopTask(MatchEventHostGoalActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MatchEventHostGoalActivity activity) {
        return new HostGoalScrollToTopTask(activity);
    }

    @Override
    public void run() {
        MatchEventHostGoalActivity.handleScrollToTop(activity);
    }
}
