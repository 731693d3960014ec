package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.bean.TeamInfoResponse;

/**
 * Binds one TeamInfoResponse at creation; each quit choice calls TeamDataInfoActivity.onQuitOption
 * with that response and the chosen position.
 */
final class TeamDataSelectListener implements TeamDataInfoActivity.QuitOptionAction {
  private final TeamDataInfoActivity activity;

  private final TeamInfoResponse response;

  private TeamDataSelectListener(TeamDataInfoActivity activity, TeamInfoResponse response) {
    this.activity = activity;
    this.response = response;
  }

  public static TeamDataInfoActivity.QuitOptionAction create(TeamDataInfoActivity activity, TeamInfoResponse response) {
    return new TeamDataSelectListener(activity, response);
  }

  @Override
  public void onQuitOption(int position) {
    TeamDataInfoActivity.onQuitOption(activity, response, position);
  }
}
