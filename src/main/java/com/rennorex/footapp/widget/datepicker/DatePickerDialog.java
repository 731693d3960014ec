/*
 * Thin subclass of the date-time picker that adapts its confirm callback to DateSetListener,
 * passing the five zero-padded strings through unchanged.
 */
package com.rennorex.footapp.widget.datepicker;

import android.content.Context;

/**
 * 日期时间选择框（同 DateTimePicker），选定后回调 DateSetListener
 */
public class DatePickerDialog extends DateTimePicker {

    public interface DateSetListener {
        void onDateSet(String year, String month, String day, String hour, String minute);
    }

    public DatePickerDialog(Context context, int mode) {
        super(context, mode);
    }

    public void setDateSetListener(final DateSetListener listener) {
        setOnDateTimeSetListener((year, month, day, hour, minute) -> listener.onDateSet(year, month, day, hour, minute));
    }
}
