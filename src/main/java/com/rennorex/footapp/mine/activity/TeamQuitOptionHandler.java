package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.bean.TeamInfoResponse;

/**
 * Binds one TeamInfoResponse at creation; each quit choice asks the creator to confirm dissolving
 * the team (refused while other players remain) and anyone else to confirm leaving it.
 */
final class TeamQuitOptionHandler implements TeamDataInfoActivity.QuitOptionAction {
  private final TeamDataInfoActivity activity;

  private final TeamInfoResponse response;

  private TeamQuitOptionHandler(TeamDataInfoActivity activity, TeamInfoResponse response) {
    this.activity = activity;
    this.response = response;
  }

  public static TeamDataInfoActivity.QuitOptionAction create(TeamDataInfoActivity activity, TeamInfoResponse response) {
    return new TeamQuitOptionHandler(activity, response);
  }

  @Override
  public void onQuitOption(int position) {
    if (response.iscreater == 1) {
      if (response.playercount > 1) {
        com.rennorex.footapp.base.controller.ToastUtils.showToast("球员未全部退出球队,不可解散");
      } else {
        activity.showDissolveConfirm(response.playercount, response.teamid);
      }
    } else {
      activity.showLeaveConfirm();
    }
  }
}
