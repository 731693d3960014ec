/*
 * Runs phone login in two modes chosen by loginType: 0 takes a password, and any other value takes
 * a verification code with a 60-second resend countdown. Two text watchers keep the clear icons,
 * the code button and the login button in step with the inputs. countdownSeconds doubles as a flag
 * that no countdown is running whenever it equals 60. Taps go to the presenter for sending codes
 * and logging in, and the presenter answers through startCountdown, showRegisterDialog,
 * onLoginSuccess or openRegisterProfile.
 */
package com.rennorex.footapp.account.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.R;
import com.rennorex.footapp.account.register.Register1Activity;
import com.rennorex.footapp.account.register.RegisterProfileActivity;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.StartEvent;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

public class LoginPhoneFragment extends BaseFragment implements LoginPhoneContract.LoginPhoneView {

    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.close_phoneinput)
    LinearLayout closePhoneinput;
    @BindView(R.id.phonecode_edit)
    EditText phonecodeEdit;
    @BindView(R.id.close_phonecode)
    LinearLayout closePhonecode;
    @BindView(R.id.get_phone_code)
    TextView getPhoneCode;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.tv_password)
    TextView tvPassword;

    /**
     * Set through accept, and onViewClicked uses it without a check.
     */
    private LoginPhoneContract.LoginPhonePresenter presenter;

    private int loginType;
    /**
     * Holds 60 when idle and counts down during a countdown. The phone watcher and the dismiss
     * listener both rely on 60 meaning idle.
     */
    private int countdownSeconds = 60;
    private CountDownTimer timer;
    /**
     * A format string loaded once in initViews and filled with the seconds left on each tick.
     */
    private String phoneCodeFormat;

    /**
     * An empty or null phone prefills nothing, and a non-empty one also starts the countdown in
     * initViews.
     */
    public static LoginPhoneFragment newInstance(int loginType, String phone) {
        LoginPhoneFragment f = new LoginPhoneFragment();
        Bundle bd = new Bundle();
        bd.putInt("loginType", loginType);
        bd.putString("phone", phone);
        f.setArguments(bd);
        return f;
    }

    public LoginPhoneFragment() {
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_login_phone, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer and resetting the counter keeps ticks from writing to a destroyed
        // view and lets a new view start idle.
        if (timer != null) {
            timer.cancel();
            countdownSeconds = 60;
        }
        super.onDestroyView();
    }

    /**
     * 0 disables the button in gray, and any other value enables it in green.
     */
    public void setPhoneCodeButtonState(int state) {
        if(state == 0) {
            getPhoneCode.setEnabled(false);
            getPhoneCode.setTextColor(getResources().getColor(R.color.cCCCCCC));
            getPhoneCode.setBackgroundResource(R.drawable.gray_border_6e_round);
        } else {
            getPhoneCode.setEnabled(true);
            getPhoneCode.setTextColor(getResources().getColor(R.color.c009F5C));
            getPhoneCode.setBackgroundResource(R.drawable.green_border_round);
        }
    }

    @Override
    public void startCountdown() {
        setPhoneCodeButtonState(0);
        // The length comes from countdownSeconds, normally 60, which gives 60000 ms in 1000 ms
        // ticks. Each tick subtracts one instead of reading millisUntilFinished, so the label
        // shows the ticks counted, for example 59 after the first.
        timer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownSeconds --;
                getPhoneCode.setText(String.format(phoneCodeFormat, countdownSeconds));
            }

            @Override
            public void onFinish() {
                countdownSeconds = 60;
                getPhoneCode.setText(R.string.chongxinghuoqu);
                // The isAdded check skips the button update once the fragment has left its
                // activity. Otherwise the button is enabled only if the phone still has at least
                // 11 characters.
                if(isAdded()) setPhoneCodeButtonState(getPhone().length() >= 11 ? 1 : 0);
            }
        };
        timer.start();
    }

    public void initViews() {
        phoneCodeFormat = getString(R.string.get_phonecode_str2);
        getPhoneCode.setText(R.string.get_phonecode);
        setClickListeners(getPhoneCode, loginBtn, closePhonecode, closePhoneinput, forgetPwd);
        phoneEdit.setCursorVisible(true);
        phonecodeEdit.setCursorVisible(true);
        // The code button starts disabled until an 11-character phone is typed.
        setPhoneCodeButtonState(0);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    closePhoneinput.setVisibility(View.VISIBLE);
                } else {
                    closePhoneinput.setVisibility(View.GONE);
                }
                // The code button is enabled only with at least 11 characters and no countdown
                // running. Typing the 11th digit while the counter is at 42 leaves it disabled.
                if (s.length() >= 11 && countdownSeconds == 60) {
                    setPhoneCodeButtonState(1);
                } else {
                    setPhoneCodeButtonState(0);
                }
                // Login needs a phone of at least 11 characters and a second field of at least 4.
                // For example, 11 digits with "1234" enables it, and 11 digits with "123" disables
                // it.
                if(s.length()>=11 && phonecodeEdit.getText().toString()!=null && phonecodeEdit.getText().toString().length()>=4){
                    updateLoginButton(1);
                }else{
                    updateLoginButton(0);
                }
            }
        });
        phonecodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    closePhonecode.setVisibility(View.VISIBLE);
                } else {
                    closePhonecode.setVisibility(View.GONE);
                }
                // Mirrors the phone watcher's login check, so editing either field re-evaluates
                // the button.
                if(s.length()>=4 && phoneEdit.getText().toString()!=null && phoneEdit.getText().toString().length()>=11){
                    updateLoginButton(1);
                }else{
                    updateLoginButton(0);
                }
            }
        });

        // This local shadows the field, and setLoginType below stores it.
        int loginType = getArguments().getInt("loginType");
        final String phone = getArguments().getString("phone");
        if(!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            // Setting the text first lets the phone watcher enable the code button, and
            // startCountdown then disables it, so the countdown's state wins.
            startCountdown();
        }
        setLoginType(loginType);
    }

    /**
     * 0 disables login in gray, and any other value enables it in green. Padding is set again
     * after the background because changing a background can change a view's padding.
     */
    public void updateLoginButton(int flag){
        if(flag == 0){
            loginBtn.setEnabled(false);
            loginBtn.setBackgroundResource(R.drawable.gray_3round);
            loginBtn.setTextColor(getResources().getColor(R.color.cCCCCCC));
            loginBtn.setPadding(DensityUtil.dip2px(0.0F),DensityUtil.dip2px(13.0F),DensityUtil.dip2px(0.0F),DensityUtil.dip2px(13.0F));

        }else{
            loginBtn.setBackgroundResource(R.drawable.green_3round);
            loginBtn.setTextColor(getResources().getColor(R.color.cffffff));
            loginBtn.setPadding(DensityUtil.dip2px(0.0F),DensityUtil.dip2px(13.0F),DensityUtil.dip2px(0.0F),DensityUtil.dip2px(13.0F));
            loginBtn.setEnabled(true);
        }
    }

    @Override
    public void onLoginSuccess(long memberId) {
        ActivityNavigator.getInstance().openHome(getActivity(), memberId, (Bundle) null);
        // StartEvent goes out on the bus after home is opened and before this activity finishes.
        BusHelper.instance.postEvent(new StartEvent());
        getActivity().finish();
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // The second field is sent as the password in both modes, and the loginType passed
                // alongside tells which kind it holds.
                presenter.login(loginType, getPhone(), getVerifyCode());
                break;
            case R.id.get_phone_code:
                // Focus and keyboard move to the code field before validation, so they move even
                // when no code is sent.
                phonecodeEdit.requestFocus();
                KeyboardUtil.showKeyboard(getActivity() ,phonecodeEdit);
                if(!TextUtils.isEmpty(getPhone())) {
                    if(CommonUtils.isMobileFormat(getPhone())) {
                        // Only a non-empty phone in mobile format reaches the presenter, and the
                        // countdown is not started here.
                        presenter.sendPhoneCode();
                    } else {
                        ToastUtils.showToast(R.string.phonenum_error);
                    }
                } else {
                    ToastUtils.showToast(R.string.shuruhaoma);
                }

                break;
            case R.id.close_phoneinput:
                phoneEdit.getText().clear();
                break;
            case R.id.close_phonecode:
                phonecodeEdit.getText().clear();
                break;
            case R.id.forget_pwd:
                // An empty string is passed as the phone, and this screen then closes.
                ActivityNavigator.getInstance().openForgetPassword(getActivity(), "");
                getActivity().finish();
                break;
        }
    }

    @Override
    public void accept(LoginPhoneContract.LoginPhonePresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showRegisterDialog(final String phone) {
        // Continuing opens Register1Activity with flag 1 and the phone, then closes this screen.
        // The cast requires a LoginPhoneActivity host.
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), getString(R.string.tip),
                String.format(getString(R.string.phone_no_register), phone), getString(R.string.continue_register), new StringCallback() {
            @Override
            public void onResult(String value) {
                Bundle bd = new Bundle();
                bd.putInt("flag", 1);
                bd.putString("phone", phone);
                ((LoginPhoneActivity)getActivity()).openActivity(Register1Activity.class, bd);
                getActivity().finish();
            }
        });
        dialog.setDismissListener(new ConfirmDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing stops any countdown and re-enables the code button whatever the phone
                // length, so a new code can be requested at once.
                if (timer != null) timer.cancel();
                countdownSeconds = 60;
                getPhoneCode.setEnabled(true);
                getPhoneCode.setText(R.string.get_phonecode);
                getPhoneCode.setTextColor(getResources().getColor(R.color.c009F5C));
                getPhoneCode.setBackgroundResource(R.drawable.green_border_round);
            }
        });
        dialog.show();
    }

    @Override
    public String getPhone() {
        // Returns the raw, untrimmed text, and the length checks count every character.
        return phoneEdit.getText().toString();
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
        // Password mode shows the forgot-password link and hides the code button.
        if (loginType == 0) {
            forgetPwd.setVisibility(View.VISIBLE);
            getPhoneCode.setVisibility(View.GONE);
            phonecodeEdit.setHint(R.string.shurumima);
            tvPassword.setText(R.string.password);
            // The password is masked.
            phonecodeEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            tvPassword.setText(R.string.yanzhengma);
            forgetPwd.setVisibility(View.GONE);
            getPhoneCode.setVisibility(View.VISIBLE);
            // Switching back to a number class also drops the password masking.
            phonecodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            phonecodeEdit.setHint(R.string.input_phone_code2);
        }
    }

    @Override
    public void openRegisterProfile(String phone) {
        Bundle bd = new Bundle();
        bd.putString("phone", phone);
        // This is the same bundle LoginFragment sends, but the cast here requires a
        // LoginPhoneActivity host.
        bd.putInt("flag", 2);
        ((LoginPhoneActivity)getActivity()).openActivity(RegisterProfileActivity.class, bd);
        getActivity().finish();
    }


    public String getVerifyCode() {
        return phonecodeEdit.getText().toString();
    }
    /**
     * Clearing fires both watchers, which hide the clear icons and disable the code and login
     * buttons.
     */
    public void clearInputs() {
        phoneEdit.getText().clear();
        phonecodeEdit.getText().clear();
    }
}
