package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchFootNumberAdapter;

/**
 * Passes hostNumber and guestNumber to handleNumberSelected in the order they arrive. The pair
 * change variant sends them to handlePairNumberChange instead.
 */
final class HostGoalFootNumberPairSelectListener implements MatchFootNumberAdapter.OnNumberSelectedListener {
    private final MatchEventHostGoalActivity activity;

    private HostGoalFootNumberPairSelectListener(MatchEventHostGoalActivity activity) {
        this.activity = activity;
    }

    public static MatchFootNumberAdapter.OnNumberSelectedListener create(MatchEventHostGoalActivity activity) {
        return new HostGoalFootNumberPairSelectListener(activity);
    }

    @Override
    public void onNumberSelected(String hostNumber, String guestNumber) {
        MatchEventHostGoalActivity.handleNumberSelected(activity, hostNumber, guestNumber);
    }
}
