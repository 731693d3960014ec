/*
 * Lets a user send a request to join a team with a free-text message. The team id, the inviter id
 * and a description come from the intent, and the description becomes the prefilled message. The
 * title bar's send button posts the team id, the inviter id as text and the current input. Success
 * opens ApplyTeamSuccessActivity and closes this screen; failure shows the server message and
 * leaves the form as it was.
 */
package com.rennorex.footapp.team.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.net.HttpDataManager;

public class ApplyTeamActivity extends BaseTitleBarActivity {
    private EditText inviteCodeInput;
    private LinearLayout closeInputLayout;
    /**
     * teamId defaults to -1 and inviteUserId to 0 when the intent lacks them, so a missing inviter
     * is sent as "0".
     */
    private long teamId, inviteUserId;
    /**
     * Used only to build the prefill; the send button reads the input field instead.
     */
    private String description;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitecode;
    }

    public void applyToTeam(final long teamId, String inviteUserId, String description) {
        showLoading();
        HttpDataManager.getHttpManager().inviteOrApplyJoinTeam(String.valueOf(teamId), inviteUserId, "jointeam", description, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                Intent intent = new Intent(ApplyTeamActivity.this, ApplyTeamSuccessActivity.class);
                startActivity(intent);
                // Finishing here stops back navigation from returning to the form that was already
                // sent.
                finish();
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
                hideLoading();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.close_input:
                // Clearing fires the text watcher below, which then hides the clear control
                // because the length is 0.
                inviteCodeInput.getText().clear();
                break;

            default:
                break;
        }
    }

    public void initView() {
        setRightTitle(R.string.send);
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                applyToTeam(teamId, inviteUserId + "", inviteCodeInput.getText().toString());
            }
        });
        setCenterTitle(R.string.apply_join_team);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        closeInputLayout = (LinearLayout) findViewById(R.id.close_input);
        inviteCodeInput = (EditText) findViewById(R.id.invite_code);
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear control is visible only while the field holds text.
                if (s.length() > 0) {
                    closeInputLayout.setVisibility(View.VISIBLE);
                } else {
                    closeInputLayout.setVisibility(View.GONE);
                }
            }
        });
        closeInputLayout.setOnClickListener(ApplyTeamActivity.this);
    }

    public void loadIntentData() {
        Intent intent = getIntent();
        teamId = intent.getLongExtra("teamid", -1);
        inviteUserId = intent.getLongExtra("inviteuserid", 0);
        description = intent.getStringExtra("desc");
        // A missing or empty description leaves only the fixed prefix ending in a colon. Otherwise
        // the description follows the prefix directly; for example, desc "Tom" gives the prefix
        // followed by "Tom".
        if (TextUtils.isEmpty(description)) {
            description = "我是:";
        } else {
            description = "我是" + description;
        }
        inviteCodeInput.setText(description);
        // Puts the cursor after the prefill so typing continues from there.
        inviteCodeInput.setSelection(description.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first. loadIntentData writes into inviteCodeInput.
        initView();
        loadIntentData();
    }
}
