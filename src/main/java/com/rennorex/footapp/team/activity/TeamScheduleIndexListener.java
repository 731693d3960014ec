/*
 * Routes a PublishMatchDialog choice to the matching ActivityNavigator publish call, passing the
 * activity's teamId as read at click time.
 */
package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.widget.popup.PublishMatchDialog;

/**
 * Opens the publish page for the position chosen in PublishMatchDialog (0 event, 1 train,
 * 2 match) for the held activity.
 */
final class TeamScheduleIndexListener implements PublishMatchDialog.OnItemClickListener {
  private final TeamScheduleActivity activity;

  private TeamScheduleIndexListener(TeamScheduleActivity activity) {
    this.activity = activity;
  }

  public static PublishMatchDialog.OnItemClickListener create(TeamScheduleActivity activity) {
    return new TeamScheduleIndexListener(activity);
  }

  @Override public void onItemClick(int position) {
    // A position outside 0 to 2 matches no case, and the click does nothing.
    switch (position) {
      case 0:
        // Each branch passes its own constant alongside the team id: 11 here, 22 for train and 33
        // for match.
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openPublishEvent(activity, activity.teamId, 11);
        break;
      case 1:
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openPublishTrain(activity, activity.teamId, 22);
        break;
      case 2:
        com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openPublishMatch(activity, activity.teamId, 33);
        break;
    }
  }
}
