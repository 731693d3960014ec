/*
 * Lets the user edit an existing team event that arrives as a serialized Match, then sends the
 * edited fields to the server. onCreate registers on the bus, then initView wires the title-bar
 * buttons, the time row and the limit field, and initData fills the fields from the Match and
 * splits its start time into the shared date and time strings. The picker overwrites date and
 * time, and submit checks theme, shown time and ground before calling savePlanEvent with them plus
 * repeatFlag and limitValue. On success a ResumeEvent is posted and the screen closes; on failure
 * the server message is shown.
 */
package com.rennorex.footapp.team.match.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ResumeEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;
import com.rennorex.footapp.widget.view.ToggleButton;

/**
 * 类名称：修改计划
 */
public class ModifyEventActivity extends BaseTitleBarActivity {

    private EditText themeEdit;
    private TextView timeText;
    private EditText groundEdit;
    private EditText markEdit;
    private EditText limitEdit;
    /**
     * repeatFlag is 0 or 1 and changes only through the toggle listener. limitValue is kept by the
     * limit text watcher: 0 when the field is empty, at most 999.
     */
    private int repeatFlag, limitValue;
    /**
     * Set from the Match start time in initData or from the picker, and joined with one space in
     * submit.
     */
    private String date = "", time = "";
    /**
     * Stays -1 when the intent has no "teamid" extra, and is then sent as "-1".
     */
    private long teamId = -1;
    /**
     * Never reassigned in this class, so every save sends "0".
     */
    private String eventType = "0";
    private Match match;
    private ToggleButton repeatToggle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_event;
    }

    public void initView() {
        setCenterTitle(R.string.modify_event);
        setLeftTitle(R.string.cancel);
        setRightTitle(R.string.save);

        // Cancel closes the screen without sending anything.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
            }
        });

        themeEdit = (EditText) findViewById(R.id.train_theme_value);
        timeText = (TextView) findViewById(R.id.event_time_value);
        groundEdit = (EditText) findViewById(R.id.event_ground_value);
        markEdit = (EditText) findViewById(R.id.event_mark_value);
        repeatToggle = (ToggleButton) findViewById(R.id.repeat_enter);
        limitEdit = (EditText) findViewById(R.id.event_limit_value);
        // Clicks on the time row end in onNoDoubleClick below, which opens the picker for this id.
        findViewById(R.id.event_time_layout).setOnClickListener(this);
        limitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        String firstNum = s.toString();
                        // Strips leading zeros one at a time. Each setText fires this watcher
                        // again with the shorter text.
                        while (firstNum.startsWith("0")) {
                            firstNum = firstNum.substring(1);
                            limitEdit.setText(firstNum);
                        }
                        // A number too long for an int makes parseInt throw, and the catch leaves
                        // limitValue at its old value.
                        limitValue = Integer.parseInt(s.toString());
                        // Example: typing 1500 gives 1500, which is above 999, so both the value
                        // and the field become 999.
                        if (limitValue > 999) {
                            limitValue = 999;
                            limitEdit.setText("999");
                        }
                        limitEdit.setSelection(s.length());
                    } else {
                        // An empty field means a limit of 0 is sent on save.
                        limitValue = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void initData() {
        // The intent must carry a Match under "match", since its fields are read straight away.
        match = (Match) getIntent().getSerializableExtra("match");
        teamId = getIntent().getLongExtra("teamid", -1);
        themeEdit.setText(match.title);
        groundEdit.setText(match.groudname);
        markEdit.setText(match.remark);
        // A max_ok_num of 0 leaves the field blank, so the watcher never runs and limitValue stays
        // 0.
        if (match.max_ok_num != 0) {
            limitEdit.setText(String.valueOf(match.max_ok_num));
        }
        try {
            // starttime must hold a date part and a time part split by one space. If that fails,
            // the catch leaves date, time and the label empty, and submit then stops with
            // toast_event_time.
            String[] param = match.starttime.split(" ");
            timeText.setText(param[0] + " " + CommonUtils.getWeekdayOfDate(param[0]) + " " + param[1]);
            date = param[0];
            time = param[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The toggle only sets repeatFlag. Until it is flipped, 0 is sent whatever the Match held.
        repeatToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    repeatFlag = 1;
                } else {
                    repeatFlag = 0;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        BusHelper.instance.register(this);
        // initView must run first, because initData writes into the views that initView finds.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.event_time_layout:
                showDatePicker();
                break;
        }
    }

    private void showDatePicker() {
        try {
            // The picker always starts from the Match start time, not from a time picked earlier.
            // The date is split on "-" and the time on ":"; any parse failure skips the picker
            // without a message.
            String[] param = match.starttime.split(" ");
            String[] startDate = param[0].split("-");
            int year = Integer.parseInt(startDate[0]);
            int monthOfYear = Integer.parseInt(startDate[1]);
            int dayOfMonth = Integer.parseInt(startDate[2]);
            String[] startTime = param[1].split(":");
            int hourOfDay = Integer.parseInt(startTime[0]);
            int minute = Integer.parseInt(startTime[1]);
            String hourOf = (hourOfDay <= 9 ? "0" + hourOfDay : "" + hourOfDay);
            String minuteOfDay = (minute <= 9 ? "0" + minute : "" + minute);
            DateTimePicker picker = new DateTimePicker(this, 0);
            picker.setDateTime(year, monthOfYear, dayOfMonth, Integer.parseInt(hourOf), Integer.parseInt(minuteOfDay));
            picker.show();
            // The picked parts come back as strings. They replace the date and time fields, and
            // the label is rebuilt as date, weekday and time, as in initData.
            picker.setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(String year, String month, String day, String hour, String minute) {
                    date = year + "-" + month + "-" + day;
                    time = hour + ":" + minute;
                    StringBuilder builds = new StringBuilder();
                    builds.append(date);
                    builds.append(" " + CommonUtils.getWeekdayOfDate(date));
                    builds.append(" " + time);
                    timeText.setText(builds.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void submit() {
        String theme = themeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(theme)) {
            ToastUtils.showToast(R.string.input_event_theme_please);
            return;
        }

        // This checks the shown label, not the date and time fields.
        String timeFlag = timeText.getText().toString().trim();
        if (TextUtils.isEmpty(timeFlag)) {
            ToastUtils.showToast(R.string.toast_event_time);
            return;
        }

        // This local variable hides the time field and holds the full "date time" string that is
        // sent.
        String time = date + " " + this.time;
        String ground = groundEdit.getText().toString().trim();
        if (TextUtils.isEmpty(ground)) {
            ToastUtils.showToast(R.string.toast_event_ground);
            return;
        }

        // The remark is not trimmed and may be empty.
        String mark = markEdit.getText().toString();
        // The matchid of the edited Match is sent as a string along with the edited values.
        HttpDataManager.getHttpManager().savePlanEvent(String.valueOf(teamId), time, eventType, ground, theme, mark, match.matchid + "", repeatFlag, limitValue, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The event is posted before finish so bus subscribers can react to the change.
                BusHelper.instance.postEvent(new ResumeEvent());
                ToastUtils.showToast(R.string.modify_success);
                finish();
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
