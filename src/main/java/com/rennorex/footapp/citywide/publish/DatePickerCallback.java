/*
 * Receives the date and time chosen in a DateTimePicker for PublishAppointMatchActivity. It writes
 * them to the activity's date label and stores the matching epoch millis in the activity's request
 * params.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.widget.datepicker.DateTimePicker;
import com.rennorex.footapp.util.common.CommonUtils;

final class DatePickerCallback implements DateTimePicker.OnDateTimeSetListener {

  private final PublishAppointMatchActivity activity;

  private DatePickerCallback(PublishAppointMatchActivity activity){
   this.activity=activity;
  }

  public static DateTimePicker.OnDateTimeSetListener create(PublishAppointMatchActivity activity) {
    return new DatePickerCallback(activity);
  }


  /**
   * Shows the picked date (with its day label) and time, and keeps the epoch value as "time_utc".
   */
  @Override public void onDateTimeSet(String year, String month, String day, String hour, final String minute) {
    // The parts are joined as given, so the text reads "year-month-day" and then "hour:minute"
    // with whatever padding the picker supplied. parseToMillis gets both parts joined by one
    // space, and the label puts the day label between them.
    String date = year + "-" + month + "-" + day;
    String clock = hour + ":" + minute;
    long timeUtc = CommonUtils.parseToMillis(date + " " + clock);
    activity.tvMatchDateValue.setText(date + " " + CommonUtils.getRelativeDayLabelForward(date) + " " + clock);
    activity.params.put("time_utc", String.valueOf(timeUtc));
  }
}
