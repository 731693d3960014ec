package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchFootNumberAdapter;

/**
 * Passes the player id, then the name, chosen in the scorer grid unchanged to handleScorerSelected.
 * The argument order follows the interface's two strings.
 */
final class HostGoalScorerSelectedListener implements MatchFootNumberAdapter.OnNumberSelectedListener {
    private final MatchEventHostGoalActivity activity;

    private HostGoalScorerSelectedListener(MatchEventHostGoalActivity activity) {
        this.activity = activity;
    }

    public static MatchFootNumberAdapter.OnNumberSelectedListener create(MatchEventHostGoalActivity activity) {
        return new HostGoalScorerSelectedListener(activity);
    }

    @Override
    public void onNumberSelected(String playerId, String playerName) {
        MatchEventHostGoalActivity.handleScorerSelected(activity, playerId, playerName);
    }
}
