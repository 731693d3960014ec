/*
 * A TimePickerView callback reached only through the static factory, since the constructor is
 * private; it holds one EditTeamActivity for its whole life.
 */
package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.widget.timepicker.TimePickerView;

import java.util.Date;

/**
 * Writes each picked date, as year-month-day, into the held EditTeamActivity's dateView.
 */
final class EditTeamDateListener implements TimePickerView.OnTimeSelectListener {
  private final EditTeamActivity activity;

  private EditTeamDateListener(EditTeamActivity activity) {
    this.activity = activity;
  }

  public static TimePickerView.OnTimeSelectListener create(EditTeamActivity activity) {
    return new EditTeamDateListener(activity);
  }

  @Override public void onTimeSelect(Date date) {
    // Runs on every selection, so a later pick replaces the text left by an earlier one.
    activity.dateView.setText(com.rennorex.footapp.util.common.DateTimeUtils.formatYmd(date));
  }
}
