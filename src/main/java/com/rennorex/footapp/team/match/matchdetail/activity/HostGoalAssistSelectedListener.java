package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchFootNumberAdapter;

/**
 * Passes the player id and name chosen in the assist grid to handleAssistSelected in the order they
 * arrive. The scorer grid's listener sends them to handleScorerSelected instead.
 */
final class HostGoalAssistSelectedListener implements MatchFootNumberAdapter.OnNumberSelectedListener {
    private final MatchEventHostGoalActivity activity;

    private HostGoalAssistSelectedListener(MatchEventHostGoalActivity activity) {
        this.activity = activity;
    }

    public static MatchFootNumberAdapter.OnNumberSelectedListener create(MatchEventHostGoalActivity activity) {
        return new HostGoalAssistSelectedListener(activity);
    }

    @Override
    public void onNumberSelected(String playerId, String playerName) {
        MatchEventHostGoalActivity.handleAssistSelected(activity, playerId, playerName);
    }
}
