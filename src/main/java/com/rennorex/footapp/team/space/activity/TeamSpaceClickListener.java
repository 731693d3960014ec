/*
 * Routes view clicks to the static TeamSpaceActivity.onTeamSpaceClick, giving the activity held
 * since creation as the first argument.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;

final class TeamSpaceClickListener implements View.OnClickListener {
  private final TeamSpaceActivity activity;

  private TeamSpaceClickListener(TeamSpaceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TeamSpaceActivity activity) {
    return new TeamSpaceClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    TeamSpaceActivity.onTeamSpaceClick(activity, v);
  }
}
