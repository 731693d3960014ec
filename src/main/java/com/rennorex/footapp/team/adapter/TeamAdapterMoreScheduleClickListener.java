/*
 * Reads adapter.teamBean.teamData on each click, so it follows the adapter's current team, unlike
 * the listeners that capture a response.
 */
package com.rennorex.footapp.team.adapter;

import android.view.View;

/**
 * Opens the schedule for the adapter's team on any click.
 */
final class TeamAdapterMoreScheduleClickListener implements View.OnClickListener {
  private final TeamFragmentAdapter adapter;

  private TeamAdapterMoreScheduleClickListener(TeamFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(TeamFragmentAdapter adapter) {
    return new TeamAdapterMoreScheduleClickListener(adapter);
  }

  @Override public void onClick(View v) {
    // teamBean and its teamData must be non-null when clicked, or this throws
    // NullPointerException.
    com.rennorex.footapp.util.common.PageRouter.getInstance().startSchedule((android.app.Activity) adapter.context, adapter.teamBean.teamData.teamid, adapter.teamBean.teamData.isadmin, adapter.teamBean.teamData.areaname);
  }
}
