package com.rennorex.footapp.team.adapter;

import android.view.View;

/**
 * Forwards any click, together with the clicked view, to TeamFragmentAdapter.onFragmentClick.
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
        com.rennorex.footapp.util.common.PageRouter.getInstance().startInvite(adapter.context, adapter.teamBean.teamData.teamid, adapter.teamBean.teamData.isadmin, "");
    }
}
