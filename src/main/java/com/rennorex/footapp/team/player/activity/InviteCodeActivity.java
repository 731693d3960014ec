/*
 * Takes an invite code typed by the user, looks up its team on the server and, on success, opens
 * JoinTeamActivity in type 0 with the result. initView sets up the title bar and a clear button
 * that is visible only while the field has text. It also focuses the field and shows the soft
 * keyboard after a short delay. sendInviteCode appends the code to a fixed path under
 * ApiUrls.baseUrl and calls scanTeamInfo. It parses the reply into ScanTeamInfo and passes that
 * object, the team id and the code on as extras, then finishes.
 */
package com.rennorex.footapp.team.player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.player.bean.ScanTeamInfo;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class InviteCodeActivity extends BaseTitleBarActivity {

    private EditText inviteCodeInput;
    private LinearLayout clearInputButton;
    /**
     * Set from the parsed reply just before it is passed to JoinTeamActivity.
     */
    private long teamId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_invitecode;
    }

    public void initView() {
        setRightTitle(R.string.send);
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                sendInviteCode();
            }
        });

        setCenterTitle(R.string.advise_join_team);

        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        clearInputButton = (LinearLayout)findViewById(R.id.close_input);
        inviteCodeInput = (EditText)findViewById(R.id.invite_code);
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field through the clear button also fires this, which hides the
                // button again.
                if(s.length()>0) {
                    clearInputButton.setVisibility(View.VISIBLE);
                } else{
                    clearInputButton.setVisibility(View.GONE);
                }
            }
        });
        // Clicks arrive in this activity's onNoDoubleClick, which matches R.id.close_input.
        clearInputButton.setOnClickListener(this);

        inviteCodeInput.setFocusableInTouchMode(true);
        inviteCodeInput.requestFocus();
        // The task runs once, after 100 ms, on the Timer's own thread and cancels the timer so
        // that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) inviteCodeInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inviteCodeInput, 0);
                timer.cancel();
            }
        }, 100);
    }

    public void initData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.close_input:
                inviteCodeInput.getText().clear();
                break;
        }
    }


    public void sendInviteCode() {
        String player_invitecode = inviteCodeInput.getText().toString();
        // An empty field shows a toast and sends no request.
        if( TextUtils.isEmpty(player_invitecode)){
            ToastUtils.showToast(R.string.toast_input_invitecode);
        }
        else{
            // The code is appended as typed; for example "AB12" gives baseUrl +
            // "v2.0/teammanagerplayer/sweepcode/AB12".
            String requestOrderUrl = ApiUrls.baseUrl + "v2.0/teammanagerplayer/sweepcode/" + player_invitecode;
            showLoading();
            HttpDataManager.getHttpManager().scanTeamInfo(requestOrderUrl,
                    new HttpDataManager.DataCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            LogUtil.log("scanTeamInfo", "object", "object:" + object.toString());
                            hideLoading();

                            // A parse error or a missing data or team field throws here. The
                            // exception is only printed, so the user stays on this screen with
                            // loading already hidden.
                            try {
                                ScanTeamInfo scanTeamInfo = (ScanTeamInfo) JsonUtils.fromJson(object.toString(),
                                        ScanTeamInfo.class);
                                teamId = scanTeamInfo.data.team.teamid;
                                Intent intentJoinTeamInfo = new Intent(InviteCodeActivity.this, JoinTeamActivity.class);
                                // Type 0 makes JoinTeamActivity use the teaminfo, teamid and
                                // teaminvitecode extras instead of fetching the team.
                                intentJoinTeamInfo.putExtra("type", 0);
                                intentJoinTeamInfo.putExtra("teaminfo", scanTeamInfo);
                                intentJoinTeamInfo.putExtra("teamid", teamId);
                                intentJoinTeamInfo.putExtra("teaminvitecode", player_invitecode);
                                startActivity(intentJoinTeamInfo);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String msg, long code) {
                            hideLoading();
                            // Every failure shows the same hint, whatever the server message or
                            // code.
                            ToastUtils.showToast(R.string.invitecode_error_hint);
                        }
                    });
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

}
