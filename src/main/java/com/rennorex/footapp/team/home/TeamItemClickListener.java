/*
 * The position argument is used as an action code in the 0 to 5 range, and data is the row's
 * object. Codes 0 to 2 cast data to Match and need fragment.teamInfo to be set. Other codes ignore
 * data, and unknown codes do nothing.
 */
package com.rennorex.footapp.team.home;

import android.view.View;

import com.rennorex.footapp.team.adapter.TeamFragmentAdapter;

/**
 * Handles adapter item clicks for its fragment by action code: opens a match, train or event, shows
 * the more or share menu, or opens the team admin page.
 */
final class TeamItemClickListener implements TeamFragmentAdapter.ItemClickListener {
  private final TeamFragment fragment;

  private TeamItemClickListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static TeamFragmentAdapter.ItemClickListener create(TeamFragment fragment) {
    return new TeamItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position, Object data) {
    // teamInfo is read once before the switch, so every case uses the same object even if the
    // fragment's field changes later.
    com.rennorex.footapp.bean.TeamInfoResponse teamInfo = fragment.teamInfo;
    switch (position) {
      case 0:
        fragment.trackLabeledEvent(fragment.getString(com.rennorex.footapp.R.string.event_lookmatch), fragment.getString(com.rennorex.footapp.R.string.label_home));
        // The match id is turned into a String for the presenter. Because the payload here is
        // areaname, MatchCallback calls showMatchWithTip whenever areaname is not empty, and
        // showMatch otherwise.
        fragment.presenter.loadMatch(String.valueOf(((com.rennorex.footapp.bean.Match) data).matchid), false, teamInfo.areaname);
        break;
      case 1:
        fragment.trackLabeledEvent(fragment.getString(com.rennorex.footapp.R.string.event_looktrain), fragment.getString(com.rennorex.footapp.R.string.label_home));
        // This case also reads fragment.teamAdapterBean.data.fake, so teamAdapterBean and its data
        // must be non-null.
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openTrainDetail(fragment.getActivity(), (com.rennorex.footapp.bean.Match) data, teamInfo.teamid,
            teamInfo.isadmin, teamInfo.areaname, fragment.teamAdapterBean.data.fake, false);
        break;
      case 2:
        fragment.trackLabeledEvent(fragment.getString(com.rennorex.footapp.R.string.event_lookevent), fragment.getString(com.rennorex.footapp.R.string.label_home));
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openEventDetail(fragment.getActivity(), (com.rennorex.footapp.bean.Match) data, teamInfo.teamid,
            teamInfo.isadmin, teamInfo.areaname, false);
        break;
      case 3:
        fragment.showMoreMenu(view);
        break;
      case 4:
        fragment.showShareMenu(view);
        break;
      case 5:
        fragment.openTeamAdmin();
        break;
    }
  }
}
