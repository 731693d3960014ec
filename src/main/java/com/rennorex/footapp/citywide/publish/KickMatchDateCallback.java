package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.widget.datepicker.DateTimePicker;

final class KickMatchDateCallback implements DateTimePicker.OnDateTimeSetListener {

  private final PublishKickScatteredMatchActivity activity;

  private KickMatchDateCallback(PublishKickScatteredMatchActivity activity){
   this.activity=activity;
  }

  public static DateTimePicker.OnDateTimeSetListener create(PublishKickScatteredMatchActivity activity) {
    return new KickMatchDateCallback(activity);
  }


  /**
   * Same forwarding as DatePickerCallback, but for PublishKickScatteredMatchActivity; the five
   * values keep picker order.
   */
  @Override public void onDateSelected(String p0, String p1, String p2, String p3, String p4) {
    activity.onDateSelected(p0,p1,p2,p3,p4);
  }
}
