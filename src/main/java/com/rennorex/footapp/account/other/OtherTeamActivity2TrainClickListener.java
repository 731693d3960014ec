/*
 * Opens the training detail screen for a training event tapped in the match list. It combines the
 * Match with the activity's team id, admin flag and area name, and with the fake flag of the
 * TeamIndex captured at creation.
 */
package com.rennorex.footapp.account.other;

import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.adapter.TeamReMatchListAdapter;
import com.rennorex.footapp.team.bean.TeamIndex;

final class OtherTeamActivity2TrainClickListener implements TeamReMatchListAdapter.EventClickListener {

  private final OtherTeamActivity2 activity;

  private final TeamIndex teamIndex;

  private OtherTeamActivity2TrainClickListener(OtherTeamActivity2 activity, TeamIndex teamIndex) {
    this.activity = activity;
    this.teamIndex = teamIndex;
  }

  public static TeamReMatchListAdapter.EventClickListener create(OtherTeamActivity2 activity, TeamIndex teamIndex) {
    return new OtherTeamActivity2TrainClickListener(activity, teamIndex);
  }

  @Override
  public void onItemClick(int position, Match match) {
    // fake comes from the TeamIndex fixed when create ran, while the other values come from the
    // activity at tap time. If the activity's teamInfo is replaced after this listener is built,
    // the two sources no longer come from the same load.
    com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openTrainDetail(activity, match, activity.teamInfo.teamid, activity.isAdmin, activity.teamInfo.areaname, teamIndex.data.fake, true);
  }
}
