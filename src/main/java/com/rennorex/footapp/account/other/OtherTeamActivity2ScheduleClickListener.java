/*
 * Opens the other team's schedule screen through ActivityNavigator on each click. The team id and
 * area name are read from the activity's teamInfo at click time, so teamInfo must be set before
 * the view can be clicked.
 */
package com.rennorex.footapp.account.other;

import android.view.View;

final class OtherTeamActivity2ScheduleClickListener implements View.OnClickListener {

  private final OtherTeamActivity2 activity;

  private OtherTeamActivity2ScheduleClickListener(OtherTeamActivity2 activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OtherTeamActivity2 activity) {
    return new OtherTeamActivity2ScheduleClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openOtherTeamSchedule(activity, activity.teamInfo.teamid, activity.teamInfo.areaname);
  }
}
