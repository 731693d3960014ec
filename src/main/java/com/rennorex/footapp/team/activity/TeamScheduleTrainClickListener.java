/*
 * Handles a train-row click from TeamMatchRecyclerAdapter by storing the click on
 * TeamScheduleActivity, logging it, and then opening the train detail through ActivityNavigator.
 */
package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.adapter.TeamMatchRecyclerAdapter;

/**
 * Train-click listener. Although it also receives a Match, it opens the train detail, not the
 * match or event page.
 */
final class TeamScheduleTrainClickListener implements TeamMatchRecyclerAdapter.TrainClickListener {
  private final TeamScheduleActivity activity;

  private TeamScheduleTrainClickListener(TeamScheduleActivity activity) {
    this.activity = activity;
  }

  public static TeamMatchRecyclerAdapter.TrainClickListener create(TeamScheduleActivity activity) {
    return new TeamScheduleTrainClickListener(activity);
  }

  @Override public void onItemClick(int position, Match match) {
    // Set before navigating, so the activity already holds the clicked row and Match when the
    // detail page opens.
    activity.clickedPosition = position;
    activity.selectedMatch = match;
    // Shares the schedule label with the match and event handlers but uses the train event name.
    activity.trackEventWithLabel(activity.getString(com.rennorex.footapp.R.string.event_looktrain), activity.getString(com.rennorex.footapp.R.string.label_schdule));
    // Unlike the event handler, this call also passes the activity's fakeMode; the last argument
    // is false in both.
    com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openTrainDetail(activity, match, activity.teamId, activity.isAdmin, activity.areaName, activity.fakeMode, false);
  }
}
