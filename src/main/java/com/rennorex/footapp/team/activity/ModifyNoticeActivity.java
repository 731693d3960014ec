/*
 * Lets a user edit or delete an existing team notice passed in through the "notice" intent extra.
 * onCreate registers on the bus, finds the views in setupScreen and then fills them in loadNotice,
 * which also keeps the deadline as separate deadDate and deadTime strings that the date picker
 * callback later overwrites. saveNotice checks title, deadline text and content before sending
 * them with the notice's team id and id. deleteNotice runs only from the confirm dialog. After
 * either request succeeds, the screen posts a MatchUpdateEvent for the team and closes.
 */
package com.rennorex.footapp.team.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.callback.NoDoubleClickListener;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.MatchListNotice;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

/**
 * 修改通知
 *
 */

public class ModifyNoticeActivity extends BaseTitleBarActivity {

    private MatchListNotice notice;
    private EditText noticeTitleInput;
    private TextView deadtimeView;
    private EditText noticeContentInput;
    private TextView contentNumView;
    /**
     * Deadline parts joined as "deadDate deadTime" on save; they stay empty until loadNotice
     * parses voidtime or the picker reports a choice.
     */
    private String deadDate = "", deadTime = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_notice;
    }

    public void setupScreen() {
        setCenterTitle(getString(R.string.modify_notice));
        setLeftImageVisibility(View.VISIBLE);
        setRightTitleColor(R.color.c009F5C);
        setRightTitle(R.string.save);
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

        // These three views report clicks to this activity, which dispatches them in
        // onNoDoubleClick.
        findViewById(R.id.notice_dead_layout).setOnClickListener(this);
        findViewById(R.id.save_notice).setOnClickListener(this);
        findViewById(R.id.delete_notice).setOnClickListener(this);
    }

    public void loadNotice() {
        // The screen requires a MatchListNotice under the "notice" extra; its title, desc and
        // voidtime fill the form.
        notice = (MatchListNotice) getIntent().getSerializableExtra("notice");
        noticeTitleInput.setText(notice.title);
        noticeContentInput.setText(notice.desc);
        // The counter starts from the stored description's length and the watcher below updates it
        // on each edit, e.g. a 42-character desc shows （42/300）.
        contentNumView.setText("（" + notice.desc.length() + "/300）");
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
        try {
            // voidtime is read as "date time" with a dash-separated date and a colon-separated
            // time; parseInt drops leading zeros, so a month of 03 and a day of 05 show as 3月5日,
            // while deadDate and deadTime keep the raw strings for the request.
            String[] dateArray = notice.voidtime.split(" ");
            String[] date = dateArray[0].split("-");
            int year = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            int day = Integer.parseInt(date[2]);
            String[] time = dateArray[1].split(":");
            int hour = Integer.parseInt(time[0]);
            int min = Integer.parseInt(time[1]);
            deadtimeView.setText(month + "月" + day + "日  " + CommonUtils.padZero(hour) + ":" + CommonUtils.padZero(min));
            deadDate = dateArray[0];
            deadTime = dateArray[1];
        } catch (Exception e) {
            // On a missing or malformed voidtime the label and both deadline strings stay empty,
            // so saveNotice stops at the date prompt until a time is picked.
            e.printStackTrace();
        }
    }

    /**
     * Seeds the picker from the notice's stored voidtime each time, not from a value picked
     * earlier on this screen; if voidtime cannot be parsed, only the stack trace is printed and no
     * picker appears.
     */
    private void showDatePicker() {
        try {
            String[] dateArray = notice.voidtime.split(" ");
            String[] date = dateArray[0].split("-");
            int year = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            int day = Integer.parseInt(date[2]);
            String[] time = dateArray[1].split(":");
            int hour = Integer.parseInt(time[0]);
            int min = Integer.parseInt(time[1]);
            DateTimePicker picker = new DateTimePicker(this, 0);
            picker.setDefaultDateTime(year, month, day, Integer.parseInt(CommonUtils.padZero(hour)), Integer.parseInt(CommonUtils.padZero(min)));
            picker.cyclic = false;
            picker.show();
            // A pick joins its parts with the same dash and colon separators loadNotice reads, and
            // updates the label and deadDate/deadTime together.
            picker.setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(String year, String month, String day, String hour, String minute) {
                    deadDate = year + "-" + month + "-" + day;
                    deadTime = hour + ":" + minute;
                    deadtimeView.setText(month + "月" + day + "日  " + hour + ":" + minute);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks title, deadline label and trimmed content in that order, toasting the first failure
     * and sending nothing; the label is always filled together with deadDate and deadTime.
     */
    public void saveNotice() {
        String title = noticeTitleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(R.string.input_notice_title_please);
            return;
        }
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
        // Team id and notice id go as strings with the trimmed fields; success posts the team
        // update, toasts and finishes, while failure only toasts the server message and keeps the
        // form open.
        HttpDataManager.getHttpManager().savePlanNotice("" + notice.teamid, title, desc, notice_dead_time, "" + notice.id, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                BusHelper.instance.postEvent(new MatchUpdateEvent(notice.teamid, null));
                ToastUtils.showToast(R.string.modify_success);
                finish();
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Delete goes through a confirmation dialog instead of calling deleteNotice directly.
        switch (v.getId()) {
            case R.id.notice_dead_layout:
                showDatePicker();
                break;
            case R.id.save_notice:
                saveNotice();
                break;
            case R.id.delete_notice:
                showDeleteConfirm(getString(R.string.toast_delete_notice));
                break;
        }
    }

    public void deleteNotice() {
        HttpDataManager.getHttpManager().deletePlanNotice("" + notice.id, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                BusHelper.instance.postEvent(new MatchUpdateEvent(notice.teamid, null));
                ToastUtils.showToast(R.string.delete_success);
                finish();
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    public void showDeleteConfirm(String msg) {
        // The callback ignores its string argument and runs deleteNotice.
        new ConfirmDialog(this, getString(R.string.delete_notice),
                msg, getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String arg) {
                deleteNotice();
            }
        }).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        BusHelper.instance.register(this);
        setupScreen();
        // loadNotice writes into the views found by setupScreen, so it must run second.
        loadNotice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

}
