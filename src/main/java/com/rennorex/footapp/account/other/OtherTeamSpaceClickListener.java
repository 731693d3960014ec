/*
 * Routes a view click to the team space page, launched from the adapter's context cast to an
 * Activity.
 */
package com.rennorex.footapp.account.other;

import android.view.View;

/**
 * Opens the space of the adapter's team, if it has a team id.

 */
final class OtherTeamSpaceClickListener implements View.OnClickListener {

  private final OtherTeamAdapter adapter;

  private OtherTeamSpaceClickListener(OtherTeamAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(OtherTeamAdapter adapter) {
    return new OtherTeamSpaceClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    // A team id of exactly 0L is treated as no team and the click is ignored; any other value,
    // including a negative one, opens the space.
    if (adapter.bean.teamData.teamid != 0L) {
      com.rennorex.footapp.util.common.PageRouter.getInstance().toTeamSpace((android.app.Activity) adapter.context, adapter.bean.teamData.teamid);
    }
  }
}
