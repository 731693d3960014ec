/*
 * Verifies a phone number by SMS code before a password reset. requestPhoneCode saves the typed
 * number in phone, asks the server for a code, and starts a 60-second resend countdown. In that
 * countdown, a timer thread decrements countdown and the main-thread handler updates
 * getCodeButton. submitPhoneCode verifies the saved number with the typed code; on success it
 * stores the returned user id and token locally and opens startResetPassword with the phone.
 * onStop stops the timer and onRestart resumes it when countdown is below 60.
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
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.VerifyRegisterResponse;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FotgetPasswordActivity extends BaseAppCompatActivity {


    private EditText phoneEdit, phoneCodeEdit;
    private TextView nextButton, getCodeButton;
    private LinearLayout closePhoneCodeLayout, closePhoneInputLayout;


    private String phone = "";

    private ScheduledExecutorService scheduler;
    private String countdownFormat;
    /**
     * Seconds left on the resend timer, where 60 means idle; the handler puts it back to 60 when
     * it reaches 0.
     */
    private int countdown = 60;
    /**
     * Handles timer ticks on the main thread. At 0 it shuts the timer down and re-enables the
     * button with the retry text; otherwise it shows the remaining seconds through
     * countdownFormat.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (countdown == 0) {
                        // Put back to 60 so that onRestart does not resume a finished countdown.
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
        String phoneCode = phoneCodeEdit.getText().toString();
        if (!TextUtils.isEmpty(phoneCode)) {
            // Uses phone as saved by requestPhoneCode, so editing phoneEdit afterwards does not
            // change the number verified. The result is cast directly to VerifyRegisterResponse.
            HttpDataManager.getHttpManager().verifyRegister(DeviceUtil.getDeviceId(this),phone, phoneCode, new HttpDataManager.HttpCallback() {
                @Override
                public void onSuccess(Object t) {

                    VerifyRegisterResponse rResponse = (VerifyRegisterResponse) t;

                    NewsItem entity = new NewsItem();
                    entity.remoteId = rResponse.userid;
                    entity.seasonYear = 1;
                    entity.code = rResponse.token;
                    // The user row is replaced before navigating, so the reset screen starts with
                    // the new id and token stored. This activity is not finished here.
                    DbManager.getInstance().replaceUser(entity);
                    Navigator.getInstance().startResetPassword(FotgetPasswordActivity.this, phone);
                }

                @Override
                public void onFailure(String errorMsg, long errorCode) {
                    ToastUtils.showToast(errorMsg);
                }
            });
        } else {
            ToastUtils.showToast(R.string.please_input_phonecode);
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
        // Stops the timer thread while hidden; countdown keeps its value for onRestart.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A countdown stopped in onStop goes on where it stopped.
        if (countdown < 60) {
            // The first tick runs immediately, so a countdown stopped at 30 resumes by showing 29.
            startCountdown();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fotgetpassword;
    }

    /**
     * The back action finishes the screen. The four clickable views are handed to
     * setClickListeners, and two watchers restyle the clear icons and the next button as the
     * inputs change.
     */
    public void bindViews() {
        setLeftClickListener(new ClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton = findViewById(R.id.next_btn);
        phoneEdit = findViewById(R.id.phone_edit);
        phoneCodeEdit = findViewById(R.id.phonecode_edit);
        getCodeButton = findViewById(R.id.get_phone_code);
        closePhoneCodeLayout = findViewById(R.id.close_phonecode);
        closePhoneInputLayout = findViewById(R.id.close_phoneinput);

        setClickListeners(getCodeButton,nextButton,closePhoneCodeLayout,closePhoneInputLayout);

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

                // Only the button's look follows the inputs; its enabled state is never set in
                // these watchers. Next stays tappable, and the empty-code check in submitPhoneCode
                // handles a missing code. Padding is reapplied because setBackgroundResource can
                // replace it with the drawable's padding.
                if (s.length() > 0 && phoneCodeEdit.getText().toString() != null
                        && phoneCodeEdit.getText().toString().length() > 0) {
                    nextButton.setBackgroundResource(R.drawable.green_3round);
                    nextButton.setTextColor(getResources().getColor(R.color.cffffff));
                    nextButton.setPadding(DensityUtil.dp2px(0f), DensityUtil.dp2px(13f),
                            DensityUtil.dp2px(0f), DensityUtil.dp2px(13f));
                } else {
                    nextButton.setBackgroundResource(R.drawable.gray_border_6e_round);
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

                    nextButton.setBackgroundResource(R.drawable.green_3round);
                    nextButton.setTextColor(getResources().getColor(R.color.cffffff));
                    nextButton.setPadding(DensityUtil.dp2px(0f), DensityUtil.dp2px(13f),
                            DensityUtil.dp2px(0f), DensityUtil.dp2px(13f));
                } else {
                    nextButton.setBackgroundResource(R.drawable.gray_3round);
                    nextButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
                    nextButton.setPadding(DensityUtil.dp2px(0f), DensityUtil.dp2px(13f),
                            DensityUtil.dp2px(0f), DensityUtil.dp2px(13f));
                }
            }
        });

    }


    /**
     * Loads the format used by the handler for the remaining seconds and sets up the title bar.
     */
    public void initData() {
        countdownFormat = getString(R.string.get_phonecode_str2);
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitleRes(R.string.verify_phonecode);
    }

    /**
     * Dispatches taps on the views passed to setClickListeners.
     */
    @Override
    public void onNoDoubleClick(View v) {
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

    /**
     * Checks that the typed number is non-empty and passes CommonUtils.isMobileFormat, then saves
     * it in phone for submitPhoneCode. The code request is issued before startCountdown, and the
     * countdown starts whatever the outcome of the request.
     */
    public void requestPhoneCode() {
        phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (CommonUtils.isMobileFormat(phone)) {
                HttpDataManager.getHttpManager().getRegisterCode(DeviceUtil.getDeviceId(this),phone, new HttpDataManager.HttpCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        ToastUtils.showToast("");
                    }

                    @Override
                    public void onFailure(String errorMsg, long errorCode) {
                        ToastUtils.showToast(errorMsg);
                    }
                });

                startCountdown();
            } else {
                ToastUtils.showToast(R.string.phonenum_error);
            }
        } else {
            ToastUtils.showToast(R.string.shuruhaoma);
        }
    }

    /**
     * Shuts down any running timer before creating a new single-thread one, so repeated calls do
     * not leave two timers running. Ticks come every second with no initial delay and continue
     * from the current countdown value, for example 60 to 59 on the first tick.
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
