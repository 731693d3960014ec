/*
 * Resets the login password using an SMS code. setupScreen wires the text watchers, the hint
 * dialog and the click targets, then fetches the account phone number for display. Tapping the
 * code button requests a code and starts a 60-second countdown that locks that button. Tapping
 * finish validates the input and verifies the code with the server. It then stores the returned
 * user id and token locally and sends the new password, closing the screen on success. The
 * countdown counter and timer are shared by startCountDown, its callbacks and onDestroy.
 */
package com.rennorex.footapp.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.bean.VerifyRegisterResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

/**
 * The four views passed to setClickListeners in setupScreen are handled by the switch in
 * onNoDoubleClick.
 */
public class ModifyLoginPwdActivity extends BaseTitleBarActivity {

    @BindView(R.id.advise_text)
    TextView adviseText;
    @BindView(R.id.edit_phone)
    TextView showPhone;
    @BindView(R.id.edit_phonecode)
    EditText editPhonecode;
    @BindView(R.id.close_inputcode)
    LinearLayout closeInputcode;
    @BindView(R.id.get_phone_code)
    TextView getEditPhonecode;
    @BindView(R.id.edit_pass)
    EditText editPass;
    @BindView(R.id.close_inputpass)
    LinearLayout closeInputpass;
    @BindView(R.id.finish_btn)
    TextView finishBtn;

    /**
     * Seconds left on the code countdown. Each tick decrements it and onFinish resets it to 60, so
     * it is also the length used when the next timer is built.
     */
    private int countdownSeconds = 60;
    private String countdownFormat;
    private String phoneCode;
    /**
     * Kept so that onDestroy can cancel a countdown that is still running. It stays null until a
     * code is first requested.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_loginpwd;
    }

    /**
     * A statu of 1 means both fields hold text and gives green styling with white text and an
     * enabled button. Any other value greys and disables the button, so finish cannot be tapped
     * while either field is empty.
     */
    public void updateFinishButton(int statu) {
        if (statu == 1) {
            finishBtn.setBackgroundResource(R.drawable.green_3round);
            finishBtn.setTextColor(getResources().getColor(R.color.cffffff));
            finishBtn.setEnabled(true);
        } else {
            finishBtn.setBackgroundResource(R.drawable.e2e2e2_3round);
            finishBtn.setTextColor(getResources().getColor(R.color.cCCCCCC));
            finishBtn.setEnabled(false);
        }
    }

