/*
 * Hands the picked year, month and day to a StringCallback as one hyphen-joined string. A null
 * callback drops the result.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;

import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;

/**
 * 日期选择框（同 DateTimePicker 的只选日期模式），选定后把 yyyy-MM-dd 交给回调
 */
public class DatePickerDialog extends DateTimePicker {

    public DatePickerDialog(Context context, final StringCallback callback) {
        super(context, 6);
        setOnDateTimeSetListener((year, month, day, hour, minute) -> {
            if (callback != null) {
                // Numbers are not zero-padded: month 3 and day 7 appear as 3 and 7, not 03 and 07.
                callback.onResult(year + "-" + month + "-" + day);
            }
        });
    }
}
