/*
 * Bottom-anchored dialog of wheels for year, month and day and, unless mode is 6, hour and minute.
 * The constructor seeds the current date and time and a year range of ten either side. Setters
 * must run before the dialog is first created, because onCreate builds the wheels from these
 * fields once. Changing year or month rebuilds the day wheel for that month's length and may
 * notify the month listener. OK reads every wheel back into the fields, dismisses, then calls
 * onConfirm, which subclasses can override.
 */
package com.rennorex.footapp.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.timepicker.ListWheelAdapter;
import com.rennorex.footapp.widget.timepicker.WheelView;
import com.rennorex.view.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 贴底的日期时间选择框：年、月、日滚轮，mode 为 6 时只选日期，否则另有时、分滚轮。
 * 点确定时把两位补零的年、月、日、时、分交给 OnDateTimeSetListener；月份滚轮改变时通知
 * OnMonthChangeListener（年、两位月份）
 */
public class DateTimePicker extends Dialog {

    public interface OnDateTimeSetListener {
        void onDateTimeSet(String year, String month, String day, String hour, String minute);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(String year, String month);
    }

    public interface DatePickerListener {
    }

    /**
     * Only this mode value hides the time wheels; any other int shows them.
     */
    private static final int MODE_DATE = 6;

    /**
     * 月、日、时、分滚轮是否循环
     */
    public boolean cyclic = true;

    private final boolean showTime;
    private int startYear;
    private int endYear;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private CharSequence title;
    private OnDateTimeSetListener onDateTimeSetListener;
    private OnMonthChangeListener onMonthChangeListener;
    private DatePickerListener datePickerListener;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    public DateTimePicker(Context context, int mode) {
        super(context, R.style.MyDialog);
        this.showTime = mode != MODE_DATE;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // Default year wheel has twenty-one entries, from ten before to ten after the current
        // year.
        startYear = year - 10;
        endYear = year + 10;
        title = context.getString(showTime ? R.string.widget_select_date_time : R.string.widget_select_date);
    }

    /**
     * 设定初始选中的日期时间（月份 1–12）
     */
    public void setDateTime(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        // The range is widened rather than the year clamped, so the year wheel can still select
        // it. Day is not checked here; it is capped to the month length only in onCreate.
        if (year < startYear) {
            startYear = year;
        }
        if (year > endYear) {
            endYear = year;
        }
    }

    /**
     * setDate, setDefaultDateTime, setSelectedDateTime and setSelectedItem all forward unchanged
     * to setDateTime.
     */
    public void setDate(int year, int month, int day, int hour, int minute) {
        setDateTime(year, month, day, hour, minute);
    }

    public void setDefaultDateTime(int year, int month, int day, int hour, int minute) {
        setDateTime(year, month, day, hour, minute);
    }

    public void setSelectedDateTime(int year, int month, int day, int hour, int minute) {
        setDateTime(year, month, day, hour, minute);
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        setDateTime(year, month, day, hour, minute);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.onDateTimeSetListener = listener;
    }

    /**
     * Alias that stores the same confirm listener as setOnDateTimeSetListener.
     */
    public void setOnDateTimePickListener(OnDateTimeSetListener listener) {
        setOnDateTimeSetListener(listener);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    public void setDatePickerListener(DatePickerListener listener) {
        this.datePickerListener = listener;
    }

    /**
     * Unlike setDateTime, this moves the stored year into the new range: a year below startYear
     * becomes startYear and one above endYear becomes endYear.
     */
    protected void setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        if (year < startYear) {
            year = startYear;
        }
        if (year > endYear) {
            year = endYear;
        }
    }

    protected void setTitleText(CharSequence title) {
        this.title = title;
        // When the title view is not found, only the field is stored, and onCreate applies it
        // later.
        View view = findViewById(R.id.widget_dialog_title);
        if (view != null) {
            ((TextView) view).setText(title);
        }
    }

    protected int getYear() {
        return year;
    }

    protected int getMonth() {
        return month;
    }

