package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.widget.timepicker.TimePickerView;

import java.util.Date;

/**
 * Writes each date picked in the time picker, as year-month-day, into the dateText of the
 * activity given to create.
 */
final class CreateTeamDateListener implements TimePickerView.OnTimeSelectListener {
  private final CreateTeamActivity activity;

  private CreateTeamDateListener(CreateTeamActivity activity) {
    this.activity = activity;
  }

  public static TimePickerView.OnTimeSelectListener create(CreateTeamActivity activity) {
    return new CreateTeamDateListener(activity);
  }

  @Override public void onTimeSelect(Date date) {
    activity.dateText.setText(com.rennorex.footapp.util.common.DateTimeUtils.formatYmd(date));
  }
}
