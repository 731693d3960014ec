/*
 * Receives item actions from TeamSpaceAdapterNew and passes the action type, value and news id,
 * together with the held activity, to the static TeamSpaceActivity.onItemAction.
 */
package com.rennorex.footapp.team.space.activity;

import com.rennorex.footapp.team.space.adapter.TeamSpaceAdapterNew;

final class TeamSpaceAdapterListener implements TeamSpaceAdapterNew.OnActionListener {
  private final TeamSpaceActivity activity;

  private TeamSpaceAdapterListener(TeamSpaceActivity activity) {
    this.activity = activity;
  }

  public static TeamSpaceAdapterNew.OnActionListener create(TeamSpaceActivity activity) {
    return new TeamSpaceAdapterListener(activity);
  }

  @Override
  public void onItemAction(int actionType, int value, int curNewsId) {
    TeamSpaceActivity.onItemAction(activity, actionType, value, curNewsId);
  }
}
