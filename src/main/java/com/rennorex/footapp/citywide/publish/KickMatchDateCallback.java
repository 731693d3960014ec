/*
 * Receives the date and time chosen in a DateTimePicker for PublishKickScatteredMatchActivity. It
 * writes them to the activity's date label and stores the epoch millis in its request params.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.widget.datepicker.DateTimePicker;
import com.rennorex.footapp.util.common.CommonUtils;

final class KickMatchDateCallback implements DateTimePicker.OnDateTimeSetListener {

  private final PublishKickScatteredMatchActivity activity;

  private KickMatchDateCallback(PublishKickScatteredMatchActivity activity){
   this.activity=activity;
  }

  public static DateTimePicker.OnDateTimeSetListener create(PublishKickScatteredMatchActivity activity) {
    return new KickMatchDateCallback(activity);
  }


  /**
   * Shows the picked date (with its weekday) and time, and keeps the epoch value as "time_utc".
   */
  @Override public void onDateTimeSet(String year, String month, String day, String hour, String minute) {
    // The parts are joined as the picker gives them, "year-month-day" and then "hour:minute".
    // parseToMillis and getWeekdayOfDate read these same strings.
    String date = year + "-" + month + "-" + day;
    String time = hour + ":" + minute;
    long timeUtc = CommonUtils.parseToMillis(date + " " + time);
    activity.tvKickBallDateValue.setText(date + " " + CommonUtils.getWeekdayOfDate(date) + " " + time);
    activity.params.put("time_utc", String.valueOf(timeUtc));
  }
}
