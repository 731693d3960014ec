/*
 * Routes a view click to the team schedule page, launched from the adapter's context cast to an
 * Activity.
 */
package com.rennorex.footapp.account.other;

import android.view.View;

/**
 * Opens the schedule of the adapter's team.

 */
final class OtherTeamScheduleClickListener implements View.OnClickListener {

  private final OtherTeamAdapter adapter;

  private OtherTeamScheduleClickListener(OtherTeamAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(OtherTeamAdapter adapter) {
    return new OtherTeamScheduleClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    // The team id and admin flag are read from bean.teamData on each click, not captured at
    // creation, so swapping the adapter's bean changes which schedule opens.
    com.rennorex.footapp.util.common.PageRouter.getInstance().toTeamSchedule((android.app.Activity) adapter.context, adapter.bean.teamData.teamid, adapter.bean.teamData.isadmin);
  }
}
