package com.rennorex.footapp.team.adapter;

import android.view.View;

import com.rennorex.footapp.bean.TeamInfoResponse;

/**
 * The response is fixed at creation, so a click always opens the schedule of that response's team
 * even if the adapter later binds another.
 */
final class TeamAdapterInfoScheduleClickListener implements View.OnClickListener {
  private final TeamFragmentAdapter adapter;
  private final TeamInfoResponse response;

  private TeamAdapterInfoScheduleClickListener(TeamFragmentAdapter adapter, TeamInfoResponse response) {
    this.adapter = adapter;
    this.response = response;
  }

  public static View.OnClickListener create(TeamFragmentAdapter adapter, TeamInfoResponse response) {
    return new TeamAdapterInfoScheduleClickListener(adapter, response);
  }

  @Override public void onClick(View v) {
    com.rennorex.footapp.util.common.PageRouter.getInstance().startSchedule((android.app.Activity) adapter.context, response.teamid, response.isadmin, response.areaname);
  }
}
