/*
 * Opens the team info screen when tapped, using the team id from the TeamInfoResponse supplied to
 * create.
 */
package com.rennorex.footapp.team.adapter;

import android.view.View;

import com.rennorex.footapp.bean.TeamInfoResponse;

/**
 * Opens the team info page for the team of the response captured at creation.
 */
final class TeamInfoClickListener implements View.OnClickListener {

    private final TeamFragmentAdapter adapter;
    private final TeamInfoResponse response;


    private TeamInfoClickListener(TeamFragmentAdapter adapter, TeamInfoResponse response) {

        this.adapter = adapter;
        this.response = response;
    }

    public static View.OnClickListener create(TeamFragmentAdapter adapter, TeamInfoResponse response) {
        return new TeamInfoClickListener(adapter, response);
    }

    @Override
    public void onClick(View view) {
        // The response is the one captured at creation rather than one re-read from the adapter,
        // and adapter.context must be an Activity for the cast.
        com.rennorex.footapp.util.common.PageRouter.getInstance().startTeamInfo((android.app.Activity) adapter.context, response.teamid);
    }
}
