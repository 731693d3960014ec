/*
 * Sets the payment password using an SMS code. setupScreen wires the text watchers, the hint
 * dialog and the click targets, then fetches the account phone number for display. The code button
 * requests a code and runs a 60-second countdown that locks it. Finish validates the password
 * against a minimum length and the weak samples built in onCreate. It then sends the password and
 * code in one request. Success posts a ProfileEvent on the bus and closes the screen.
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
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ProfileEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ModifyPayPwdActivity extends BaseTitleBarActivity {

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

    private int countdownSeconds = 60;
    private String countdownFormat;
    private String phoneCode;
    private CountDownTimer countDownTimer;
    /**
     * Eleven rejected passwords: six repeats of each digit 0 to 9, plus "123456". They are filled
     * in onCreate after setupScreen.
     */
    private List<String> passwordSamples = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_paypassword;
    }

    /**
     * Only the look changes and the enabled state is left alone, so onNoDoubleClick rechecks for
     * empty fields itself.
     */
    public void updateFinishButton(int statu) {
        if (statu == 1) {
            finishBtn.setBackgroundResource(R.drawable.green_3round);
            finishBtn.setTextColor(getResources().getColor(R.color.cffffff));
        } else {
            finishBtn.setBackgroundResource(R.drawable.e2e2e2_3round);
            finishBtn.setTextColor(getResources().getColor(R.color.cCCCCCC));
        }
    }

    public void setupScreen() {
        countdownFormat = getString(R.string.get_phonecode_str2);
        phoneCode = getIntent().getStringExtra("phoneCode");
        setCenterTitle(R.string.set_paypassword);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // Two-colour HTML hint ending in a contact number. Tapping it opens a dialog offering to
        // call that number.
        adviseText.setText(Html.fromHtml("<font color=\"#999999\">支付密码为6位0~9的数字组成，需要帮助请联系客服：</font><font color=\"#007AFF\">13000000000</font>"));
        adviseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog confirmDialog = new ConfirmDialog(ModifyPayPwdActivity.this, "13000000000", "", getString(R.string.call), new StringCallback() {
                    @Override
                    public void onResult(String mobile) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                        //检查拨打电话权限
                        if (ActivityCompat.checkSelfPermission(ModifyPayPwdActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                });
                confirmDialog.show();
            }
        });
        editPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    closeInputpass.setVisibility(View.VISIBLE);
                } else {
                    closeInputpass.setVisibility(View.GONE);
                }
                // Both watchers use the same rule, each checking the other field, so the styling
                // follows whichever field changed last.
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
        loadUserPhone();
    }

    /**
     * @发送 验证码
     */
    public void sendSecurityCode() {
        // The code goes to the number from DeviceUtil.getPhone, not to the label text.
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
        // The countdown starts without waiting for either callback, so the button locks even if
        // sending fails.
        startCountDown();
    }

    public void loadUserPhone() {
        HttpDataManager.getHttpManager().getUserPhone(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                // A missing "data" object or "phone" key leaves the phone label unchanged.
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
        getEditPhonecode.setEnabled(false);
        getEditPhonecode.setTextColor(getResources().getColor(R.color.cCCCCCC));
        getEditPhonecode.setBackgroundResource(R.drawable.gray_border_6e_round);

        // 60 × 1000 = 60000 ms total with a tick every 1000 ms. The decrement comes before
        // formatting, so the first label reads 59.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownSeconds--;
                getEditPhonecode.setText(String.format(countdownFormat, countdownSeconds));
            }

            @Override
            public void onFinish() {
                // The counter is reset so the next countdown again lasts 60 seconds, and the
                // button is re-enabled with retry styling.
                countdownSeconds = 60;
                getEditPhonecode.setEnabled(true);
                getEditPhonecode.setText(R.string.chongxinghuoqu);
                getEditPhonecode.setTextColor(getResources().getColor(R.color.c009F5C));
                getEditPhonecode.setBackgroundResource(R.drawable.green_border_round);
            }
        };
        countDownTimer.start();
    }

    public void setPayPassword(String pwd, String code) {
        // The password and code travel together in one request, with no separate verification step
        // first. On failure only the server error is shown.
        HttpDataManager.getHttpManager().setPaypass(pwd, code, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.showToast(R.string.save_success);
                // Notifies bus subscribers of the profile change before the screen closes.
                BusHelper.instance.postEvent(new ProfileEvent());
                finish();
            }

            @Override
            public void onFailure(String error, long errorCode) {
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields must be bound before setupScreen, which uses them.
        ButterKnife.bind(this);
        BusHelper.instance.register(this);
        setupScreen();
        // Builds each six-digit repeat by concatenation. For example, i = 7 gives "777777".
        for (int i = 0; i < 10; i++) {
            passwordSamples.add(i + "" + i + "" + i + "" + i + "" + i + "" + i);
        }
        passwordSamples.add("123456");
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
                String password = editPass.getText().toString();
                String code = editPhonecode.getText().toString();
                // Because the button is never disabled here, empty fields are caught here and
                // return silently without a toast.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(code)) {
                    return;
                }
                // Only a lower bound is checked. "12345" is rejected, while six or more characters
                // pass unless listed in passwordSamples, so "000000" and "123456" are refused but
                // "135790" is accepted.
                if (password.length() < 6) {
                    ToastUtils.showToast(R.string.input_6_pass);
                    return;
                }
                if (passwordSamples.contains(password)) {
                    ToastUtils.showToast(R.string.pay_password_sample);
                    return;
                }
                setPayPassword(password, code);
                break;
            case R.id.get_phone_code:
                sendSecurityCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
        // Stops further ticks from touching the views after destroy. The timer is null if no code
        // was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
