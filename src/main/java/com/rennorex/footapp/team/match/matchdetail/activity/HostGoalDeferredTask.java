package com.rennorex.footapp.team.match.matchdetail.activity;

/**
 * Runnable that calls handleDeferredTask on the bound activity, on whatever thread runs it.
 */
final class HostGoalDeferredTask implements Runnable {
    private final MatchEventHostGoalActivity activity;

    private HostGoalDeferredTask(MatchEventHostGoalActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MatchEventHostGoalActivity activity) {
        return new HostGoalDeferredTask(activity);
    }

    @Override
    public void run() {
        MatchEventHostGoalActivity.handleDeferredTask(activity);
    }
}
