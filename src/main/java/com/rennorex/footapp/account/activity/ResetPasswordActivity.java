/*
 * Collects a new password twice, checks it on the device, sends it to the server, then logs in
 * with that password and the phone number from the launching intent. After login it stores the
 * user, works out a team id and opens the main screen. The team id comes from a locally saved team
 * or, failing that, from the first team in the server's list. Two text watchers keep each field's
 * clear button and the finish button's look in step with what has been typed, and onNoDoubleClick
 * routes taps to submitting or clearing.
 */
package com.rennorex.footapp.account.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.ViewClickListener;
import com.rennorex.footapp.bean.LoginResponse;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.util.common.DensityUtil;

/**
 * 设置密码界面
 */

public class ResetPasswordActivity extends BaseAppCompatActivity {


    /**
     * Filled from the "phone" intent extra in initData; it is the login user name and is passed on
     * to registration when login fails with code 1002.
     */
    private String phone;
    /**
     * -1 means no team is known; it is replaced by the local team's id or the first remote team's
     * id before the main screen opens.
     */
    private long teamId = -1;
    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    private TextView finishButton;
    private LinearLayout clearPasswordButton;
    private LinearLayout clearPasswordAgainButton;



    /**
     * Checks run in a fixed order and stop at the first problem: empty first field, then
     * first-field length outside 6 to 16 (5 characters is rejected, 16 is accepted), then empty
     * second field, then a mismatch. Only the first field's length is checked, because the second
     * must equal it anyway.
     */
    private void submitPassword(){
        final String password = passwordEdit.getText().toString();
        final String passwordAgain = passwordAgainEdit.getText().toString();
        if (!TextUtils.isEmpty(password)){
            if (password.length() < 6 || password.length() > 16) {
                ToastUtils.showToast(R.string.passlength);
                return;
            }
            if (!TextUtils.isEmpty(passwordAgain)){
                if (password.equals(passwordAgain)){
                    // The loading indicator is hidden in both callbacks, so it never stays up
                    // after the request ends.
                    showLoading();
                    HttpDataManager.getHttpManager().setPassword(password, new HttpDataManager.HttpCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            hideLoading();
                            // Logs in with the password that was just set, so a successful change
                            // leads straight into a new session.
                            loginAndEnter(phone,password);
                        }

                        @Override
                        public void onFailure(String msg, long code) {
                            hideLoading();
                            ToastUtils.showToast(msg);
                        }
                    });
                }else {
                    ToastUtils.showToast(R.string.passnotequals);
                }
            }else {
                ToastUtils.showToast(R.string.passinput);
            }
        }else {
            ToastUtils.showToast(R.string.newpassinput);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resetpassword;
    }

    /**
     * Login sends the device id with the credentials, and each failure toasts the server message.
     * On success the user's id, name and token are saved before a team is resolved, and then the
     * main screen opens.
     */
    public void loginAndEnter(final String usertel,final String password){
        HttpDataManager.getHttpManager().login(DeviceUtil.getDeviceId(this), usertel, password, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.showToast(R.string.setpassword_success);
                LoginResponse loginResponse = (LoginResponse) object;
                NewsItem user = new NewsItem();
                user.remoteId = loginResponse.userid;
                user.title = loginResponse.username;
                user.code = loginResponse.token;
                // The saved user is marked logged in (seasonYear 1) before any team lookup, so the
                // session exists even if the lookup fails.
                user.seasonYear = 1;
                DbManager.getInstance().replaceUser(user);
                // A locally stored team takes priority, and no network call is made for it.
                if(DbManager.getInstance().getTeam() != null){
                    MatchInfo teamEntity = DbManager.getInstance().getTeam();
                    teamId = teamEntity.remoteId;
                }

                if(teamId != -1){
                    Navigator.getInstance().toMain(ResetPasswordActivity.this,teamId,null);
                    finish();
                }else {
                    // Only reached when no team is known; the response is converted to text and
                    // parsed as JSON.
                    HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.HttpCallback() {
                        @Override
                        public void onSuccess(Object object) {

                            try {
                                MyTeamListResponse myTeamListResponse = JsonUtils.fromJson(object.toString(), MyTeamListResponse.class);
                                if(myTeamListResponse != null && myTeamListResponse.rows != null && myTeamListResponse.rows.size() > 0){
                                    // The first row wins, so rows with ids 7 and 9 give teamId 7.
                                    // An empty or missing list gives -1, and the main screen still
                                    // opens.
                                    teamId = myTeamListResponse.rows.get(0).id;
                                }else {
                                    teamId = -1;
                                }
                                Navigator.getInstance().toMain(ResetPasswordActivity.this,teamId,null);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(String msg, long code) {
                            ToastUtils.showToast(msg);
                        }
                    });
                }


            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);

                // When the failure carries code 1002, the user is sent to registration with the
                // stored phone and the argument 1, after the toast.
                if(code == 1002L){
                    Navigator.getInstance().toRegister(ResetPasswordActivity.this,1,phone,"","");
                }
            }
        });
    }

    public void initViews() {
        finishButton = (TextView) findViewById(R.id.finish_btn);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        passwordAgainEdit = (EditText) findViewById(R.id.password_again_edit);
        clearPasswordButton = (LinearLayout) findViewById(R.id.clear_password);
        clearPasswordAgainButton = (LinearLayout) findViewById(R.id.clear_password_again);

        // One listener serves all three views, and taps are dispatched by id in onNoDoubleClick.
        setClickListeners(finishButton, clearPasswordButton, clearPasswordAgainButton);
        passwordEdit.setCursorVisible(true);
        passwordAgainEdit.setCursorVisible(true);
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearPasswordButton.setVisibility(View.VISIBLE);

                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                }
                // The finish button turns green only when both fields have text. Each watcher
                // checks the other field, so typing in either one updates it. Padding is set again
                // after each background change, because replacing a background can change a view's
                // padding.
                if (s.length() > 0 && passwordAgainEdit.getText().toString() != null && passwordAgainEdit.getText().toString().length() > 0) {
                    finishButton.setBackgroundResource(R.drawable.green_3round);
                    finishButton.setTextColor(getResources().getColor(R.color.cffffff));
                    finishButton.setPadding(DensityUtil.dpToPx(0), DensityUtil.dpToPx(13),DensityUtil.dpToPx(0), DensityUtil.dpToPx(13));
                } else {
                    finishButton.setBackgroundResource(R.drawable.gray_3round);
                    finishButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
                    finishButton.setPadding(DensityUtil.dpToPx(0), DensityUtil.dpToPx(13),DensityUtil.dpToPx(0), DensityUtil.dpToPx(13));
                }
            }
        });

        passwordAgainEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the first field's watcher, with the fields swapped.
                if (s.length() > 0) {
                    clearPasswordAgainButton.setVisibility(View.VISIBLE);

                } else {
                    clearPasswordAgainButton.setVisibility(View.GONE);
                }
                if (s.length() > 0 && passwordEdit.getText().toString() != null  && passwordEdit.getText().toString().length() > 0) {
                    finishButton.setBackgroundResource(R.drawable.green_3round);
                    finishButton.setTextColor(getResources().getColor(R.color.cffffff));
                    finishButton.setPadding(DensityUtil.dpToPx(0), DensityUtil.dpToPx(13),DensityUtil.dpToPx(0), DensityUtil.dpToPx(13));
                } else {
                    finishButton.setBackgroundResource(R.drawable.gray_3round);
                    finishButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
                    finishButton.setPadding(DensityUtil.dpToPx(0), DensityUtil.dpToPx(13),DensityUtil.dpToPx(0), DensityUtil.dpToPx(13));
                }
            }
        });
    }

    public void initData() {

        // Read after initViews, and not needed until the finish button starts a request.
        phone = getIntent().getStringExtra("phone");

        setLeftImageVisibility(View.VISIBLE);
        setCenterTitleRes(R.string.resetpassword);
        // The back arrow in the title bar simply closes this screen without saving anything.
        setLeftClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound before initData runs.
        initViews();
        initData();

    }


    @Override
    public void onNoDoubleClick(View v) {
        // Clearing a field fires its text watcher, which hides that field's clear button and turns
        // the finish button gray.
        switch (v.getId()) {

            case R.id.finish_btn:
                submitPassword();
                break;
            case R.id.clear_password:
                passwordEdit.getText().clear();
                break;
            case R.id.clear_password_again:
                passwordAgainEdit.getText().clear();
                break;

            default:
                break;
        }
    }
}
