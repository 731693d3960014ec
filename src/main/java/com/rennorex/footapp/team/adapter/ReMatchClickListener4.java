package com.rennorex.footapp.team.adapter;

import android.view.View;

import com.rennorex.footapp.bean.Match;

/**
 * Holds only the match, with no position, and forwards the click and the tapped view to
 * TeamReMatchListAdapter.onMatchActionClick4.
 */
final class ReMatchClickListener4 implements View.OnClickListener {

    private final TeamReMatchListAdapter adapter;
    private final Match match;


    private ReMatchClickListener4(TeamReMatchListAdapter adapter, Match match) {

        this.adapter = adapter;
        this.match = match;
    }

    public static View.OnClickListener create(TeamReMatchListAdapter adapter, Match match) {
        return new ReMatchClickListener4(adapter, match);
    }

    @Override
    public void onClick(View view) {
        if (match.rivalid != 0L) {
            com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openOtherTeam(adapter.context, match.rivalid);
        }
    }
}
