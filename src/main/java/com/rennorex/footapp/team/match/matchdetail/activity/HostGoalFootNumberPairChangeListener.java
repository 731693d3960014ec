package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchFootNumberAdapter;

/**
 * Passes assistNumber, then footNumber, unchanged to handlePairNumberChange. The argument order
 * follows the interface's two strings.
 */
final class HostGoalFootNumberPairChangeListener implements MatchFootNumberAdapter.OnNumberSelectedListener {
    private final MatchEventHostGoalActivity activity;

    private HostGoalFootNumberPairChangeListener(MatchEventHostGoalActivity activity) {
        this.activity = activity;
    }

    public static MatchFootNumberAdapter.OnNumberSelectedListener create(MatchEventHostGoalActivity activity) {
        return new HostGoalFootNumberPairChangeListener(activity);
    }

    @Override
    public void onNumberSelected(String assistNumber, String footNumber) {
        MatchEventHostGoalActivity.handlePairNumberChange(activity, assistNumber, footNumber);
    }
}
