package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.adapter.TeamMatchRecyclerAdapter;

/**
 * Match-click listener for TeamMatchRecyclerAdapter. It records position and Match on
 * TeamScheduleActivity and calls its openMatchDetail, apart from the train and event handlers.
 */
final class TeamScheduleMatchClickListener implements TeamMatchRecyclerAdapter.MatchClickListener {
  private final TeamScheduleActivity activity;

  private TeamScheduleMatchClickListener(TeamScheduleActivity activity) {
    this.activity = activity;
  }

  public static TeamMatchRecyclerAdapter.MatchClickListener create(TeamScheduleActivity activity) {
    return new TeamScheduleMatchClickListener(activity);
  }

  @Override public void onItemClick(int position, Match match) {
    activity.clickedPosition = position;
    activity.selectedMatch = match;
    activity.trackEventWithLabel(activity.getString(com.rennorex.footapp.R.string.event_lookmatch), activity.getString(com.rennorex.footapp.R.string.label_schdule));
    activity.openMatchDetail(match, activity.showLineup, activity.areaName);
  }
}
