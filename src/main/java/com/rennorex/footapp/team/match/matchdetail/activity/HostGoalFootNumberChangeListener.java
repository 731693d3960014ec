package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchFootNumberAdapter;

/**
 * Uses the same interface as the select listener but routes the position to
 * handleFootNumberChange. The listener the adapter is given decides the behaviour.
 */
final class HostGoalFootNumberChangeListener implements MatchFootNumberAdapter.OnPositionClickListener {
    private final MatchEventHostGoalActivity activity;

    private HostGoalFootNumberChangeListener(MatchEventHostGoalActivity activity) {
        this.activity = activity;
    }

    public static MatchFootNumberAdapter.OnPositionClickListener create(MatchEventHostGoalActivity activity) {
        return new HostGoalFootNumberChangeListener(activity);
    }

    @Override
    public void onPositionClick(int position) {
        MatchEventHostGoalActivity.handleFootNumberChange(activity, position);
    }
}
