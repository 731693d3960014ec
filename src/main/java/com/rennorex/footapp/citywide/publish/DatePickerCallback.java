package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.widget.datepicker.DateTimePicker;

final class DatePickerCallback implements DateTimePicker.OnDateTimeSetListener {

  private final PublishAppointMatchActivity activity;

  private DatePickerCallback(PublishAppointMatchActivity activity){
   this.activity=activity;
  }

  public static DateTimePicker.OnDateTimeSetListener create(PublishAppointMatchActivity activity) {
    return new DatePickerCallback(activity);
  }


  /**
   * Forwards all five picker values in the order DateTimePicker supplies them.
   */
  @Override public void onDateSelected(String p0, String p1, String p2, String p3, final String p4) {
    activity.onDateSelected(p0,p1,p2,p3,p4);
  }
}