    public void setupScreen() {
        countdownFormat = getString(R.string.get_phonecode_str2);
        phoneCode = getIntent().getStringExtra("phoneCode");
        setCenterTitle(R.string.modify_loginpassword);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // Renders a two-colour HTML hint ending in a contact number. Tapping the hint opens a
        // ConfirmDialog that offers to call that number.
        adviseText.setText(Html.fromHtml("<font color=\"#999999\">若该手机号无法接收短信验证码，请联系客服：</font><font color=\"#007AFF\">13000000000</font>"));
        adviseText.setOnClickListener(view -> new ConfirmDialog(this, "13000000000", "", getString(R.string.call), new StringCallback() {
            @Override
            public void onResult(String mobile) {
                // The dialog hands the number back, and it is turned into a tel: URI for a direct
                // call intent.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                //检查拨打电话权限
                if (ActivityCompat.checkSelfPermission(ModifyLoginPwdActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        }).show());
        editPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the password field holds text.
                if (s.length() > 0) {
                    closeInputpass.setVisibility(View.VISIBLE);
                } else {
                    closeInputpass.setVisibility(View.GONE);
                }
                // Both watchers apply the same rule, each checking the other field, so the button
                // follows whichever field changed last. For example, with code "1234" and the
                // password just emptied, this calls updateFinishButton(0).
                if (s.length() > 0 && editPhonecode.getText().length() > 0) {
                    updateFinishButton(1);
                } else {
                    updateFinishButton(0);
                }
            }
        });
        editPhonecode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the code field holds text.
                if (s.length() > 0) {
                    closeInputcode.setVisibility(View.VISIBLE);
                } else {
                    closeInputcode.setVisibility(View.GONE);
                }
                if (s.length() > 0 && editPass.getText().length() > 0) {
                    updateFinishButton(1);
                } else {
                    updateFinishButton(0);
                }
            }
        });
        setClickListeners(
                findViewById(R.id.finish_btn),
                findViewById(R.id.close_inputcode),
                findViewById(R.id.close_inputpass),
                findViewById(R.id.get_phone_code));
        // The phone number is fetched asynchronously. The label keeps its layout text until the
        // response arrives.
        loadUserPhone();
    }

    /**
     * @发送 验证码
     */
    public void sendSecurityCode() {
        // The code is sent to the number from DeviceUtil.getPhone, not to the text shown in the
        // phone label.
        HttpDataManager.getHttpManager().getSecuritycode(DeviceUtil.getPhone(), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.showToast(R.string.code_send_over);
            }

            @Override
            public void onFailure(String error, long errorCode) {
                ToastUtils.showToast(error);
            }
        });
        // The countdown starts as soon as the request is issued, before either callback runs. The
        // button therefore locks even when sending fails.
        startCountDown();
    }

    public void loadUserPhone() {
        HttpDataManager.getHttpManager().getUserPhone(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                // Each level is checked in turn. A missing "data" object or "phone" key leaves the
                // label unchanged.
                if (!TextUtils.isEmpty(object.toString())) {
                    JSONObject response = JSONObject.parseObject(object.toString());
                    if (response.containsKey("data")) {
                        JSONObject dataObject = (JSONObject) response.get("data");
                        if (dataObject.containsKey("phone")) {
                            String phone = dataObject.getString("phone");
                            showPhone.setText(phone);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error, long errorCode) {
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * @开始 读秒
     */
    public void startCountDown() {
        // The button is disabled and greyed for the whole countdown, so a second code cannot be
        // requested until onFinish re-enables it.
        getEditPhonecode.setEnabled(false);
        getEditPhonecode.setTextColor(getResources().getColor(R.color.cCCCCCC));
        getEditPhonecode.setBackgroundResource(R.drawable.gray_border_6e_round);
        // The length is read when the timer is built: 60 × 1000 = 60000 ms, ticking every 1000 ms.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The counter is decremented before formatting, so the first label shows 59 when
                // starting from 60. countdownFormat must take one integer argument.
                countdownSeconds--;
                getEditPhonecode.setText(String.format(countdownFormat, countdownSeconds));
            }

            @Override
            public void onFinish() {
                // The counter is reset so the next countdown again lasts 60 seconds. The button is
                // re-enabled with retry text and green styling.
                countdownSeconds = 60;
                getEditPhonecode.setEnabled(true);
                getEditPhonecode.setText(R.string.chongxinghuoqu);
                getEditPhonecode.setTextColor(getResources().getColor(R.color.c009F5C));
                getEditPhonecode.setBackgroundResource(R.drawable.green_border_round);
            }
        };
        countDownTimer.start();
    }

    private void verifyPhoneCode(final String pwd, final String code) {
        // Verification comes before the password change. On failure only the server error is shown
        // and no password request is sent.
        HttpDataManager.getHttpManager().verifyRegisterWithToken(DeviceUtil.getPhone(), code, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object userObject) {
                VerifyRegisterResponse response = (VerifyRegisterResponse) userObject;
                // Builds the local user from the response, with remoteId set to userid, code set
                // to token and seasonYear set to 1. It replaces the stored user before
                // resetPassword is called.
                NewsItem user = new NewsItem();
                user.remoteId = response.userid;
                user.code = response.token;
                user.seasonYear = 1;
                DbManager.getInstance().replaceUser(user);
                resetPassword(pwd);
            }

            @Override
            public void onFailure(String error, long errorCode) {
                ToastUtils.showToast(error);
            }
        });
    }

    private void resetPassword(String pwd) {
        // The loading indicator covers the request and is hidden in both callbacks. Only success
        // closes the screen.
        showLoading();
        HttpDataManager.getHttpManager().setPassword(pwd, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                ToastUtils.showToast(R.string.save_success);
                finish();
            }

            @Override
            public void onFailure(String error, long errorCode) {
                hideLoading();
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields must be bound before setupScreen, which uses them.
        ButterKnife.bind(this);
        // Registered on the bus here and unregistered in onDestroy.
        BusHelper.instance.register(this);
        setupScreen();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.close_inputcode:
                editPhonecode.getText().clear();
                break;
            case R.id.close_inputpass:
                editPass.getText().clear();
                break;
            case R.id.finish_btn:
                // Checks run in order: code present, password present, then password length from 6
                // to 16. Each failure shows its own toast and returns. For example, 5 characters
                // is rejected, 6 and 16 pass, and 17 is rejected.
                String password = editPass.getText().toString();
                String code = editPhonecode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(R.string.input_phonecode);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(R.string.newpassinput);
                    return;
                }
                if (password.length() < 6 || password.length() > 16) {
                    ToastUtils.showToast(R.string.passlength);
                    return;
                }
                verifyPhoneCode(password, code);
                break;
            case R.id.get_phone_code:
                sendSecurityCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views after destroy. The timer is null
        // when no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        BusHelper.instance.unregister(this);
    }
}
