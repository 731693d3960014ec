package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchEventAdapter;

/**
 * Same interface as ModifyEventGuestDeleteListener, for the team event list. The int goes to
 * handleTeamEventDelete as a position.
 */
final class ModifyEventTeamDeleteListener implements MatchEventAdapter.OnDeleteListener {
    private final MatchModifyEventActivity activity;

    private ModifyEventTeamDeleteListener(MatchModifyEventActivity activity) {
        this.activity = activity;
    }

    public static MatchEventAdapter.OnDeleteListener create(MatchModifyEventActivity activity) {
        return new ModifyEventTeamDeleteListener(activity);
    }

    @Override
    public void onDelete(int position) {
        MatchModifyEventActivity.handleTeamEventDelete(activity, position);
    }
}
