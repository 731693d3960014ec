/*
 * Phone-number registration screen: the user enters a mobile number, asks for an SMS code, then
 * submits the number and the code for verification. checkPhoneAndSend validates the number and
 * asks the server whether it is free. requestCode then sends the code and starts a countdown: a
 * background timer decrements the shared countdown field and posts to countdownHandler, which
 * redraws the code button on the main thread. verifyRegisterCode uses the phone captured at
 * request time, saves the returned user id and token, and hands off to Navigator. onStop pauses
 * the timer and onRestart resumes it from the saved count.
 */
package com.rennorex.footapp.account.activity;

import android.content.Intent;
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
import com.rennorex.footapp.bean.VerifyRegisterResponse;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.HttpDataManager.HttpCallback;
import com.rennorex.footapp.account.login.LoginPhoneActivity;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseAppCompatActivity {

    private TextView getCodeButton;//获取验证码
    private TextView nextButton;
    private LinearLayout closePhoneLayout;//删除输入的手机
    private LinearLayout closePhoneCodeLayout;//删除输入的验证码
    private EditText phoneEdit;
    private EditText phoneCodeEdit;

    /**
     * Seconds left on the resend timer, where 60 means idle. The timer thread decrements it and
     * the handler puts it back to 60 when it reaches 0, so onRestart treats any value below 60 as
     * an interrupted countdown.
     */
    private int countdown = 60;
    /**
     * Set only when the user confirms sending a code to a number the server reports as taken
     * (error 1001). After that, a successful send in requestCode moves to phone login instead of
     * staying on this screen.
     */
    private boolean isAlreadyRegistered = false;

    private ScheduledExecutorService countdownExecutor;
    /**
     * Filled with the remaining seconds on each tick. It is loaded in initData, which runs before
     * any countdown can start.
     */
    private String countdownFormat;
    private String bindJson, type;
    /**
     * Number captured when a code is requested. verifyRegisterCode submits this value, not what
     * phoneEdit holds at that moment, so it stays null until checkPhoneAndSend or requestCode has
     * run.
     */
    private String phone;
    private String code;
    /**
     * Values 1 and 2 make initData start the check-and-send flow at once for the prefilled number.
     */
    private int flag=0;//判断跳转类型:0-默认

    /**
     * Intent extra "json"; when non-empty it becomes the initial text of the phone field.
     */
    private String json="";

    /**
     * Created with the activity on the main thread, so messages posted from the timer thread are
     * handled there and may touch views. Message 1 is one tick: at 0 the timer is stopped, the
     * count is reset and the button is restored as a resend button; otherwise the button shows the
     * remaining seconds.
     */
    private Handler countdownHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // The first tick runs immediately and shows 59, so the button counts 59 down
                    // to 1, and the reset happens on the sixtieth tick, about 59 seconds after the
                    // start.
                    if (countdown==0){
                        countdown=60;
                        countdownExecutor.shutdown();
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(R.string.chongxinghuoqu);
                        getCodeButton.setTextColor(getResources().getColor(R.color.c009F5C));
                        getCodeButton.setBackgroundResource(R.drawable.green_border_round);
                    }else{
                        getCodeButton.setText(String.format(countdownFormat,countdown));
                    }
                    break;
            }
        }
    };

    /**
     * 验证手机注册
     */
    private void verifyRegisterCode(){
        // Shows a toast instead of calling the server if either the captured phone or the typed
        // code is empty, for example when no code was requested on this screen.
        code = phoneCodeEdit.getText().toString();
        if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(code)){
            trackEventWithLabel(getString(R.string.event_register),getString(R.string.event_register_label_1));
            // Sends the device id, captured phone and code. On success the returned user id and
            // token are saved as the current user before Navigator continues and this screen
            // closes; a failure only shows the server message.
            HttpDataManager.getHttpManager().verifyRegister(DeviceUtil.getDeviceId(this), phone, code, new HttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    VerifyRegisterResponse verifyRegisterResponse= (VerifyRegisterResponse) object;
                    NewsItem userEntity = new NewsItem();
                    userEntity.remoteId = verifyRegisterResponse.userid;
                    userEntity.code = verifyRegisterResponse.token;
                    userEntity.seasonYear = 1;
                    DbManager.getInstance().replaceUser(userEntity);
                    // bindJson and type are forwarded unchanged from this activity's intent, so a
                    // pending third-party binding is carried into the next step.
                    Navigator.getInstance().onRegisterVerified(RegisterActivity.this, phone, bindJson, type, (VerifyRegisterResponse) object);
                    trackEventWithLabel(getString(R.string.event_register),getString(R.string.event_register_label_2));
                    finish();
                }

                @Override
                public void onFailure(String errorMsg, long errorCode) {
                    ToastUtils.showToast(errorMsg);
                }
            });
        }else{
            ToastUtils.showToast(R.string.please_input_phonecode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    public void initRegisterForm() {
        nextButton= (TextView) findViewById(R.id.next_btn);
        phoneEdit= (EditText) findViewById(R.id.phone_edit);
        phoneCodeEdit= (EditText) findViewById(R.id.phonecode_edit);
        getCodeButton= (TextView) findViewById(R.id.get_phone_code);
        getCodeButton.setText(R.string.get_phonecode);
        closePhoneCodeLayout= (LinearLayout) findViewById(R.id.close_phonecode);
        closePhoneLayout= (LinearLayout) findViewById(R.id.close_phoneinput);

        // These four views are the ids handled in onNoDoubleClick.
        setClickListeners(getCodeButton,nextButton,closePhoneCodeLayout,closePhoneLayout);
        phoneEdit.setCursorVisible(true);
        phoneCodeEdit.setCursorVisible(true);

        // The next button is enabled only while both fields are non-empty. Each field's watcher
        // checks the other field, so the state is correct whichever field changed last. Each clear
        // icon is visible only while its field has text.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    closePhoneLayout.setVisibility(View.VISIBLE);
                }else{
                    closePhoneLayout.setVisibility(View.GONE);
                }
                if (s.length() > 0&&phoneCodeEdit.getText().toString()!=null&&phoneCodeEdit.getText().toString().length()>0) {
                    nextButton.setBackgroundResource(R.drawable.green_3round);
                    nextButton.setTextColor(getResources().getColor(R.color.cffffff));
                    // Padding is set again after the background swap, because a new background
                    // drawable can replace the view's padding.
                    nextButton.setPadding(DensityUtil.dp2px(0f),DensityUtil.dp2px(13f),DensityUtil.dp2px(0f),DensityUtil.dp2px(13f));
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.gray_3round);
                    nextButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
                    nextButton.setPadding(DensityUtil.dp2px(0f),DensityUtil.dp2px(13f),DensityUtil.dp2px(0f),DensityUtil.dp2px(13f));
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
                if (s.length()>0){
                    closePhoneCodeLayout.setVisibility(View.VISIBLE);
                }else{
                    closePhoneCodeLayout.setVisibility(View.GONE);
                }
                if (s.length() > 0&&phoneEdit.getText().toString()!=null&&phoneEdit.getText().toString().length()>0) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.green_3round);
                    nextButton.setTextColor(getResources().getColor(R.color.cffffff));
                    nextButton.setPadding(DensityUtil.dp2px(0f),DensityUtil.dp2px(13f),DensityUtil.dp2px(0f),DensityUtil.dp2px(13f));
                } else {
                    nextButton.setBackgroundResource(R.drawable.gray_3round);
                    nextButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
                    nextButton.setPadding(DensityUtil.dp2px(0f),DensityUtil.dp2px(13f),DensityUtil.dp2px(0f),DensityUtil.dp2px(13f));
                    nextButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Must run after initRegisterForm, since it writes to phoneEdit and may call
     * checkPhoneAndSend, which reads that field.
     */
    public void initData() {
        countdownFormat = getString(R.string.get_phonecode_str2);
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitleRes(R.string.register);
        setLeftClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindJson = getIntent().getStringExtra("bindjson");
        type = getIntent().getStringExtra("type");
        flag = getIntent().getIntExtra("flag", 0);
        json=getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(json)){
            phoneEdit.setText(json);
        }
        // Flags 1 and 2 both start the check-and-send flow with the prefilled number. If the field
        // is empty, this only shows the empty-number toast.
        if (flag==1){
            checkPhoneAndSend();
        }else if (flag==2){
            checkPhoneAndSend();
        }
        if (!TextUtils.isEmpty(json)){
            phoneEdit.setText(json);
        }
    }


    /**
     * Sends the SMS code request and starts the countdown right away, without waiting for the
     * reply, so the button stays locked until the timer ends even if the request fails.
     * checkPhoneAndSend calls this only after its own checks have passed.
     */
    public void requestCode(){
        phone = phoneEdit.getText().toString();
        if(!TextUtils.isEmpty(phone)){
            if(CommonUtils.isMobileFormat(phone)){
                HttpDataManager.getHttpManager().getRegisterCode(DeviceUtil.getDeviceId(this), phone, new HttpCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        ToastUtils.showToast(R.string.code_send_over);
                        // When the user chose to continue with an already registered number, a
                        // successful send opens the phone login screen. It passes login type 1,
                        // flag 1, the number and the remaining countdown seconds.
                        if(isAlreadyRegistered){
                            Intent intent = new Intent(RegisterActivity.this,LoginPhoneActivity.class);
                            intent.putExtra("loginType",1);
                            intent.putExtra("flag",1);
                            intent.putExtra("count",countdown);
                            intent.putExtra("phone",phone);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, long errorCode) {
                        ToastUtils.showToast(errorMsg);
                    }
                });

                startCountdown();
            }else{
                ToastUtils.showToast(R.string.phonenum_error);
            }
        }else{
            ToastUtils.showToast(R.string.shuruhaoma);
        }
    }

    // 开始倒计时 更新UI
    public void startCountdown(){
        // Any running timer is shut down first, so that only the new task keeps ticking. The new
        // single-thread task ticks every second, starting immediately, and continues from the
        // current countdown value rather than resetting it; this is what lets onRestart resume.
        // The button stays disabled and greyed until the handler sees 0.
        if(countdownExecutor != null && !countdownExecutor.isShutdown()){
            countdownExecutor.shutdown();
        }
        countdownExecutor =
                Executors.newScheduledThreadPool(1);
        countdownExecutor.scheduleAtFixedRate(new Runnable() {
            public void run() {
                countdown=countdown-1;
                countdownHandler.sendEmptyMessage(1);
            }
        }, 0, 1, TimeUnit.SECONDS);
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
        getCodeButton.setBackgroundResource(R.drawable.gray_border_6e_round);
    }

    // 获取验证码前检验手机号输入是否合法
    public void checkPhoneAndSend(){
        // Checks run in order: non-empty, exactly 11 characters, then mobile format. Only then
        // does checkRegister ask the server about the number. A free number goes straight to
        // requestCode. Error 1001 opens a confirm dialog, and confirming sets isAlreadyRegistered
        // before requesting the code. Any other error stops after the toast.
        phone = phoneEdit.getText().toString();
        if(!TextUtils.isEmpty(phone)){
            if(phone.length()==11){
                if(CommonUtils.isMobileFormat(phone)){
                    HttpDataManager.getHttpManager().checkRegister(phone, new HttpCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            ToastUtils.showToast(R.string.code_send_over);
                            requestCode();
                        }

                        @Override
                        public void onFailure(String errorMsg, long errorCode) {
                            ToastUtils.showToast(errorMsg);
                            //该手机号已注册
                            if(errorCode == 1001){
                                // 弹出是否确认发送验证码
                                new ConfirmDialog(RegisterActivity.this, "", getString(R.string.phone_already_regist), getString(R.string.continue_send), new ConfirmCallback() {
                                    @Override
                                    public void onConfirm(String v) {
                                        isAlreadyRegistered = true;
                                        requestCode();
                                    }
                                }).show();
                            }
                        }
                    });
                }else{
                    ToastUtils.showToast(R.string.phonenum_error);
                }
            }else{
                ToastUtils.showToast(R.string.toast_phone_input);
            }

        }else{
            ToastUtils.showToast(R.string.toast_phone_null);
        }
    }

    /**
     * The form views are looked up before initData, which fills them and may validate them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRegisterForm();
        initData();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn://验证手机
                verifyRegisterCode();
                break;
            case R.id.get_phone_code://发送验证码
                checkPhoneAndSend();
                break;
            // Clearing a field fires that field's watcher, which also hides its clear icon and
            // disables the next button.
            case R.id.close_phonecode://清除输入的验证码
                phoneCodeEdit.getText().clear();
                break;
            case R.id.close_phoneinput://清除输入的手机号
                phoneEdit.getText().clear();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticking while the screen is hidden; countdown keeps its value.
        if(countdownExecutor != null && !countdownExecutor.isShutdown()){
            countdownExecutor.shutdown();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A countdown stopped in onStop goes on where it stopped.
        if(countdown < 60){
            startCountdown();
        }
    }
}
