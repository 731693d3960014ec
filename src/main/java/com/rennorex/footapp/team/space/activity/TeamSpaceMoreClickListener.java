/*
 * Routes clicks to the static TeamSpaceActivity.onMoreClick with the held activity; each create
 * call makes a new listener bound to that activity.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;

final class TeamSpaceMoreClickListener implements View.OnClickListener {
  private final TeamSpaceActivity activity;

  private TeamSpaceMoreClickListener(TeamSpaceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TeamSpaceActivity activity) {
    return new TeamSpaceMoreClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    TeamSpaceActivity.onMoreClick(activity, v);
  }
}
