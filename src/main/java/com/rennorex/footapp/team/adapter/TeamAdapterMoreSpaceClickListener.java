/*
 * Reads adapter.teamBean.teamData on every click, so it always opens the space of the team bound
 * at that moment.
 */
package com.rennorex.footapp.team.adapter;

import android.view.View;

/**
 * Opens the team space for the adapter's team on any click.
 */
final class TeamAdapterMoreSpaceClickListener implements View.OnClickListener {
  private final TeamFragmentAdapter adapter;

  private TeamAdapterMoreSpaceClickListener(TeamFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(TeamFragmentAdapter adapter) {
    return new TeamAdapterMoreSpaceClickListener(adapter);
  }

  @Override public void onClick(View v) {
    // teamBean and teamData must be non-null at click time, and context must be an Activity.
    com.rennorex.footapp.util.common.PageRouter.getInstance().startSpace((android.app.Activity) adapter.context, adapter.teamBean.teamData.teamid, adapter.teamBean.teamData.isadmin);
  }
}
