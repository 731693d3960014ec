/*
 * Creates a new team notice for the team id passed as the "teamId" extra. setupScreen finds the
 * form views and wires clicks, bindContentWatcher keeps the character counter in step, and the
 * date picker, seeded with the current time, fills deadDate, deadTime and the deadline label.
 * saveNotice checks the form, sends it under a loading indicator and on success posts a
 * MatchUpdateEvent for the team and closes the screen.
 */
package com.rennorex.footapp.team.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.callback.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 发布通知
 *
 */

public class PublishNoticeActivity extends BaseTitleBarActivity {

    /**
     * Stays -1 until onCreate reads the extra; a missing extra leaves it -1, sent as "-1".
     */
    private long teamId = -1;
    private EditText noticeTitleInput;
    private TextView deadtimeView;
    private EditText noticeContentInput;
    private TextView contentNumView;
    /**
     * Only the picker callback sets these, so they stay empty until a deadline is picked.
     */
    private String deadDate = "", deadTime = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_notice;
    }

    public void setupScreen() {
        setCenterTitle(R.string.publish_notice);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });

        noticeTitleInput = (EditText) findViewById(R.id.notice_title_value);
        noticeContentInput = (EditText) findViewById(R.id.notice_content_value);
        contentNumView = (TextView) findViewById(R.id.notice_content_num);
        deadtimeView = (TextView) findViewById(R.id.notice_deadtime_value);

        findViewById(R.id.publis_event).setOnClickListener(this);
        findViewById(R.id.notice_dead_layout).setOnClickListener(this);

        KeyboardUtil.bind(this, noticeTitleInput);
    }


    /**
     * Needs contentNumView, so it must run after setupScreen. The counter only updates
     * after the first edit.
     */
    public void bindContentWatcher() {
        noticeContentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                contentNumView.setText("（" + s.length() + "/300）");
            }
        });
    }

    /**
     * Seeds the picker with the current local time: the calendar is formatted as yyyy-MM-dd HH:mm
     * and split back into numbers, e.g. a time part of 14:05 gives hour 14 and minute 5; any parse
     * failure only prints the stack trace and shows no picker.
     */
    private void showDatePicker() {
        try {
            new DateFormat();
            String curDate = DateFormat.format("yyyy-MM-dd HH:mm", Calendar.getInstance(Locale.CHINA)).toString();
            String[] dateArray = curDate.split(" ");
            String[] date = dateArray[0].split("-");
            int year = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            int day = Integer.parseInt(date[2]);
            String[] time = dateArray[1].split(":");
            int hour = Integer.parseInt(time[0]);
            int min = Integer.parseInt(time[1]);
            DateTimePicker picker = new DateTimePicker(this, 0);
            picker.cyclic = false;
            picker.setDefaultDateTime(year, month, day, hour, min);
            // Here the listener is set before show(); a pick writes deadDate as year-month-day,
            // deadTime as hour:minute and the label in month/day form.
            picker.setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(String year, String month, String day, String hour, String minute) {
                    deadDate = year + "-" + month + "-" + day;
                    deadTime = hour + ":" + minute;
                    deadtimeView.setText(month + "月" + day + "日  " + hour + ":" + minute);
                }
            });
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveNotice() {
        String title = noticeTitleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(R.string.input_notice_title_please);
            return;
        }
        // The label is empty until a deadline is picked, so passing this check means deadDate and
        // deadTime are set before they are joined below.
        String dateTime = deadtimeView.getText().toString().trim();
        if (TextUtils.isEmpty(dateTime)) {
            ToastUtils.showToast(R.string.input_notice_date_please);
            return;
        }
        String notice_dead_time = deadDate + " " + deadTime;
        String desc = noticeContentInput.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToast(R.string.input_notice_content_please);
            return;
        }
        // The indicator is dismissed whether the request succeeds or fails.
        showLoading();
        // Sends the team id as a string and an empty string in the argument where
        // ModifyNoticeActivity passes the notice id.
        HttpDataManager.getHttpManager().savePlanNotice(String.valueOf(teamId), title, desc, notice_dead_time, "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                BusHelper.instance.postEvent(new MatchUpdateEvent(teamId, null));
                ToastUtils.showToast(R.string.publish_success);
                hideLoading();
                finish();
            }

            @Override
            public void onFailure(String msg, long code) {
                // A failure keeps the form filled so the user can retry after the toast.
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.notice_dead_layout:
                showDatePicker();
                break;
            case R.id.publis_event:
                saveNotice();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        // Read before setupScreen wires the save button, so saveNotice sees the passed team id.
        teamId = getIntent().getLongExtra("teamId", -1);
        setupScreen();
        bindContentWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }
}
