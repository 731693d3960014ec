package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchFootNumberAdapter;

/**
 * Forwards the position tapped in the assist grid to handleAssistPositionClick. The scorer grid
 * uses the same interface but calls a different handler.
 */
final class HostGoalAssistPositionClickListener implements MatchFootNumberAdapter.OnPositionClickListener {
    private final MatchEventHostGoalActivity activity;

    private HostGoalAssistPositionClickListener(MatchEventHostGoalActivity activity) {
        this.activity = activity;
    }

    public static MatchFootNumberAdapter.OnPositionClickListener create(MatchEventHostGoalActivity activity) {
        return new HostGoalAssistPositionClickListener(activity);
    }

    @Override
    public void onPositionClick(int position) {
        MatchEventHostGoalActivity.handleAssistPositionClick(activity, position);
    }
}
