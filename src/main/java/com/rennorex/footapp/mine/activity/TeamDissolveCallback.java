package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.base.Callbacks;

/**
 * Keeps position (the player count) and time (the team id) from creation; on the confirm result
 * it asks the server to dissolve the team when position is at most 1, as
 * TeamDataInfoActivity.showDissolveConfirm does.
 */
final class TeamDissolveCallback implements Callbacks.StringCallback {
  private final TeamDataInfoActivity activity;

  private final int position;

  private final long time;

  private TeamDissolveCallback(TeamDataInfoActivity activity, int position, long time) {
    this.activity = activity;
    this.position = position;
    this.time = time;
  }

  public static Callbacks.StringCallback create(TeamDataInfoActivity activity, int position, long time) {
    return new TeamDissolveCallback(activity, position, time);
  }

  @Override
  public void onResult(String response) {
    if (position <= 1) {
      com.rennorex.footapp.net.HttpDataManager.getHttpManager().outTeam("" + time, new com.rennorex.footapp.net.HttpDataManager.DataCallback() {
        @Override
        public void onSuccess(Object data) {
          com.rennorex.footapp.base.controller.ToastUtils.showToast("解散球队成功");
          activity.refreshMyTeamList();
        }

        @Override
        public void onFailure(String msg, long code) {
          com.rennorex.footapp.base.controller.ToastUtils.showToast(msg);
        }
      });
    }
  }
}
