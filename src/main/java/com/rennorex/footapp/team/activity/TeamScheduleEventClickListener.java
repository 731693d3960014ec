package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.adapter.TeamMatchRecyclerAdapter;

/**
 * Event-click listener. It records the clicked position and Match on TeamScheduleActivity and
 * opens the event detail, separate from the match and train handlers.
 */
final class TeamScheduleEventClickListener implements TeamMatchRecyclerAdapter.EventClickListener {
  private final TeamScheduleActivity activity;

  private TeamScheduleEventClickListener(TeamScheduleActivity activity) {
    this.activity = activity;
  }

  public static TeamMatchRecyclerAdapter.EventClickListener create(TeamScheduleActivity activity) {
    return new TeamScheduleEventClickListener(activity);
  }

  @Override public void onItemClick(int position, Match match) {
    activity.clickedPosition = position;
    activity.selectedMatch = match;
    activity.trackEventWithLabel(activity.getString(com.rennorex.footapp.R.string.event_lookevent), activity.getString(com.rennorex.footapp.R.string.label_schdule));
    com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openEventDetail(activity, match, activity.teamId, activity.isAdmin, activity.areaName, false);
  }
}
