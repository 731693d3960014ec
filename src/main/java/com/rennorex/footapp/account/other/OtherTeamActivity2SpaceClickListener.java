/*
 * Opens the team space screen through ActivityNavigator on each click. It passes the team id and
 * the isadmin value stored on teamInfo itself, not the activity's isAdmin field that the other
 * OtherTeamActivity2 handlers pass.
 */
package com.rennorex.footapp.account.other;

import android.view.View;

final class OtherTeamActivity2SpaceClickListener implements View.OnClickListener {

  private final OtherTeamActivity2 activity;

  private OtherTeamActivity2SpaceClickListener(OtherTeamActivity2 activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OtherTeamActivity2 activity) {
    return new OtherTeamActivity2SpaceClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openTeamSpace(activity, activity.teamInfo.teamid, activity.teamInfo.isadmin);
  }
}
