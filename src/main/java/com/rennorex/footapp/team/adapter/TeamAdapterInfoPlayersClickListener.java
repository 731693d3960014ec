/*
 * Captures one TeamInfoResponse, so the player list opened on click uses that response's teamid
 * and isadmin even if the adapter binds another later.
 */
package com.rennorex.footapp.team.adapter;

import android.view.View;

import com.rennorex.footapp.bean.TeamInfoResponse;

/**
 * Opens the player list for the team of the response captured at creation.
 */
final class TeamAdapterInfoPlayersClickListener implements View.OnClickListener {
  private final TeamFragmentAdapter adapter;
  private final TeamInfoResponse response;

  private TeamAdapterInfoPlayersClickListener(TeamFragmentAdapter adapter,
      TeamInfoResponse response) {
    this.adapter = adapter;
    this.response = response;
  }

  public static View.OnClickListener create(TeamFragmentAdapter adapter,
      TeamInfoResponse response) {
    return new TeamAdapterInfoPlayersClickListener(adapter, response);
  }

  @Override public void onClick(View v) {
    // The adapter's context must be an Activity, or this cast throws ClassCastException when the
    // user clicks.
    com.rennorex.footapp.util.common.PageRouter.getInstance().startPlayers((android.app.Activity) adapter.context, response.teamid, response.isadmin);
  }
}
