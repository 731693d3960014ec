package com.rennorex.footapp.team.adapter;

import android.view.View;

import com.rennorex.footapp.bean.TeamInfoResponse;

/**
 * Forwards share clicks with the response captured at creation. A listener built with a null
 * response passes null on.
 */
final class TeamAdapterInfoShareClickListener implements View.OnClickListener {
  private final TeamFragmentAdapter adapter;
  private final TeamInfoResponse response;

  private TeamAdapterInfoShareClickListener(TeamFragmentAdapter adapter,
      TeamInfoResponse response) {
    this.adapter = adapter;
    this.response = response;
  }

  public static View.OnClickListener create(TeamFragmentAdapter adapter,
      TeamInfoResponse response) {
    return new TeamAdapterInfoShareClickListener(adapter, response);
  }

  @Override public void onClick(View v) {
    adapter.onInfoShare(response, v);
  }
}
