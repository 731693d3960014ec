/*
 * Runs a phone-number login screen that offers two modes, password login and SMS-code login, and
 * the title bar's right button switches between them. The code button runs requestPhoneCode, then
 * checkPhoneRegistered, then sendPhoneCode, then startCountdown. The login button runs
 * submitLogin, which leads either to the password login request and onLoginSuccess or to
 * verifyPhoneCode. Both paths save a UserEntity through DbManager and then call enterTeamHome,
 * which picks a team and routes to the main screen. The countdown and countdownExecutor are shared
 * between a background tick thread and the main-thread handler, and loginType decides whether
 * phoneCodeEdit holds a password or a code.
 */
package com.rennorex.footapp.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.callback.OnConfirmListener;
import com.rennorex.footapp.base.callback.OnViewClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.LoginResponse;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.bean.VerifyRegisterResponse;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.TeamEntity;
import com.rennorex.footapp.db.UserEntity;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.RouterUtil;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.ValidateUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LoginPhoneActivity extends BaseAppCompatActivity {

    private EditText  phoneEdit;
    private EditText  phoneCodeEdit;
    private TextView  getPhoneCodeButton;
    private LinearLayout closePhoneInputButton;
    private LinearLayout closePhoneCodeButton;

    private TextView  loginButton;
    private TextView passwordLabel;
    private TextView forgetPwdView;
    /**
     * Set from phoneEdit each time a code is requested or a login is submitted; the registration
     * dialogs read this field rather than their own argument.
     */
    private String phoneNumber;
    /**
     * Holds the text of phoneCodeEdit, which is a password when loginType is 0 and an SMS code
     * otherwise.
     */
    private String password;

    /**
     * Replaced by a new single-thread scheduler on every startCountdown. It is shut down when the
     * count reaches 0, when the registration dialog is cancelled, and in onStop.
     */
    private ScheduledExecutorService countdownExecutor;
    /**
     * Seconds left before the code button is enabled again. The executor thread decrements it and
     * the handler reads and resets it on the main thread, and the "count" intent extra can
     * override the starting value.
     */
    private int countdown = 60;
    /**
     * Loaded in initData and formatted with countdown as its single argument on each tick.
     */
    private String getCodeFormat;

    /**
     * -1 means no current team was found in the database; enterTeamHome uses any other value to
     * keep that team if the server still lists it.
     */
    private long teamId = -1L;

    /**登录方式：0：密码登录，1：验证码登录*/
    private int loginType = 0;
    /**启动标志：为1时填入传入的手机号并开始倒计时*/
    private int launchFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initLoginForm has to run before initData, because initData and updateLoginMode call
        // methods on the views that initLoginForm looks up; reversing the two calls would leave
        // those fields null.
        super.onCreate(savedInstanceState);
        initLoginForm();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    public void initData() {

        // Flag 1 means the caller already has a phone number and wants the countdown running when
        // the screen opens.
        launchFlag = getIntent().getIntExtra("flag", 0);
        loginType = getIntent().getIntExtra("loginType", 0);
        // A caller can pass a partly used countdown; if the extra is missing, the count starts at
        // 60.
        countdown = getIntent().getIntExtra("count", 60);

        getCodeFormat = getString(R.string.get_phonecode_str2);

        setLeftImageVisibility(View.VISIBLE);

        updateLoginMode(loginType);

        setLeftClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clears both fields before switching mode so a password is not left in a field that
        // becomes numeric, or the reverse; clearing also fires the text watchers, which disable
        // the login button.
        setRightClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.getText().clear();
                phoneCodeEdit.getText().clear();

                if (loginType == 0){
                    loginType = 1;
                    trackEventWithLabel(getString(R.string.event_login), getString(R.string.event_login_label_1));

                }else{
                    loginType = 0;
                    trackEventWithLabel(getString(R.string.event_login), getString(R.string.event_login_label_2));

                }

                updateLoginMode(loginType);
            }
        });

        // Only prefills the number and starts the countdown; no code request is sent from here.
        if (launchFlag == 1){
            String phone = getIntent().getStringExtra("phone");
            phoneEdit.setText(phone);
            startCountdown();
        }

    }

    /**
     * Reuses the one phoneCodeEdit for both modes: type 0 makes it a masked text password field,
     * and any other value makes it a numeric code field with the code button shown. The right
     * title always names the other mode, because pressing it switches to that mode.
     */
    public void updateLoginMode(int type){

        if (type == 0){
            setCenterTitleRes(R.string.password_login);
            setRightTitle(R.string.phone_code_login);
            forgetPwdView.setVisibility(View.VISIBLE);
            getPhoneCodeButton.setVisibility(View.GONE);

            phoneCodeEdit.setHint(R.string.shurumima);
            passwordLabel.setText(R.string.password);

            phoneCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else{
            setCenterTitleRes(R.string.phone_code_login);
            setRightTitle(R.string.password_login);
            passwordLabel.setText(R.string.yanzhengma);

            forgetPwdView.setVisibility(View.GONE);
            getPhoneCodeButton.setVisibility(View.VISIBLE);

            phoneCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

            phoneCodeEdit.setHint(R.string.input_phone_code2);

        }

    }

    /**
     * Stores the user with loginStatus 1, including the user name, which the code-login path does
     * not set, and only then moves on to team selection.
     */
    public void onLoginSuccess(LoginResponse loginResponse){
        //保存到数据库
        UserEntity user = new UserEntity();
        user.userId = loginResponse.userid;
        user.userName = loginResponse.username;

        user.token = loginResponse.token;
        user.loginStatus = 1;
        DbManager.getInstance().saveUser(user);

        enterTeamHome();

    }

    /**
     * A successful check only hides the loading indicator, so no code is sent on that path.
     * Failure code 1001 sends the code; failure code 1002 shows a toast and a dialog that can
     * route to registration; any other failure code only hides the loading indicator.
     */
    public void checkPhoneRegistered(final String phone){
        showLoading();
        HttpDataManager.getHttpManager().getRegisterCheck(phone, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                hideLoading();
            }
            @Override
            public void onFailure(String result, long code) {
                hideLoading();
                if (code == 1002) {
                    ToastUtils.showToast(result);
                    ConfirmDialog dialog = new ConfirmDialog(LoginPhoneActivity.this,"提示", LoginPhoneActivity.this.getString(R.string.phone_no_register), LoginPhoneActivity.this.getString(R.string.continue_send), new OnConfirmListener() {
                        @Override
                        public void onConfirm(String msg) {
                            // Uses the phoneNumber field, which requestPhoneCode set to the same
                            // value as phone just before this request.
                            RouterUtil.getInstance().toRegister(LoginPhoneActivity.this, 1, phoneNumber, "", "");
                            LoginPhoneActivity.this.finish();

                        }
                    });
                    dialog.setOnCancelClickListener(new ConfirmDialog.OnCancelClickListener(){

                        @Override
                        public void onCancelClick() {
                            // Puts the code button back in its enabled green state and resets the
                            // counter to 60, so the next countdown starts fresh.
                            countdown = 60;
                            if (countdownExecutor!=null){
                                countdownExecutor.shutdown();
                            }
                            getPhoneCodeButton.setEnabled(true);
                            getPhoneCodeButton.setText(R.string.get_phonecode);
                            getPhoneCodeButton.setTextColor(getResources().getColor(R.color.c009F5C));
                            getPhoneCodeButton.setBackgroundResource(R.drawable.green_border_round);
                        }
                    });

                    dialog.show();
                }else if (code == 1001){

                    //发送验证码

                    sendPhoneCode(phone);
                }

            }
        });
    }

    //收到验证码去验证验证码，是否对
    public void verifyPhoneCode(String phonenum,String phonecode){
        showLoading();
        // Sends the device id, phone and entered code. On success it saves the user without a user
        // name, and on failure code 1002 it offers registration in the same way as the password
        // path.
        HttpDataManager.getHttpManager().verifyRegister(DeviceUtil.getDeviceId(this), phonenum, phonecode, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                hideLoading();
                // The cast relies on this request's callback delivering a VerifyRegisterResponse;
                // any other type would throw here.
                VerifyRegisterResponse verifyRegisterResponse = (VerifyRegisterResponse) jsonObject;

                //保存token及userid
                UserEntity user = new UserEntity();
                user.userId = verifyRegisterResponse.userid;

                user.token = verifyRegisterResponse.token;
                user.loginStatus = 1;
                DbManager.getInstance().saveUser(user);

                ToastUtils.showToast(R.string.toast_login_success);

                enterTeamHome();
            }
            @Override
            public void onFailure(String message, long code) {
                hideLoading();
                ToastUtils.showToast(message);
                if (code == 1002) {
                    new ConfirmDialog(LoginPhoneActivity.this,"提示", LoginPhoneActivity.this.getString(R.string.phone_no_register), LoginPhoneActivity.this.getString(R.string.continue_send), new OnConfirmListener() {
                        @Override
                        public void onConfirm(String msg) {
                            RouterUtil.getInstance().toRegister(LoginPhoneActivity.this, 1, phoneNumber, "", "");
                            LoginPhoneActivity.this.finish();
                        }
                    }).show();
                }
            }
        });
    }

    public void sendPhoneCode(String phone){
        // The countdown starts only after the server reports that the code was sent, so a failed
        // send leaves the code button enabled for another attempt.
        HttpDataManager.getHttpManager().getRegisterCode(DeviceUtil.getDeviceId(this), phone, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                ToastUtils.showToast(R.string.code_send_over);
                startCountdown();
            }
            @Override
            public void onFailure(String result, long code) {
                ToastUtils.showToast(result);
            }
        });
    }

    public void initLoginForm() {
        loginButton = (TextView) findViewById(R.id.login_btn);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        phoneCodeEdit = (EditText) findViewById(R.id.phonecode_edit);
        getPhoneCodeButton = (TextView) findViewById(R.id.get_phone_code);
        getPhoneCodeButton.setText(R.string.get_phonecode);
        passwordLabel = (TextView) findViewById(R.id.tv_password);
        closePhoneCodeButton = (LinearLayout) findViewById(R.id.close_phonecode);
        closePhoneInputButton = (LinearLayout) findViewById(R.id.close_phoneinput);
        forgetPwdView = (TextView) findViewById(R.id.forget_pwd);

        // Every one of these views dispatches its clicks through onNoDoubleClick below.
        setClickListeners(getPhoneCodeButton,loginButton,closePhoneCodeButton,closePhoneInputButton,forgetPwdView);

        phoneEdit.setCursorVisible(true);
        phoneCodeEdit.setCursorVisible(true);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear-input icon is shown only while the phone field has text.
                if (s.length() > 0){
                    closePhoneInputButton.setVisibility(View.VISIBLE);
                }else{
                    closePhoneInputButton.setVisibility(View.GONE);
                }
                // The login button is enabled only when both fields are non-empty; the watcher on
                // phoneCodeEdit mirrors this test, so editing either field keeps the button state
                // correct.
                if (s.length() > 0 && (phoneCodeEdit.getText().toString() != null && phoneCodeEdit.getText().toString().length() > 0)){

                    loginButton.setBackgroundResource(R.drawable.green_3round);
                    loginButton.setTextColor(getResources().getColor(R.color.cffffff));
                    loginButton.setPadding(DensityUtil.dp2px(0), DensityUtil.dp2px(13), DensityUtil.dp2px(0), DensityUtil.dp2px(13));

                    loginButton.setEnabled(true);

                }
                else{

                    loginButton.setEnabled(false);
                    loginButton.setBackgroundResource(R.drawable.gray_3round);
                    loginButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
                    loginButton.setPadding(DensityUtil.dp2px(0), DensityUtil.dp2px(13), DensityUtil.dp2px(0), DensityUtil.dp2px(13));

                }
            }
        });

        phoneCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    closePhoneCodeButton.setVisibility(View.VISIBLE);
                }else{
                    closePhoneCodeButton.setVisibility(View.GONE);
                }
                // Same rule as the phone watcher, checked from this field's side.
                if (s.length() > 0 && (phoneEdit.getText().toString() != null && phoneEdit.getText().toString().length() > 0)){

                    loginButton.setEnabled(true);
                    loginButton.setBackgroundResource(R.drawable.green_3round);
                    loginButton.setTextColor(getResources().getColor(R.color.cffffff));
                    loginButton.setPadding(DensityUtil.dp2px(0), DensityUtil.dp2px(13), DensityUtil.dp2px(0), DensityUtil.dp2px(13));

                }
                else{

                    loginButton.setBackgroundResource(R.drawable.gray_3round);
                    loginButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
                    loginButton.setPadding(DensityUtil.dp2px(0), DensityUtil.dp2px(13), DensityUtil.dp2px(0), DensityUtil.dp2px(13));
                    loginButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // Stops any earlier ticker first; two tickers would both decrement the shared counter,
        // making it drop two per second.
        if (countdownExecutor != null && !countdownExecutor.isShutdown())
            countdownExecutor.shutdown();

        countdownExecutor = Executors.newScheduledThreadPool(1);
        // With an initial delay of 0 the first tick runs at once, so a count of 60 first shows 59
        // and reaches 0 after 60 ticks, about 59 seconds later.
        countdownExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                countdown -= 1;
                // The runnable runs on the pool thread, so it only posts message 1 and the handler
                // updates the button on the main thread.
                handler.sendEmptyMessage(1);
            }
        }, 0, 1, TimeUnit.SECONDS);

        // Disabling the button here is what onStart checks later to tell whether a countdown was
        // in progress.
        getPhoneCodeButton.setEnabled(false);
        getPhoneCodeButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
        getPhoneCodeButton.setBackgroundResource(R.drawable.gray_border_6e_round);

    }

    public void requestPhoneCode(){
        // Checks the phone number in this order: empty gives one toast, a failed ValidateUtil
        // check gives another, and a number that passes both goes to the registration check.
        phoneNumber = phoneEdit.getText().toString();

        if (!TextUtils.isEmpty(phoneNumber)) {
            if (ValidateUtil.isPhoneNumber(phoneNumber)) {
                checkPhoneRegistered(phoneNumber);

            } else {
                ToastUtils.showToast(R.string.phonenum_error);
            }
        } else {
            ToastUtils.showToast(R.string.shuruhaoma);
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        // Clicks are routed by view id; the forgot-password link opens the reset screen with an
        // empty string argument.
        switch (view.getId()) {
            case R.id.close_phoneinput:
                phoneEdit.getText().clear();

                break;
            case R.id.close_phonecode:
                phoneCodeEdit.getText().clear();

                break;
            case R.id.get_phone_code:
                requestPhoneCode();

                break;
            case R.id.forget_pwd:
                //跳转重置密码的界面
                RouterUtil.getInstance().toForgetPassword(this,"");

                break;
            case R.id.login_btn:
                submitLogin();
                break;
        }
    }


    /**
     * Created during construction, so it is bound to the main thread's looper and can touch views.
     * At 0 it resets the counter to 60, stops the executor and shows the "get again" label;
     * otherwise it shows the remaining seconds through getCodeFormat.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only a count of exactly 0 ends the countdown; every other value just
                    // refreshes the label.
                    if (countdown == 0) {
                        countdown = 60;
                        countdownExecutor.shutdown();
                        getPhoneCodeButton.setEnabled(true);

                        getPhoneCodeButton.setText(R.string.chongxinghuoqu);
                        getPhoneCodeButton.setTextColor(getResources().getColor(R.color.c009F5C));
                        getPhoneCodeButton.setBackgroundResource(R.drawable.green_border_round);

                    } else {
                        getPhoneCodeButton.setText(String.format(getCodeFormat, countdown));
                    }
                    break;
            }
        }
    };

    public void enterTeamHome(){
        TeamEntity team = null;
        // Reads the team saved in the local database, if any, so the same team can be reopened
        // after login.
        if (DbManager.getInstance().getCurrentTeam() != null){
            team = DbManager.getInstance().getCurrentTeam();
        }

        if (team != null){
            teamId = team.teamId;
        }

        // Chooses the team by asking the server for the user's teams. For example, a stored id of
        // 7 and rows with ids 3 and 7 give 7; rows with ids 3 and 5 give 3; no rows give -1, which
        // is still passed on to the main screen.
        HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object jsonObject) {

                try{
                    MyTeamListResponse myTeamListResponse = JsonUtils.fromJson(jsonObject.toString(),
                            MyTeamListResponse.class);

                    long teamIdNext = -1L;

                    if (myTeamListResponse != null && myTeamListResponse.rows != null && myTeamListResponse.rows.size() > 0){

                        for (MyTeamListResponse.MyTeam myTeam : myTeamListResponse.rows){

                            // With no stored team, the loop exits at once and the first row is
                            // chosen below.
                            if (teamId == -1L) break;
                            if (myTeam.id == teamId){
                                teamIdNext = myTeam.id;
                                break;
                            }

                        }

                        // Falls back to the first listed team when the stored one is missing from
                        // the list.
                        if (teamIdNext == -1L) teamIdNext = myTeamListResponse.rows.get(0).id;
                    }


                    /**检测成功，跳转到首页*/
                    RouterUtil.getInstance().toMain((Activity) LoginPhoneActivity.this, teamIdNext, (Bundle) null);

                    // Finishes only after routing succeeds; an exception during parsing or routing
                    // is just printed and leaves the login screen open.
                    finish();

                }catch (Exception e){
                    e.printStackTrace();

                }

            }
            @Override
            public void onFailure(String msg, long code) {
                // A failed team-list request shows a toast and keeps the user on this screen, even
                // though the login itself already succeeded and was saved.
                ToastUtils.showToast(msg);
            }

        });
    }


    private void submitLogin(){

        phoneNumber = phoneEdit.getText().toString();
        password = phoneCodeEdit.getText().toString();

        // Password mode checks, in order, that the phone is non-empty, that it passes
        // ValidateUtil, that the password is non-empty, and that its length is from 6 to 16
        // inclusive (5 characters shows toast_password_len). Code mode checks only that the code
        // is non-empty.
        if (loginType == 0){
            //验证手机号码和密码

            if (!TextUtils.isEmpty(phoneNumber)) {

                if (ValidateUtil.isPhoneNumber(phoneNumber)) {

                    if (!TextUtils.isEmpty(password)) {
                        if (password.length() >= 6 && password.length() <= 16)
                            //请求密码登录
                        {
                            showLoading();
                            HttpDataManager.getHttpManager().login(DeviceUtil.getDeviceId(this), phoneNumber,password, new HttpDataManager.HttpCallback() {
                                @Override
                                public void onSuccess(Object jsonObject) {
                                    hideLoading();
                                    ToastUtils.showToast(R.string.toast_login_success);
                                    LoginResponse loginResponse = (LoginResponse) jsonObject;
                                    onLoginSuccess(loginResponse);
                                }


                                @Override
                                public void onFailure(String result, long code) {
                                    hideLoading();
                                    ToastUtils.showToast(result);
                                    // Failure code 1002 offers registration with the number just
                                    // entered; other failures show only the server's message.
                                    if (code == 1002) {
                                        new ConfirmDialog(LoginPhoneActivity.this,"提示", LoginPhoneActivity.this.getString(R.string.phone_no_register), LoginPhoneActivity.this.getString(R.string.continue_send), new OnConfirmListener() {
                                            @Override
                                            public void onConfirm(String msg) {
                                                RouterUtil.getInstance().toRegister(LoginPhoneActivity.this, 1, phoneNumber, "", "");
                                                LoginPhoneActivity.this.finish();
                                            }
                                        }).show();
                                    }
                                }
                            });
                        }else {
                            ToastUtils.showToast(R.string.toast_password_len);
                        }


                    } else {
                        ToastUtils.showToast(R.string.toast_password_null);
                    }
                } else {
                    ToastUtils.showToast(R.string.phonenum_error);
                }
            } else {
                ToastUtils.showToast(R.string.toast_phone_null);
            }
        }else{
            //验证手机号码和验证码

            if (!TextUtils.isEmpty(phoneNumber)) {
                if (ValidateUtil.isPhoneNumber(phoneNumber)) {
                    if (!TextUtils.isEmpty(password)) {
                        // The code field's text is sent as the verification code.
                        verifyPhoneCode(phoneNumber, password);
                    } else {
                        ToastUtils.showToast(R.string.phonecodenull);
                    }
                } else {
                    ToastUtils.showToast(R.string.phonenum_error);
                }
            } else {
                ToastUtils.showToast(R.string.toast_phone_null);
            }
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // A countdown stopped in onStop resumes from the current count.
        if (countdownExecutor != null && countdownExecutor.isShutdown() && !getPhoneCodeButton.isEnabled())
            startCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticking while the screen is hidden; countdown keeps its value and the button stays
        // disabled, which is the state onStart looks for.
        if (countdownExecutor != null && !countdownExecutor.isShutdown())
            countdownExecutor.shutdown();
    }
}
