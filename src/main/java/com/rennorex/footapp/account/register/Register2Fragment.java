/*
 * Takes the verification code and a password for the account, with a timer-driven resend button
 * and a show/hide password toggle. The VerifyPresenter, set through accept before the view is
 * built, sends a code when the view is built and again on each resend. It is also started on every
 * resume and checks the code on Finish, replying through showPhone, startCountdown and
 * goToSetPassword. Finish stays disabled until the code has at least 4 characters and the password
 * at least 6. The countdown field is shared between the timer and onDestroyView, which cancels the
 * timer and restores the 60-second start value.
 */
package com.rennorex.footapp.account.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.DensityUtil;

public class Register2Fragment extends BaseFragment implements VerifyContract.VerifyContractView {

    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.phonecode_edit)
    EditText phonecodeEdit;
    @BindView(R.id.clear_phonecode)
    LinearLayout clearPhonecode;
    @BindView(R.id.get_phone_code)
    TextView getPhoneCode;
    @BindView(R.id.passwd_edit)
    EditText passwdEdit;
    @BindView(R.id.visiable_passwd)
    FrameLayout visiablePasswd;
    @BindView(R.id.passwd_visiable)
    ImageView passwdVisiable;
    @BindView(R.id.finish_btn)
    TextView finishBtn;
    private String phoneCodeFormat;
    /**
     * Seconds left in the resend wait; it sizes each new timer and is put back to 60 when a timer
     * ends or is cancelled.
     */
    private int countdown = 60;
    /**
     * After the toggle in initViews the password is masked and this is true; each later toggle
     * flips both.
     */
    private boolean passwordVisible = false;
    private VerifyContract.VerifyContractPresenter presenter;
    private CountDownTimer countDownTimer;

    public static Register2Fragment newInstance() {
        return new Register2Fragment();
    }

    /**
     * Remembers the caret position because swapping the transformation method can move it, then
     * restores it.
     */
    private void togglePasswordVisibility() {
        int ps = passwdEdit.getSelectionStart();
        if (passwordVisible) {
            passwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwdVisiable.setImageResource(R.drawable.visiable_passwd);
            passwordVisible = false;
        } else {
            passwdVisiable.setImageResource(R.drawable.invisiable_passwd);
            passwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = true;
        }
        passwdEdit.setSelection(ps);
    }

    @Override
    public void startCountdown() {
        getPhoneCode.setEnabled(false);
        getPhoneCode.setTextColor(getResources().getColor(R.color.cCCCCCC));
        getPhoneCode.setBackgroundResource(R.drawable.gray_border_6e_round);
        countDownTimer = new CountDownTimer(countdown * 1000, 1000L) {
            @Override
            public void onFinish() {
                countdown = 60;
                getPhoneCode.setEnabled(true);
                getPhoneCode.setText(R.string.chongxinghuoqu);
                // getResources needs the fragment to be attached, so the colours are reset only
                // while it still is.
                if (isAdded()) {
                    getPhoneCode.setTextColor(getResources().getColor(R.color.c009F5C));
                    getPhoneCode.setBackgroundResource(R.drawable.green_border_round);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                countdown--;
                getPhoneCode.setText(String.format(phoneCodeFormat, countdown));
            }
        }

                .start();
    }

    /**
     * Follows the same rule as the Next button on step one: 0 disables and greys, and anything
     * else enables and colours it. The padding is set again after the background.
     */
    public void updateFinishButton(int state) {
        if (state == 0) {
            finishBtn.setBackgroundResource(R.drawable.gray_3round);
            finishBtn.setTextColor(getResources().getColor(R.color.cCCCCCC));
            finishBtn.setPadding(DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F), DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F));
            finishBtn.setEnabled(false);
        } else {
            finishBtn.setBackgroundResource(R.drawable.green_3round);
            finishBtn.setTextColor(getResources().getColor(R.color.cffffff));
            finishBtn.setPadding(DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F), DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F));
            finishBtn.setEnabled(true);
        }
    }


    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_phone_code:
                // Sends the request and then starts the wait locally.
                presenter.resendCode();
                startCountdown();
                break;
            case R.id.finish_btn:
                // The code text is passed untrimmed, and the presenter decides whether it matches.
                presenter.verifyCode(phonecodeEdit.getText().toString());
                break;
            case R.id.clear_phonecode:
                phonecodeEdit.getText().clear();
                break;
            case R.id.visiable_passwd:
                togglePasswordVisibility();
                break;
        }
    }

    @Override
    public void accept(VerifyContract.VerifyContractPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showPhone(String phone) {
        phoneText.setText(String.format(getString(R.string.phone_tip), phone));
    }

    @Override
    public void goToSetPassword(String name, String phone, String passwd) {

        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("phone", phone);
        args.putString("passwd", passwd);
        args.putInt("flag", 0);
        ((Register2Activity) getActivity()).openActivity(RegisterProfileActivity.class, args);
        getActivity().finish();
    }

    @Override
    public String getPassword() {
        return passwdEdit.getText().toString();
    }


    @Override
    protected View createContentView() {

        View contentView = View.inflate(getContext(), R.layout.fragment_register_2, null);
        ButterKnife.bind(this, contentView);
        initViews();
        return contentView;
    }

    public void initViews() {
        // Read once here, since every tick formats with it.
        phoneCodeFormat = getString(R.string.get_phonecode_str2);
        setClickListeners(clearPhonecode, getPhoneCode, visiablePasswd, finishBtn);
        updateFinishButton(0);
        phonecodeEdit.setCursorVisible(true);
        passwdEdit.setCursorVisible(true);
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
                    clearPhonecode.setVisibility(View.VISIBLE);
                } else {
                    clearPhonecode.setVisibility(View.GONE);
                }
                // Example: code "123" with a six-character password keeps Finish disabled, and one
                // more code character enables it.
                if (s.length() >= 4 && passwdEdit.getText().toString() != null
                        && passwdEdit.getText().toString().length() >= 6) {
                    updateFinishButton(1);
                } else {
                    updateFinishButton(0);
                }

            }
        });

        passwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    passwdVisiable.setVisibility(View.VISIBLE);
                } else {
                    passwdVisiable.setVisibility(View.GONE);
                }
                if (s.length() >= 6 && phonecodeEdit.getText().toString() != null
                        && phonecodeEdit.getText().toString().length() >= 4) {
                    updateFinishButton(1);
                } else {
                    updateFinishButton(0);
                }
            }
        });
        KeyboardUtil.showKeyboard(getActivity(), phonecodeEdit);
        // Called once at setup so the password field starts masked.
        togglePasswordVisibility();
        // Requires the presenter to be set already; this requests the first code when the view is
        // created.
        presenter.resendCode();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first.
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from updating views that no longer exist and lets the next view
        // start a full wait.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            countdown = 60;
        }
        super.onDestroyView();
    }


}
