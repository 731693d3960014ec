/*
 * Runs when an item in the schedule publish dialog is picked. It reads the team id from
 * fragment.teamInfo at click time, so teamInfo must already be loaded.
 */
package com.rennorex.footapp.team.home;

import com.rennorex.footapp.widget.popup.PublishMatchDialog;

/**
 * Opens the publish page for the id picked in PublishMatchDialog (0 match, 1 train, 2 event) for
 * the fragment's team.
 */
final class PublishScheduleListener implements PublishMatchDialog.OnItemClickListener {
  private final TeamFragment fragment;

  private PublishScheduleListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static PublishMatchDialog.OnItemClickListener create(TeamFragment fragment) {
    return new PublishScheduleListener(fragment);
  }

  @Override
  public void onItemClick(int id) {
    // The last argument passed on is the picked id plus one: 0 gives 1, 1 gives 2 and 2 gives 3.
    // Any id outside 0 to 2 is ignored.
    if (id == 0) {
      com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openPublishMatch(fragment.getActivity(), fragment.teamInfo.teamid, 1);
    } else if (id == 1) {
      com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openPublishTrain(fragment.getActivity(), fragment.teamInfo.teamid, 2);
    } else if (id == 2) {
      com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openPublishEvent(fragment.getActivity(), fragment.teamInfo.teamid, 3);
    }
  }
}