    protected int getDay() {
        return day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_picker_wheels, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.widget_dialog_title)).setText(title);
        LinearLayout wheels = (LinearLayout) view.findViewById(R.id.widget_wheels);
        yearWheel = addWheel(wheels, range(startYear, endYear, R.string.widget_year_format), false);
        monthWheel = addWheel(wheels, range(1, 12, R.string.widget_month_format), cyclic);
        // Day wheel length comes from the initial year and month; for example, February of a leap
        // year gets 29 entries.
        dayWheel = addWheel(wheels, range(1, daysOf(year, month), R.string.widget_day_format), cyclic);
        // Wheel indices are offsets from each range start: year − startYear and month − 1. Day is
        // capped to the month length, so a stored 31 in a 30-day month selects 30. Hour and minute
        // are used directly because their ranges start at 0.
        yearWheel.setCurrentItem(year - startYear);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(Math.min(day, daysOf(year, month)) - 1);
        if (showTime) {
            hourWheel = addWheel(wheels, range(0, 23, R.string.widget_hour_format), cyclic);
            minuteWheel = addWheel(wheels, range(0, 59, R.string.widget_minute_format), cyclic);
            hourWheel.setCurrentItem(hour);
            minuteWheel.setCurrentItem(minute);
        }
        // Runs only on year or month changes. It rebuilds the day wheel for the new month length
        // and keeps the day index if it is still valid. For example, day 31 moving into a 30-day
        // month falls back to index 29, which is day 30.
        OnWheelChangedListener dateChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(com.rennorex.view.WheelView wheel, int oldValue, int newValue) {
                int oldMonth = month;
                year = startYear + yearWheel.getCurrentItem();
                month = monthWheel.getCurrentItem() + 1;
                int days = daysOf(year, month);
                int dayIndex = Math.min(dayWheel.getCurrentItem(), days - 1);
                dayWheel.setAdapter(new ListWheelAdapter(range(1, days, R.string.widget_day_format), 0));
                dayWheel.setCurrentItem(dayIndex);
                day = dayIndex + 1;
                // The month listener fires only for the month wheel and only when the month value
                // actually changed, with the year as plain digits and the month zero-padded.
                if (wheel == monthWheel && month != oldMonth && onMonthChangeListener != null) {
                    onMonthChangeListener.onMonthChange(String.valueOf(year), pad(month));
                }
            }
        };
        yearWheel.addChangingListener(dateChanged);
        monthWheel.addChangingListener(dateChanged);
        view.findViewById(R.id.widget_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.widget_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // readWheels must run before onConfirm so the fields hold the final wheel
                // positions, including day and time, which no change listener tracks.
                readWheels();
                dismiss();
                onConfirm();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Applied on every show, so the sheet spans the full screen width.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void readWheels() {
        year = startYear + yearWheel.getCurrentItem();
        month = monthWheel.getCurrentItem() + 1;
        day = dayWheel.getCurrentItem() + 1;
        // Without time wheels, hour and minute keep their seeded or set values, and onConfirm
        // still reports them.
        if (showTime) {
            hour = hourWheel.getCurrentItem();
            minute = minuteWheel.getCurrentItem();
        }
    }

    /**
     * 点确定后调用：通知 OnDateTimeSetListener
     */
    protected void onConfirm() {
        if (onDateTimeSetListener != null) {
            // Year is reported unpadded and the rest are padded to two digits; for example, month
            // 9 becomes "09".
            onDateTimeSetListener.onDateTimeSet(String.valueOf(year), pad(month), pad(day), pad(hour), pad(minute));
        }
    }

    private WheelView addWheel(LinearLayout parent, List<String> items, boolean cyclicWheel) {
        WheelView wheel = new WheelView(getContext());
        // Each wheel shows five rows and gets an equal share of the row width through zero width
        // and weight 1.
        wheel.setVisibleItems(5);
        wheel.setAdapter(new ListWheelAdapter(items, 0));
        wheel.setCyclic(cyclicWheel);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Inclusive range turned into strings with a resource format; from greater than to gives an
     * empty list.
     */
    private List<String> range(int from, int to, int formatId) {
        List<String> items = new ArrayList<>();
        String format = getContext().getString(formatId);
        for (int i = from; i <= to; i++) {
            items.add(String.format(Locale.CHINA, format, i));
        }
        return items;
    }

    private static int daysOf(int year, int month) {
        // clear() drops the current time fields so only the given year and month decide the
        // result. Month is 1-based here; February gives 28 or 29 depending on the year.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String pad(int value) {
        // Values below 10 get a leading zero, so 5 becomes "05" and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
