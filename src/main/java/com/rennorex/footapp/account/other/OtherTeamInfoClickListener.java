/*
 * Opens the team info page for the team captured when the listener was made, launching it from the
 * adapter's context.
 */
package com.rennorex.footapp.account.other;

import android.view.View;

import com.rennorex.footapp.bean.TeamInfoResponse;

final class OtherTeamInfoClickListener implements View.OnClickListener {

  private final OtherTeamAdapter adapter;

  private final TeamInfoResponse teamInfo;

  private OtherTeamInfoClickListener(OtherTeamAdapter adapter, TeamInfoResponse teamInfo) {
    this.adapter = adapter;
    this.teamInfo = teamInfo;
  }

  public static View.OnClickListener create(OtherTeamAdapter adapter, TeamInfoResponse teamInfo) {
    return new OtherTeamInfoClickListener(adapter, teamInfo);
  }

  @Override
  public void onClick(View view) {
    // The adapter's context is cast to Activity, so a non-Activity context throws
    // ClassCastException here; teamid is read from the captured response at click time, so later
    // changes to that object are seen.
    com.rennorex.footapp.util.common.PageRouter.getInstance().toTeamInfo((android.app.Activity) adapter.context, teamInfo.teamid);
  }
}
