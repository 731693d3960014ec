package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.widget.popup.PublishMatchDialog;

/**
 * Passes the position chosen in PublishMatchDialog to TeamScheduleActivity.access$3500 for the
 * held activity.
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
    switch (position) {
      case 0:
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
