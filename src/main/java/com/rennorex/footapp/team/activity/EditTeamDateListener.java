package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.widget.timepicker.TimePickerView;

import java.util.Date;

/**
 * Hands each picked date to EditTeamActivity.access$3600. The item and toggle listeners use other
 * accessors.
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
    activity.dateView.setText(com.rennorex.footapp.util.common.DateTimeUtils.formatYmd(date));
  }
}
