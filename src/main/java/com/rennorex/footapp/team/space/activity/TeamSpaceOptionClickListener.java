/*
 * Routes clicks to the static TeamSpaceActivity.onOptionClick, passing the activity fixed at
 * creation and the clicked view.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;

final class TeamSpaceOptionClickListener implements View.OnClickListener {
  private final TeamSpaceActivity activity;

  private TeamSpaceOptionClickListener(TeamSpaceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TeamSpaceActivity activity) {
    return new TeamSpaceOptionClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    TeamSpaceActivity.onOptionClick(activity, v);
  }
}
