/*
 * Lets the user fill in an event's theme, time, ground, note and member limit for a team, then
 * submits it to the server. onCreate reads the team id and origin type from the intent, registers
 * with the event bus and wires the views. Tapping the time row opens a date-time picker that fills
 * eventDate and eventTime and the visible label. Publishing checks the inputs, sends one request
 * through HttpDataManager, and on success posts bus events and closes the screen.
 */
package com.rennorex.footapp.team.match.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CommentEvent;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;

import java.util.Calendar;
import java.util.Locale;

public class PublishEventActivity extends BaseTitleBarActivity {

    /**
     * Replaced in onCreate by the "teamId" intent extra, which falls back to -1 when absent; sent
     * to the server as its decimal string.
     */
    private long   teamId    = -1;
    private String eventDate = "";
    private String eventTime = "";
    /**
     * Never changed in this class, so every request carries type "0".
     */
    private String eventType = "0";

    /**
     * Kept in step with the limit field by its watcher: 0 when the field is empty, never above
     * 999.
     */
    private int memberLimit;
    /**
     * Taken from the "from" intent extra (default 0) and passed into the CommentEvent posted after
     * a successful publish.
     */
    private int fromType;

    private EditText themeEdit, groundEdit, markEdit, limitEdit;
    private TextView timeView;



    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        try {
            DateFormat f = new DateFormat();
            // Reads the current time from a China-locale calendar as "yyyy-MM-dd HH:mm", then
            // splits it on the space, dashes and colon into numeric fields.
            String nowDate = f.format("yyyy-MM-dd HH:mm", Calendar.getInstance(Locale.CHINA)).toString();
            String[] date = nowDate.split(" ");
            String[] d1 = date[0].split("-");
            int year = Integer.parseInt(d1[0]);
            int month = Integer.parseInt(d1[1]);
            int day = Integer.parseInt(d1[2]);

            String[] t1 = date[1].split(":");
            int nhour = Integer.parseInt(t1[0]);
            String sHour = "";
            if (nhour <= 9) {
                sHour = "0" + nhour;
            } else {
                sHour = nhour + "";
            }
            int nmin = Integer.parseInt(t1[1]);
            String sMin = "";
            if (nmin <= 9) {
                sMin = "0" + nmin;
            } else {
                sMin = nmin + "";
            }

            // The picker opens preset to the current year, month, day, hour and minute parsed
            // above.
            final DateTimePicker timePicker = new DateTimePicker(this, 8);
            timePicker.setDateTime(year, month, day, Integer.parseInt(sHour),
                    Integer.parseInt(sMin));
            timePicker.show();
            timePicker.setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(String year, String month, String day, String hour, String minute) {
                    // Date and time are stored separately so publishEvent can join them with one
                    // space; only the label also shows the weekday between them.
                    eventDate = year + "-" + month + "-" + day;
                    eventTime = hour + ":" + minute;
                    StringBuilder sb = new StringBuilder();
                    sb.append(eventDate);
                    String weekDay = CommonUtils.getWeekdayOfDate(eventDate);
                    sb.append(" " + weekDay).append(" " + eventTime);
                    timeView.setText(sb.toString());
                }

            });

        } catch (Exception e) {
            // Any parse or picker failure is only printed, so no picker appears and the stored
            // date and time stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_event;
    }

    public void setupScreen() {
        setCenterTitle(R.string.publish_event);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        themeEdit = findViewById(R.id.event_theme_value);
        timeView = findViewById(R.id.event_time_value);
        groundEdit = findViewById(R.id.event_ground_value);
        markEdit = findViewById(R.id.event_mark_value);
        limitEdit = findViewById(R.id.event_limit_value);

        // The activity is the click listener for both views; onNoDoubleClick routes each click by
        // view id.
        findViewById(R.id.publis_event).setOnClickListener(this);
        findViewById(R.id.event_time_layout).setOnClickListener(this);

        limitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        //去掉开头的0
                        String newInput = s.toString();
                        // Strips leading zeros one at a time. Each setText runs this watcher again
                        // on the shorter text, so "05" ends with the field showing "5".
                        while (newInput.startsWith("0")) {
                            newInput = newInput.substring(1);
                            limitEdit.setText(newInput);
                        }

                        memberLimit = Integer.parseInt(s.toString());
                        // Caps large values: typing "1500" sets memberLimit to 999 and rewrites
                        // the field to "999".
                        if (memberLimit > 999) {
                            memberLimit = 999;
                            limitEdit.setText("999");
                        }
                        // Puts the caret back at the end, since setText would otherwise move it.
                        limitEdit.setSelection(s.length());
                    } else {
                        memberLimit = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        KeyboardUtil.showKeyboard(this, themeEdit);

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.publis_event:
                publishEvent();
                break;
            case R.id.event_time_layout:
                // Hides the soft keyboard before the picker dialog is shown.
                KeyboardUtil.hideKeyboard(this);
                showTimePicker();
                break;
        }

    }

    public void initData() {

    }

    /**
     * Checks theme, time label and ground in that order. The first empty one shows its toast and
     * returns, so no request is sent.
     */
    public void publishEvent() {
        String theme = themeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(theme)) {
            ToastUtils.showToast(R.string.input_event_theme_please);
            return;
        }

        String time = timeView.getText().toString().trim();
        if (TextUtils.isEmpty(time)) {
            ToastUtils.showToast(R.string.toast_event_time);
            return;
        }

        // The request gets "date time" without the weekday, for example the date part followed by
        // " 18:30".
        String eventDateTime = eventDate + " " + eventTime;

        String ground = groundEdit.getText().toString().trim();
        if (TextUtils.isEmpty(ground)) {
            ToastUtils.showToast(R.string.toast_event_ground);
            return;
        }

        // The note is not trimmed and may be empty; the server receives it as typed.
        final String mark = markEdit.getText().toString();
        // The loading indicator is closed by hideLoading in both the success and failure
        // callbacks.
        showLoading();
        HttpDataManager.getHttpManager().savePlanEvent(String.valueOf(teamId), eventDateTime, eventType, ground, theme, mark, "", 0, memberLimit, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                // If the response has "data", it becomes a Match and a CommentEvent is posted with
                // its matchid, fromType and the ground text. Any exception there is swallowed, so
                // the steps below still run.
                JSONObject json = JSON.parseObject(response.toString());
                if (json.containsKey("data")) {
                    try {
                        Match match = JsonUtils.fromJson(json.getString("data"), Match.class);
                        String content = groundEdit.getText().toString();
                        CommentEvent commentEvent = new CommentEvent(match.matchid, fromType);
                        commentEvent.setContent(content);
                        BusHelper.instance.postEvent(commentEvent);

                    } catch (Exception e) {
                    }

                }
                // Posted after every successful save, whether or not the response had data.
                BusHelper.instance.postEvent(new MatchUpdateEvent(-1L, null));
                ToastUtils.showToast(R.string.publish_success);
                hideLoading();
                finish();

            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                // Shows the server's message and leaves the screen open, so the user can edit the
                // inputs and publish again.
                ToastUtils.showToast(errorMessage);
                hideLoading();

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration happens here and is removed in onDestroy, so the activity is
        // unregistered once it is destroyed.
        BusHelper.instance.register(this);
        teamId = getIntent().getLongExtra("teamId", -1L);
        fromType = getIntent().getIntExtra("from", 0);
        // Views must be bound in setupScreen before any later call touches them; initData does
        // nothing here.
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }
}
