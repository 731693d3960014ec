/*
 * Captures one TeamInfoResponse, so the space page opened on click uses that response's teamid and
 * isadmin, not later bindings.
 */
package com.rennorex.footapp.team.adapter;

import android.view.View;

import com.rennorex.footapp.bean.TeamInfoResponse;

/**
 * Opens the team space for the team of the response captured at creation.
 */
final class TeamAdapterInfoSpaceClickListener implements View.OnClickListener {
  private final TeamFragmentAdapter adapter;
  private final TeamInfoResponse response;

  private TeamAdapterInfoSpaceClickListener(TeamFragmentAdapter adapter, TeamInfoResponse response) {
    this.adapter = adapter;
    this.response = response;
  }

  public static View.OnClickListener create(TeamFragmentAdapter adapter, TeamInfoResponse response) {
    return new TeamAdapterInfoSpaceClickListener(adapter, response);
  }

  @Override public void onClick(View v) {
    // The cast needs the adapter to hold an Activity context; any other context throws
    // ClassCastException.
    com.rennorex.footapp.util.common.PageRouter.getInstance().startSpace((android.app.Activity) adapter.context, response.teamid, response.isadmin);
  }
}
