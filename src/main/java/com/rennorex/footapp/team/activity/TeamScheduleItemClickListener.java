package com.rennorex.footapp.team.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the clicked query tab as selected in TeamScheduleActivity's queryAdapter and sets its
 * queryType from the position.
 */
final class TeamScheduleItemClickListener implements AdapterView.OnItemClickListener {
  private final TeamScheduleActivity activity;

  private TeamScheduleItemClickListener(TeamScheduleActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(TeamScheduleActivity activity) {
    return new TeamScheduleItemClickListener(activity);
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.queryAdapter.setSelectedIndex(position);
    activity.queryType = activity.mapQueryType(position);
  }
}
