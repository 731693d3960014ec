/*
 * Edits per-category push settings through five toggles and offers two bulk actions: mark all
 * notices read and clear all notices. The toggles start off and then take the server's values from
 * loadSettings. Each toggle change sends its category code and new state, then applies the
 * settings the server returns, or reloads them on failure. The bulk buttons are enabled from the
 * counts passed in the intent. A bulk success posts ScoreEvent, which makes MessageActivity reload
 * its notice types.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ScoreEvent;
import com.rennorex.footapp.mine.bean.MessageSetting;
import com.rennorex.footapp.mine.bean.UserSetting;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.view.ToggleButton;

import org.json.JSONObject;

public class MessageSettingActivity extends BaseTitleBarActivity {
    public TextView readAllButton;
    public TextView cleanAllButton;
    private ToggleButton systemToggle;
    private ToggleButton teamToggle;
    private ToggleButton cupToggle;
    private ToggleButton groundToggle;
    private ToggleButton preferentialToggle;
    /**
     * Both counts come from intent extras, default to 0, and only decide which bulk buttons start
     * enabled.
     */
    private int noticeCount = 0;
    private int unreadCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        initData();
    }

    public void setupScreen() {
        setCenterTitle(R.string.message_setting);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        systemToggle = (ToggleButton) findViewById(R.id.tb_system_message);
        // These initial states are set before bindToggleListeners runs, so no listener is attached
        // yet.
        systemToggle.setOff();

        teamToggle = (ToggleButton) findViewById(R.id.tb_team_message);
        teamToggle.setOff();

        cupToggle = (ToggleButton) findViewById(R.id.tb_cup_message);
        cupToggle.setOff();

        groundToggle = (ToggleButton) findViewById(R.id.tb_ground_message);
        groundToggle.setOff();

        preferentialToggle = (ToggleButton) findViewById(R.id.tb_preferential_activity);
        preferentialToggle.setOff();
        readAllButton = (TextView) findViewById(R.id.bt_readed_all_notice);
        cleanAllButton = (TextView) findViewById(R.id.bt_clean_all_notice);
        bindToggleListeners();
    }

    public void initData() {
        // The settings request starts before the extras are read. Its reply arrives later and
        // overwrites the toggle states.
        loadSettings();
        Intent intent = getIntent();
        noticeCount = intent.getIntExtra("noticeCount", 0);
        unreadCount = intent.getIntExtra("unreadCount", 0);
        // Example: noticeCount 3 and unreadCount 0 leave the clear button active and the read
        // button grey with no listener.
        setButtonEnabled(cleanAllButton, noticeCount > 0);
        setButtonEnabled(readAllButton, unreadCount > 0);
    }

    /**
     * Enabling attaches the click listener. Disabling restyles and removes a listener attached
     * earlier.
     */
    private void setButtonEnabled(TextView readAllButton, boolean enable) {
        // Applies to whichever button is passed in, cleanAllButton as well as readAllButton.
        if (enable) {
            readAllButton.setBackgroundResource(R.drawable.green_2round);
            readAllButton.setTextColor(Color.parseColor("#FFFFFF"));
            readAllButton.setOnClickListener(this);
        } else {
            readAllButton.setBackgroundResource(R.drawable.e0e0e0_2round);
            readAllButton.setTextColor(Color.parseColor("#AAAAAA"));
            readAllButton.setOnClickListener(null);
        }
    }

    /**
     * Copies the five status fields onto the toggles. The ground toggle takes getGrouppushstatus.
     */
    private void applySettings(UserSetting userSetting) {
        int systemStatus = userSetting.getSystempushstatus();
        setToggleState(systemToggle, systemStatus);

        int teamStatus = userSetting.getTeampushstatus();
        setToggleState(teamToggle, teamStatus);

        int cupStatus = userSetting.getCuppushstatus();
        setToggleState(cupToggle, cupStatus);

        int groundStatus = userSetting.getGrouppushstatus();
        setToggleState(groundToggle, groundStatus);

        int activityStatus = userSetting.getActicitypushstatus();
        setToggleState(preferentialToggle, activityStatus);
    }

    private void setToggleState(ToggleButton toggleButton, int state) {
        // Only 0 means off, and any other value, such as 1 or 2, turns the toggle on.
        if (state == 0) {
            toggleButton.setOff();
        } else {
            toggleButton.setOn();
        }
    }


    private void updateMessageType(String type, String state) {
        // On success the toggles are reset from the server's returned usersetting, so the display
        // follows the server rather than the tap. On failure, loadSettings restores the server's
        // current state.
        HttpDataManager.getHttpManager().setMessageType(type, state, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback data is cast to JSONObject before parsing.
                MessageSetting messageSetting =
                        JsonUtils.fromJson(((JSONObject) data).toString(), MessageSetting.class);
                UserSetting userSetting = messageSetting.data.usersetting;
                applySettings(userSetting);
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                ToastUtils.showToast(errorMessage);
                loadSettings();
            }
        });
    }

    private void bindToggleListeners() {
        systemToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // Switching on sends "0" and switching off sends "1". Each toggle sends its own
                // type code.
                updateMessageType("S", on ? "0" : "1");
            }
        });

        teamToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                updateMessageType("T", on ? "0" : "1");
            }
        });

        cupToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                updateMessageType("C", on ? "0" : "1");
            }
        });

        groundToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                updateMessageType("GR", on ? "0" : "1");
            }
        });

        preferentialToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                updateMessageType("F", on ? "0" : "1");
            }
        });
    }

    private void loadSettings() {
        // The loading indicator is hidden on both outcomes.
        showLoading();
        HttpDataManager.getHttpManager().getMessageSettingList(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                MessageSetting messageSetting =
                        JsonUtils.fromJson(((JSONObject) data).toString(), MessageSetting.class);
                UserSetting userSetting = messageSetting.data.usersetting;
                applySettings(userSetting);
                hideLoading();
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                hideLoading();
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void cleanAllNotice() {
        showLoading();
        HttpDataManager.getHttpManager().cleanAllNotice(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                // ScoreEvent is posted both before and after the button updates.
                // MessageActivity.refreshMessage reloads its type list on each post.
                BusHelper.instance.postEvent(new ScoreEvent());
                // Clearing removes all notices, so both bulk buttons are disabled.
                setButtonEnabled(cleanAllButton, false);
                setButtonEnabled(readAllButton, false);
                ToastUtils.showToast("消息已全部清空");
                BusHelper.instance.postEvent(new ScoreEvent());
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                hideLoading();
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void readAllNotice() {
        showLoading();
        HttpDataManager.getHttpManager().readedAllNotice(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                BusHelper.instance.postEvent(new ScoreEvent());
                // Only the read button is disabled, because the notices still exist and can still
                // be cleared.
                setButtonEnabled(readAllButton, false);
                ToastUtils.showToast("消息已全部设为已读");
                BusHelper.instance.postEvent(new ScoreEvent());
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                hideLoading();
                ToastUtils.showToast(errorMessage);
            }
        });
    }


    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            // Reached only while setButtonEnabled has this listener attached.
            case R.id.bt_readed_all_notice:
                readAllNotice();
                break;
            case R.id.bt_clean_all_notice:
                cleanAllNotice();
                break;
            default:
                break;
        }
    }

}
