package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchFootNumberAdapter;

/**
 * Forwards the tapped position to handlePositionClick. The change variant uses the same interface
 * but calls a different handler.
 */
final class HostGoalFootNumberSelectListener implements MatchFootNumberAdapter.OnPositionClickListener {
    private final MatchEventHostGoalActivity activity;

    private HostGoalFootNumberSelectListener(MatchEventHostGoalActivity activity) {
        this.activity = activity;
    }

    public static MatchFootNumberAdapter.OnPositionClickListener create(MatchEventHostGoalActivity activity) {
        return new HostGoalFootNumberSelectListener(activity);
    }

    @Override
    public void onPositionClick(int position) {
        MatchEventHostGoalActivity.handlePositionClick(activity, position);
    }
}
