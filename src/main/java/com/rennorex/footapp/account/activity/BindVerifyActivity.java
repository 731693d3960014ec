/*
 * Verifies a phone number by SMS code, then either hands off to a follow-up screen or binds a
 * third-party login to that number. requestPhoneCode saves the typed number in phone, starts a
 * 60-second resend countdown on getCodeButton and asks the server for a code. submitPhoneCode
 * sends that saved number with the typed code. On success, flag 1 goes to startAfterVerify;
 * otherwise bindThirdParty builds a bind request from the intent's json, bind3rdAccount sends it,
 * and loginAfterVerify saves the returned user and opens the main screen with a team id. The
 * countdown state lives in countdown and scheduler, is shared by a timer thread and the
 * main-thread handler, and carries over onStop/onRestart.
 */
package com.rennorex.footapp.account.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.listener.ClickListener;
import com.rennorex.footapp.base.listener.ConfirmCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Bind3rdRequest;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.bean.QQUser;
import com.rennorex.footapp.bean.VerifyRegisterResponse;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.wxapi.WXEntry;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BindVerifyActivity extends BaseAppCompatActivity {

    private EditText phoneEdit, phoneCodeEdit;
    private TextView nextButton, getCodeButton;
    private LinearLayout closePhoneInputLayout, closePhoneCodeLayout;

    private long userId;

    private ScheduledExecutorService scheduler;

    private String phone = "";
    private String countdownFormat;
    /**
     * Seconds left on the resend timer, where 60 means idle. The timer thread decrements it and
     * the handler puts it back to 60 when it reaches 0, so onRestart treats any value below 60 as
     * a countdown in progress.
     */
    private int countdown = 60;

    /**
     * Read from the intent extra "flag", defaulting to 0. A value of 1 sends the verified user to
     * startAfterVerify; any other value binds the third-party account.
     */
    private int flag;
    /**
     * Serialized third-party profile from the intent, parsed as a QQUser or a WXEntry in
     * bindThirdParty depending on type.
     */
    private String json;

    private String type;

    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * ticks posted from the timer thread are handled where the views may be touched. Message 1 is
     * one tick: at 0 the timer is stopped and the button is restored for a new request, otherwise
     * the remaining seconds are formatted into countdownFormat.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (countdown == 0) {
                        // Put back to 60 so that onRestart sees an idle timer and does not restart
                        // a finished countdown.
                        countdown = 60;
                        scheduler.shutdown();
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(R.string.chongxinghuoqu);
                        getCodeButton.setTextColor(getResources().getColor(R.color.c009F5C));
                        getCodeButton.setBackgroundResource(R.drawable.green_border_round);
                    } else {
                        getCodeButton.setText(String.format(countdownFormat, countdown));
                    }
                    break;
            }
        }
    };

    /**
     * 验证手机验证码
     */
    private void submitPhoneCode() {
        // The loading indicator is hidden by onFailure below or by the callbacks in
        // bind3rdAccount.
        showLoading();
        String phoneCode = phoneCodeEdit.getText().toString();
        if (!TextUtils.isEmpty(phoneCode)) {
            // Sends phone as saved by requestPhoneCode, not the current text of phoneEdit. Editing
            // the number after requesting a code does not change what is verified, and phone keeps
            // its initial value if no code was ever requested.
            HttpDataManager.getHttpManager().verifyRegister(DeviceUtil.getDeviceId(this),
                    phone, phoneCode, new HttpDataManager.HttpCallback() {
                        @Override
                        public void onSuccess(Object t) {
                            // The result is cast directly, so the HTTP layer must deliver a
                            // VerifyRegisterResponse for this call.
                            final VerifyRegisterResponse rResponse = (VerifyRegisterResponse) t;
                            if (flag==1) {
                                Navigator.getInstance().startAfterVerify(BindVerifyActivity.this,phone,rResponse.userid,rResponse.token);
                            } else {//绑定第三方
                                bindThirdParty(rResponse, phone);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg, long errorCode) {
                            hideLoading();
                            ToastUtils.showToast(errorMsg);
                        }
                    });
        } else {
            ToastUtils.showToast(R.string.phonecodenull);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bindViews();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the timer thread while the screen is hidden. countdown keeps its value so that
        // onRestart can resume from it.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A countdown stopped in onStop goes on where it stopped.
        if (countdown < 60) {
            // The first tick of startCountdown runs at once, so a countdown stopped at 42 resumes
            // by showing 41.
            startCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_boundverify;
    }

    /**
     * Stores the verified user locally, then picks the team id passed to toMain. It uses a locally
     * stored team's remoteId if there is one, else the id of the first row of the server's team
     * list, else -1. The screen finishes only after navigating; a failed request or an unparseable
     * response leaves it open with a toast or a printed stack trace.
     */
    public void loginAfterVerify(final VerifyRegisterResponse rResponse){
        NewsItem entity = new NewsItem();
        entity.remoteId = rResponse.userid;
        entity.code = rResponse.token;
        entity.seasonYear = 1;

        // The user row is replaced before either branch below runs.
        DbManager.getInstance().replaceUser(entity);

        MatchInfo record = null;
        if (DbManager.getInstance().getTeam() != null) {
            record = DbManager.getInstance().getTeam();
        }
        if (record != null) {
            userId = record.remoteId;
            Navigator.getInstance().toMain(this, userId, null);
            finish();
        } else {
            HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        MyTeamListResponse response =
                                JsonUtils.fromJson(data.toString(), MyTeamListResponse.class);
                        // A missing or empty rows list gives -1; for example, rows of size 0 leads
                        // to toMain(this, -1, null).
                        if (null != response && null != response.rows && response.rows.size() > 0) {
                            userId = response.rows.get(0).id;
                        } else {
                            userId = -1;
                        }
                        Navigator.getInstance().toMain(BindVerifyActivity.this, userId, null);

                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String errMsg, long errCode) {
                    ToastUtils.showToast(errMsg);
                }
            });
        }
    }

    /**
     * Sends the bind request and continues into loginAfterVerify only on success. The loading
     * indicator started in submitPhoneCode is hidden in both outcomes.
     */
    public void bind3rdAccount(final VerifyRegisterResponse rResponse,Bind3rdRequest bindRequest){
        HttpDataManager.getHttpManager().bind3rd(bindRequest, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                loginAfterVerify(rResponse);
                hideLoading();
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
                hideLoading();
            }
        });
    }


    /**
     * 绑定第三方账号
     */
    public void bindThirdParty(final VerifyRegisterResponse rResponse,String phone){
        // type must be non-null here, since equals is called on it. Any value other than qq is
        // parsed as a WXEntry and bound with type weixin.
        if(type.equals("qq")){
            // json must hold a profile matching the chosen class. Its fields fill the request
            // along with this device's id and the verified phone.
            QQUser qqUser = JsonUtils.fromJson(json,QQUser.class);
            Bind3rdRequest bindRequest = new Bind3rdRequest();
            bindRequest.deviceid = DeviceUtil.getDeviceId(this);
            bindRequest.avaterurl = qqUser.figureurl_qq_2;
            bindRequest.id = qqUser.openid;
            bindRequest.gender = qqUser.gender.equals("")?"":"";
            bindRequest.nickname = qqUser.nickname;
            bindRequest.location = qqUser.province;
            bindRequest.phone = phone;
            bindRequest.type = "qq";
            bind3rdAccount(rResponse,bindRequest);
        }else{
            WXEntry wxEntry = JsonUtils.fromJson(json,WXEntry.class);
            Bind3rdRequest bindRequest = new Bind3rdRequest();
            bindRequest.deviceid = DeviceUtil.getDeviceId(this);
            bindRequest.avaterurl = wxEntry.headimgurl;
            // For weixin, the account id sent is the unionid.
            bindRequest.id = wxEntry.unionid;
            bindRequest.gender = wxEntry.sex==1?"":"";
            bindRequest.nickname = wxEntry.nickname;
            // Location is the plain concatenation of country, province and city, with no
            // separator.
            bindRequest.location = wxEntry.country+wxEntry.province+wxEntry.city;
            bindRequest.phone = phone;
            bindRequest.type = "weixin";
            bind3rdAccount(rResponse,bindRequest);
        }
    }

    /**
     * Looks up the views and registers this activity as click listener for the buttons, the code
     * field and the clear icons. It then adds watchers that keep the clear icons and the next
     * button in step with the two inputs.
     */
    public void bindViews() {
        nextButton = findViewById(R.id.next_btn);
        phoneEdit = findViewById(R.id.phone_edit);
        phoneCodeEdit = findViewById(R.id.phonecode_edit);
        getCodeButton = findViewById(R.id.get_phone_code);
        closePhoneInputLayout = findViewById(R.id.close_phoneinput);
        closePhoneCodeLayout = findViewById(R.id.close_phonecode);

        phoneEdit.setCursorVisible(true);
        phoneCodeEdit.setCursorVisible(true);

        nextButton.setOnClickListener(this);
        // onClick has no case for this field's id, so a tap on it only reaches the default
        // branch-less switch.
        phoneCodeEdit.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        closePhoneInputLayout.setOnClickListener(this);
        closePhoneCodeLayout.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A clear icon is shown only while its own field has text.
                if (s.length() > 0) {
                    closePhoneInputLayout.setVisibility(View.VISIBLE);
                } else {
                    closePhoneInputLayout.setVisibility(View.GONE);
                }

                // Next is enabled only when both fields are non-empty. Each watcher checks its own
                // text and the other field, so an edit to either one updates the button. Padding
                // is set again after the background because setBackgroundResource can replace it
                // with the drawable's padding.
                if (s.length() > 0 && phoneCodeEdit.getText().toString() != null
                        && phoneCodeEdit.getText().toString().length() > 0) {
                    nextButton.setBackgroundResource(R.drawable.green_3round);
                    nextButton.setTextColor(getResources().getColor(R.color.cffffff));
                    nextButton.setPadding(DensityUtil.dp2px(0f), DensityUtil.dp2px(13f),
                            DensityUtil.dp2px(0f), DensityUtil.dp2px(13f));

                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.gray_3round);
                    nextButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
                    nextButton.setPadding(DensityUtil.dp2px(0f), DensityUtil.dp2px(13f),
                            DensityUtil.dp2px(0f), DensityUtil.dp2px(13f));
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
                if (s.length() > 0) {
                    closePhoneCodeLayout.setVisibility(View.VISIBLE);
                } else {
                    closePhoneCodeLayout.setVisibility(View.GONE);
                }

                if (s.length() > 0 && phoneEdit.getText().toString() != null
                        && phoneEdit.getText().toString().length() > 0) {

                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.green_3round);
                    nextButton.setTextColor(getResources().getColor(R.color.cffffff));
                    nextButton.setPadding(DensityUtil.dp2px(0f), DensityUtil.dp2px(13f),
                            DensityUtil.dp2px(0f), DensityUtil.dp2px(13f));
                } else {
                    nextButton.setBackgroundResource(R.drawable.gray_3round);
                    nextButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
                    nextButton.setPadding(DensityUtil.dp2px(0f), DensityUtil.dp2px(13f),
                            DensityUtil.dp2px(0f), DensityUtil.dp2px(13f));

                    nextButton.setEnabled(false);
                }
            }
        });
    }


    /**
     * Reads the launch extras flag, json and type that submitPhoneCode and bindThirdParty depend
     * on, and loads the countdown format.
     */
    public void initData() {
        setLeftTitle(R.string.cancel);
        setCenterTitleRes(R.string.verify_phonecode);

        setLeftClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Used by the handler with the remaining seconds as its only argument.
        countdownFormat = getString(R.string.get_phonecode_str2);
        flag = getIntent().getIntExtra("flag",0);
        json = getIntent().getStringExtra("json");
        type = getIntent().getStringExtra("type");
    }

    /**
     * Dispatches taps on the views registered in bindViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn://下一步
                submitPhoneCode();
                break;
            case R.id.close_phoneinput://清除输入框中的内容
                phoneEdit.getText().clear();
                break;

            case R.id.close_phonecode://清除输入框中的内容
                phoneCodeEdit.getText().clear();
                break;

            case R.id.get_phone_code:// 获取手机验证码

                requestPhoneCode();
                break;
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    /**
     * Checks the typed number in two steps: it must be non-empty, then pass
     * CommonUtils.isMobileFormat. It then saves the number in phone for submitPhoneCode, starts
     * the countdown before sending the request, and asks the server for a code. The countdown runs
     * whether or not the request succeeds.
     */
    public void requestPhoneCode() {
        phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (CommonUtils.isMobileFormat(phone)) {
                startCountdown();
                HttpDataManager.getHttpManager()
                        .getRegisterCode(DeviceUtil.getDeviceId(this),
                                phone, new HttpDataManager.HttpCallback() {
                                    @Override
                                    public void onSuccess(Object t) {
                                        ToastUtils.showToast("验证码发送成功");
                                    }

                                    @Override
                                    public void onFailure(String errorMsg, long errorCode) {
                                        ToastUtils.showToast(errorMsg);
                                        // This error offers to continue on the register screen. On
                                        // confirm it passes 2, the phone, and the third-party type
                                        // and json along, then closes this screen.
                                        if(errorCode == 1002){//手机号未注册
                                            final ConfirmDialog confirmDialog = new ConfirmDialog(BindVerifyActivity.this,"",getString(R.string.phone_no_register),getString(R.string.continue_send), new ConfirmCallback() {
                                                @Override
                                                public void onConfirm(String message) {
                                                   Navigator.getInstance().toRegister(BindVerifyActivity.this,2,phone,type,json);
                                                   finish();
                                                }
                                            });
                                            confirmDialog.show();
                                        }
                                    }
                                });
            } else {
                ToastUtils.showToast(R.string.phonenum_error);
            }
        } else {
            ToastUtils.showToast(R.string.input_phonenumber);
        }
    }

    /**
     * Shuts down any running timer before creating a new single-thread one, so repeated calls do
     * not leave two timers decrementing countdown. Ticks come every second with no initial delay.
     * countdown is not reset here, so each call continues from the current value; for example, 60
     * becomes 59 on the first tick.
     */
    public void startCountdown() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                countdown = countdown - 1;
                handler.sendEmptyMessage(1);
            }
        }, 0, 1, TimeUnit.SECONDS);
        // The button stays disabled until the handler sees countdown reach 0.
        getCodeButton.setEnabled(false);
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
        getCodeButton.setBackgroundResource(R.drawable.gray_border_6e_round);
    }
}
