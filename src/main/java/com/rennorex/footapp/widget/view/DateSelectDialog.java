/*
 * Same behavior as DatePickerDialog under another name; the callback goes straight to its
 * constructor.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;

import com.rennorex.footapp.base.listener.StringCallback;

/**
 * 日期选择框（同 DatePickerDialog），选定后把 yyyy-MM-dd 交给回调
 */
public class DateSelectDialog extends DatePickerDialog {

    public DateSelectDialog(Context context, StringCallback callback) {
        super(context, callback);
    }
}
