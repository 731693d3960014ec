/*
 * Only passes context and picker type on to the parent picker, which supplies all the behaviour.
 */
package com.rennorex.view.timepicker;

import android.content.Context;

/**
 * 贴底的日期选择框（即 widget.timepicker.TimePickerView），选定后把日期交给 OnTimeSelectListener
 */
public class TimePickerView extends com.rennorex.footapp.widget.timepicker.TimePickerView {

    public TimePickerView(Context context, Type type) {
        super(context, type);
    }
}
