package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.widget.timepicker.TimePickerView;

import java.util.Date;

/**
 * The index is fixed at creation: index 0 writes every picked date into fromDate, any other
 * index into toDate. Each index therefore needs its own listener.
 */
final class TeamScheduleDateIndexListener implements TimePickerView.OnTimeSelectListener {
  private final TeamScheduleActivity activity;

  private final int index;

  private TeamScheduleDateIndexListener(TeamScheduleActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  public static TimePickerView.OnTimeSelectListener create(TeamScheduleActivity activity, int index) {
    return new TeamScheduleDateIndexListener(activity, index);
  }

  @Override public void onTimeSelect(Date date) {
    if (index == 0) {
      activity.fromDate.setText(com.rennorex.footapp.util.common.DateTimeUtils.formatYmd(date));
    } else {
      activity.toDate.setText(com.rennorex.footapp.util.common.DateTimeUtils.formatYmd(date));
    }
  }
}
