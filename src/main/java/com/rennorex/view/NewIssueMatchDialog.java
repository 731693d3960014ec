/*
 * Dialog for picking a match's start date and time with a DatePicker and a 24-hour TimePicker,
 * showing the chosen date, its weekday and the time in three text views. onCreate runs initView
 * before initDate, because initDate fills the bound views, captures the current moment, bars
 * earlier days and wires the listeners that keep date_str, time_str and the labels in step.
 * Confirming rereads both pickers and passes 'yyyy-MM-dd HH:mm' to the CallBackInterface, then
 * dismisses, unless the pick is today at or before the captured minute. The header button
 * dismisses without a result.
 */
package com.rennorex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.footapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NewIssueMatchDialog extends Dialog implements View.OnClickListener {

    private TextView txt_dialogbrithday_text_success, txt_dialog_brithday_textView_value, txt_dialog_week_textView_value,
            txt_dialog_date_textView_value;

    private DatePicker dialog_datePicker_issue_date_value;
    private TimePicker dialog_timePicker_issue_date_value;
    private Button btn_dialog_brithday_header_left;
    private View localView;
    /**
     * Zero-padded 'yyyy-MM-dd' and 'HH:mm' text for the labels; showSelectedResult rebuilds both
     * from the pickers before use.
     */
    private String date_str, time_str;

    /**
     * Today's date in the same padded format as date_str, so the two can be compared as strings to
     * detect a pick on today.
     */
    private String currentDate;
    /**
     * Snapshot of the moment initDate ran. It is not refreshed, so a dialog left open keeps
     * comparing against that earlier time.
     */
    private int currentYear;
    private int currentMonthOfYear;
    private int currentDayOfMonth;
    private int currentHourOfDay;
    private int currentMinute;

    private Context context;

    private CallBackInterface callBackInterface;

    /**
     * Uses the dialog_add style; the callback receives the chosen date-time string on confirm.
     */
    public NewIssueMatchDialog(Context context, CallBackInterface callBackInterfac) {
        super(context, R.style.dialog_add);
        this.context = context;
        callBackInterface = callBackInterfac;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localView = getLayoutInflater().inflate(R.layout.dialog_newissuematchdialog, null);
        this.setContentView(localView);
        initView();
        initDate();
    }

    /**
     * Both clickable views route to onClick, which tells them apart by id. The time picker is
     * switched to 24-hour mode so its hour values match the HH labels.
     */
    private void initView() {
        btn_dialog_brithday_header_left = (Button) this.findViewById(R.id.btn_dialog_brithday_header_left);
        txt_dialogbrithday_text_success = (TextView) this.findViewById(R.id.txt_dialogbrithday_text_success);
        txt_dialog_brithday_textView_value = (TextView) this.findViewById(R.id.txt_dialog_brithday_textView_value);
        dialog_datePicker_issue_date_value = (DatePicker) this.findViewById(R.id.dialog_datePicker_issue_date_value);
        dialog_timePicker_issue_date_value = (TimePicker) this.findViewById(R.id.dialog_timePicker_issue_date_value);
        txt_dialog_week_textView_value = (TextView) this.findViewById(R.id.txt_dialog_week_textView_value);
        txt_dialog_date_textView_value = (TextView) this.findViewById(R.id.txt_dialog_date_textView_value);
        btn_dialog_brithday_header_left.setOnClickListener(this);
        txt_dialogbrithday_text_success.setOnClickListener(this);
        dialog_timePicker_issue_date_value.setIs24HourView(true);
    }

    private void initDate() {
        String data = "";
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 when formatting; for example, index 2 becomes
        // '03'.
        currentMonthOfYear = c.get(Calendar.MONTH);
        currentDayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        currentHourOfDay = c.get(Calendar.HOUR_OF_DAY);
        currentMinute = c.get(Calendar.MINUTE);

        int year = currentYear;
        int monthOfYear = currentMonthOfYear;
        int dayOfMonth = currentDayOfMonth;
        int hourOfDay = currentHourOfDay;
        int minute = currentMinute;

        currentDate = currentYear + "-";
        if (currentMonthOfYear + 1 < 10) {
            currentDate += "0" + (currentMonthOfYear + 1) + "-";
        } else {
            currentDate += (currentMonthOfYear + 1) + "-";
        }
        if (currentDayOfMonth < 10) {
            currentDate += "0" + currentDayOfMonth;
        } else {
            currentDate += currentDayOfMonth;
        }

        if (TextUtils.isEmpty(data)) {
            year = currentYear;
            monthOfYear = currentMonthOfYear;
            dayOfMonth = currentDayOfMonth;
            hourOfDay = currentHourOfDay;
            minute = currentMinute;
        } else {
            if (data.length() < 17) {
                year = Integer.parseInt(data.substring(0, 4));
                monthOfYear = Integer.parseInt(data.substring(5, 7)) - 1;
                dayOfMonth = Integer.parseInt(data.substring(8, 10));
                hourOfDay = Integer.parseInt(data.substring(11, 13));
                minute = Integer.parseInt(data.substring(14));
            } else {
                year = Integer.parseInt(data.substring(0, 4));
                monthOfYear = Integer.parseInt(data.substring(5, 7)) - 1;
                dayOfMonth = Integer.parseInt(data.substring(8, 10));
                hourOfDay = Integer.parseInt(data.substring(15, 17));
                minute = Integer.parseInt(data.substring(18, 20));
            }
        }
        // The deprecated Date constructor takes the year minus 1900 and builds midnight today in
        // local time, so every earlier day is disabled in the picker.
        dialog_datePicker_issue_date_value.setMinDate(new Date(currentYear - 1900, currentMonthOfYear, currentDayOfMonth).getTime());
        dialog_timePicker_issue_date_value.setCurrentHour(hourOfDay);
        dialog_timePicker_issue_date_value.setCurrentMinute(minute);
        // The initial labels use the same padding rules as the listeners; for example, month index
        // 0 and day 7 give '01' and '07'.
        String monthOfYearStr = (monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : ("" + (monthOfYear + 1));
        String dayOfMonthStr = dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth);
        date_str = year + "-" + monthOfYearStr + "-" + dayOfMonthStr;
        String hourOfDayStr = hourOfDay < 10 ? ("0" + hourOfDay) : ("" + hourOfDay);
        String minuteStr = minute < 10 ? ("0" + minute) : ("" + minute);
        time_str = hourOfDayStr + ":" + minuteStr;
        // The first weekday label comes from today's Date, which matches the initial date_str
        // because both start from the current day.
        setMyTextView(getXingqi(new Date()));
        setMyWeekTextView();

        // DatePicker.init sets the starting date and the listener together without firing it,
        // which is why initDate filled the labels itself first.
        init(year, monthOfYear, dayOfMonth);
    }

    private void setMyTextView(String str) {
        txt_dialog_brithday_textView_value.setText(date_str);
        txt_dialog_week_textView_value.setText(str);
    }

    /**
     * Called after each change of time_str so the time label follows the picker.
     */
    private void setMyWeekTextView() {
        txt_dialog_date_textView_value.setText(time_str);
    }

    private void init(int year, int monthOfYear, int dayOfMonth) {
        // Each date change rebuilds date_str with zero padding and refreshes the date and weekday
        // labels through getWeek.
        dialog_datePicker_issue_date_value.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String monthOfYearStr = (monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : ("" + (monthOfYear + 1));
                String dayOfMonthStr = dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth);
                date_str = year + "-" + monthOfYearStr + "-" + dayOfMonthStr;
                String str = getWeek(date_str);
                setMyTextView(str);
            }
        });
        // Each time change rebuilds time_str; for example, hour 9 and minute 5 become '09:05'.
        dialog_timePicker_issue_date_value.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                String hourOfDayStr = hourOfDay < 10 ? ("0" + hourOfDay) : ("" + hourOfDay);
                String minuteStr = minute < 10 ? ("0" + minute) : ("" + minute);
                time_str = hourOfDayStr + ":" + minuteStr;
                setMyWeekTextView();
            }
        });
    }

    /**
     * Maps a padded 'yyyy-MM-dd' string to a weekday name via Calendar.DAY_OF_WEEK, where 1 is
     * Sunday and 7 is Saturday; exactly one branch matches.
     */
    private String getWeek(String pTime) {
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so today's weekday is
            // returned.
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "星期日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "星期四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "星期五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "星期六";
        }
        return Week;
    }

    /**
     * Uses the deprecated Date.getDay, which counts 0 for Sunday through 6 for Saturday, unlike
     * the 1 to 7 of Calendar in getWeek.
     */
    private String getXingqi(Date date) {
        String xingqi = "";
        int day = date.getDay();
        switch (day) {
            case 0:
                xingqi = "星期天";
                break;
            case 1:
                xingqi = "星期一";
                break;
            case 2:
                xingqi = "星期二";
                break;
            case 3:
                xingqi = "星期三";
                break;
            case 4:
                xingqi = "星期四";
                break;
            case 5:
                xingqi = "星期五";
                break;
            case 6:
                xingqi = "星期六";
                break;
            default:
                break;
        }
        return xingqi;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_dialogbrithday_text_success:
                this.showSelectedResult();
                break;
            case R.id.btn_dialog_brithday_header_left:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the pickers directly rather than the listener-built strings, so the result matches
     * what is on screen.
     */
    private void showSelectedResult() {
        String monthOfYearStr = (dialog_datePicker_issue_date_value.getMonth() + 1) < 10 ? ("0" + (dialog_datePicker_issue_date_value.getMonth() + 1))
                : ("" + (dialog_datePicker_issue_date_value.getMonth() + 1));
        String dayOfMonthStr = dialog_datePicker_issue_date_value.getDayOfMonth() < 10 ? ("0" + dialog_datePicker_issue_date_value.getDayOfMonth()) : ("" + dialog_datePicker_issue_date_value
                .getDayOfMonth());
        date_str = dialog_datePicker_issue_date_value.getYear() + "-" + monthOfYearStr + "-" + dayOfMonthStr;
        new Date(dialog_datePicker_issue_date_value.getYear() - 1900, Integer.parseInt(monthOfYearStr) - 1,
                Integer.parseInt(dayOfMonthStr));

        // getCurrentHour returns 0 to 23 here because initView set 24-hour mode.
        String hourOfDayStr = dialog_timePicker_issue_date_value.getCurrentHour() < 10 ? ("0" + dialog_timePicker_issue_date_value.getCurrentHour()) : ("" + dialog_timePicker_issue_date_value
                .getCurrentHour());
        String minuteStr = dialog_timePicker_issue_date_value.getCurrentMinute() < 10 ? ("0" + dialog_timePicker_issue_date_value.getCurrentMinute()) : ("" + dialog_timePicker_issue_date_value
                .getCurrentMinute());
        time_str = hourOfDayStr + ":" + minuteStr;

        // The check applies only when the picked day equals currentDate; since earlier days are
        // blocked, any later day passes. For example, with the snapshot at 14:30 today, 14:29 and
        // 14:30 are rejected with a toast and 14:31 is accepted.
        if (TextUtils.equals(currentDate, date_str) && (Integer.valueOf(hourOfDayStr) < Integer.valueOf(currentHourOfDay)
                || (Integer.valueOf(hourOfDayStr).intValue() == currentHourOfDay && Integer.valueOf(minuteStr) <= Integer.valueOf(currentMinute)))) {
            Toast.makeText(context, "比赛可不能穿越到过去进行哦~~", Toast.LENGTH_SHORT).show();
        } else {
            // Date and time are joined by one space, for example 'yyyy-MM-dd 09:05'. The dialog
            // closes after confirm only on this path.
            String backStr = date_str + " " + time_str;
            callBackInterface.callBackFunction(backStr);
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
