/*
 * Captures an item position and its TeamZoneData; when a string arrives, it hands both, with the
 * activity, to the static TeamSpaceActivity.onTeamZoneData.
 */
package com.rennorex.footapp.team.space.activity;

import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;

final class TeamZoneDataCallback implements StringCallback {
  private final TeamSpaceActivity activity;

  private final int position;

  /**
   * This is kept by reference, so any change made to the object before the result arrives is what
   * the handler sees.
   */
  private final TeamZoneDynamic.TeamZoneData data;

  private TeamZoneDataCallback(TeamSpaceActivity activity, int position, TeamZoneDynamic.TeamZoneData data) {
    this.activity = activity;
    this.position = position;
    this.data = data;
  }

  public static StringCallback create(TeamSpaceActivity activity, int position, TeamZoneDynamic.TeamZoneData data) {
    return new TeamZoneDataCallback(activity, position, data);
  }

  @Override
  public void onResult(String url) {
    TeamSpaceActivity.onTeamZoneData(activity, position, data, url);
  }
}
