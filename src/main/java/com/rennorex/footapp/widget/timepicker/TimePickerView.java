/*
 * Turns the date confirmed in the DateTimePicker parent into a java.util.Date for
 * OnTimeSelectListener. Alias methods forward to the parent's year range, title, date and create
 * calls.
 */
package com.rennorex.footapp.widget.timepicker;

import android.content.Context;

import com.rennorex.footapp.widget.datepicker.DateTimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 贴底的日期选择框（年月日滚轮，同 DateTimePicker 的只选日期模式），选定后把日期交给 OnTimeSelectListener
 */
public class TimePickerView extends DateTimePicker {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private OnTimeSelectListener onTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context, 6);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.onTimeSelectListener = listener;
    }

    @Override
    public void setYearRange(int startYear, int endYear) {
        super.setYearRange(startYear, endYear);
    }

    public void setRange(int startYear, int endYear) {
        setYearRange(startYear, endYear);
    }

    @Override
    public void setTitleText(CharSequence title) {
        super.setTitleText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    /**
     * A null date leaves the picker unchanged. Calendar months start at 0 while setDateTime takes
     * 1-based months, hence the +1: a date in March has MONTH 2 and is passed as 3. Hour and
     * minute are passed as 0.
     */
    public void setDate(Date date) {
        if (date == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0);
    }

    public void setTime(Date date) {
        setDate(date);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * 准备好选择框（显示前调用，可省略）
     */
    public void setupPicker() {
        create();
    }

    public void prepare() {
        create();
    }

    @Override
    protected void onConfirm() {
        // The parent's confirm handling runs first, then the listener receives a Date built from
        // the picker's year, month and day.
        super.onConfirm();
        if (onTimeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes the time fields, so the Date is midnight of the chosen day in the
            // default time zone. getMonth() - 1 converts back to Calendar's 0-based month.
            calendar.clear();
            calendar.set(getYear(), getMonth() - 1, getDay());
            onTimeSelectListener.onTimeSelect(calendar.getTime());
        }
    }
}
