/*
 * Opens the event detail screen when a finished match in the match list is tapped. It passes the
 * team id, admin flag and area name, read from OtherTeamActivity2 at tap time, plus a fixed true
 * flag.
 */
package com.rennorex.footapp.account.other;

import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.adapter.TeamReMatchListAdapter;

final class OtherTeamActivity2EndMatchClickListener implements TeamReMatchListAdapter.EndMatchClickListener {

  private final OtherTeamActivity2 activity;

  private OtherTeamActivity2EndMatchClickListener(OtherTeamActivity2 activity) {
    this.activity = activity;
  }

  public static TeamReMatchListAdapter.EndMatchClickListener create(OtherTeamActivity2 activity) {
    return new OtherTeamActivity2EndMatchClickListener(activity);
  }

  @Override
  public void onItemClick(int position, Match match) {
    // The row position is not used; only the Match and the activity's current teamInfo and isAdmin
    // values decide what opens.
    com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openEventDetail(activity, match, activity.teamInfo.teamid, activity.isAdmin, activity.teamInfo.areaname, true);
  }
}
