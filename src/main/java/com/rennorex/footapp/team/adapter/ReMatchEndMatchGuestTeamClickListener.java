package com.rennorex.footapp.team.adapter;

import android.view.View;

import com.rennorex.footapp.bean.Match;

/**
 * Holds only the match, with no position, and opens the rival team's page when the match has
 * a rivalid.
 */
final class ReMatchEndMatchGuestTeamClickListener implements View.OnClickListener {

    private final TeamReMatchListAdapter adapter;
    private final Match match;


    private ReMatchEndMatchGuestTeamClickListener(TeamReMatchListAdapter adapter, Match match) {

        this.adapter = adapter;
        this.match = match;
    }

    public static View.OnClickListener create(TeamReMatchListAdapter adapter, Match match) {
        return new ReMatchEndMatchGuestTeamClickListener(adapter, match);
    }

    @Override
    public void onClick(View view) {
        if (match.rivalid != 0L) {
            com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openOtherTeam(adapter.context, match.rivalid);
        }
    }
}
