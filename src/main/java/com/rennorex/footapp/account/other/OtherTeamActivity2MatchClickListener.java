/*
 * Hands a tapped match from the match list to OtherTeamActivity2.showMatch with a fixed true flag
 * and the team's area name. The area name is read from teamInfo on each tap, not when the listener
 * is built, so teamInfo must be set before the first tap.
 */
package com.rennorex.footapp.account.other;

import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.adapter.TeamReMatchListAdapter;

final class OtherTeamActivity2MatchClickListener implements TeamReMatchListAdapter.MatchClickListener {

  private final OtherTeamActivity2 activity;

  private OtherTeamActivity2MatchClickListener(OtherTeamActivity2 activity) {
    this.activity = activity;
  }

  public static TeamReMatchListAdapter.MatchClickListener create(OtherTeamActivity2 activity) {
    return new OtherTeamActivity2MatchClickListener(activity);
  }

  @Override
  public void onItemClick(int position, Match match) {
    activity.showMatch(match, true, activity.teamInfo.areaname);
  }
}
