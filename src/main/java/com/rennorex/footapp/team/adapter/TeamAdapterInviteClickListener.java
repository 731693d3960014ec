/*
 * Routes any tap to the invite screen for the team held by TeamFragmentAdapter.
 */
package com.rennorex.footapp.team.adapter;

import android.view.View;

/**
 * Opens the invite page for the adapter's team on any click.
 */
final class TeamAdapterInviteClickListener implements View.OnClickListener {

    private final TeamFragmentAdapter adapter;


    private TeamAdapterInviteClickListener(TeamFragmentAdapter adapter) {

        this.adapter = adapter;
    }

    public static View.OnClickListener create(TeamFragmentAdapter adapter) {
        return new TeamAdapterInviteClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // teamBean is read at click time, so the current team id and admin flag are sent, and an
        // empty string fills the last argument.
        com.rennorex.footapp.util.common.PageRouter.getInstance().startInvite(adapter.context, adapter.teamBean.teamData.teamid, adapter.teamBean.teamData.isadmin, "");
    }
}
