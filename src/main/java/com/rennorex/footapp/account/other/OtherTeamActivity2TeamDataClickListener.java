/*
 * Opens the team data screen with the team id and the activity's isAdmin flag, both read when the
 * click happens.
 */
package com.rennorex.footapp.account.other;

import android.view.View;

final class OtherTeamActivity2TeamDataClickListener implements View.OnClickListener {

  private final OtherTeamActivity2 activity;

  private OtherTeamActivity2TeamDataClickListener(OtherTeamActivity2 activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OtherTeamActivity2 activity) {
    return new OtherTeamActivity2TeamDataClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // A team id of 0L makes the click do nothing at all; any other value, including a negative
    // one, opens the screen.
    if (activity.teamInfo.teamid != 0L) {
      com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openTeamData(activity, activity.teamInfo.teamid, activity.isAdmin);
    }
  }
}
