package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.base.Callbacks;

/**
 * Keeps position and time from creation and passes them, with the string result, to
 * TeamDataInfoActivity.onResult.
 */
final class TeamDataCallback implements Callbacks.StringCallback {
  private final TeamDataInfoActivity activity;

  private final int position;

  private final long time;

  private TeamDataCallback(TeamDataInfoActivity activity, int position, long time) {
    this.activity = activity;
    this.position = position;
    this.time = time;
  }

  public static Callbacks.StringCallback create(TeamDataInfoActivity activity, int position, long time) {
    return new TeamDataCallback(activity, position, time);
  }

  @Override
  public void onResult(String response) {
    TeamDataInfoActivity.onResult(activity, position, time, response);
  }
}
