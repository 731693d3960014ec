package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchFootNumberAdapter;

/**
 * Uses the same interface as the assist grid's listener but routes the position tapped in the
 * scorer grid to handleScorerPositionClick. The listener the adapter is given decides the behaviour.
 */
final class HostGoalScorerPositionClickListener implements MatchFootNumberAdapter.OnPositionClickListener {
    private final MatchEventHostGoalActivity activity;

    private HostGoalScorerPositionClickListener(MatchEventHostGoalActivity activity) {
        this.activity = activity;
    }

    public static MatchFootNumberAdapter.OnPositionClickListener create(MatchEventHostGoalActivity activity) {
        return new HostGoalScorerPositionClickListener(activity);
    }

    @Override
    public void onPositionClick(int position) {
        MatchEventHostGoalActivity.handleScorerPositionClick(activity, position);
    }
}
