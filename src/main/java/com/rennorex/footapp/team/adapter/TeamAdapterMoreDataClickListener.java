package com.rennorex.footapp.team.adapter;

import android.view.View;

/**
 * Opens the team data page for the adapter's team. It keeps no state beyond the adapter reference.
 */
final class TeamAdapterMoreDataClickListener implements View.OnClickListener {
  private final TeamFragmentAdapter adapter;

  private TeamAdapterMoreDataClickListener(TeamFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(TeamFragmentAdapter adapter) {
    return new TeamAdapterMoreDataClickListener(adapter);
  }

  @Override public void onClick(View v) {
    com.rennorex.footapp.util.common.PageRouter.getInstance().startTeamData((android.app.Activity) adapter.context, adapter.teamBean.teamData.teamid, adapter.teamBean.teamData.isadmin);
  }
}
