/*
 * Drives the phone-and-code step of password recovery. Text watchers on the two fields enable the
 * get-code and next buttons by length. Clicks pass the phone and code to the presenter, which
 * calls back into showPhoneNotRegistered, startCountDown or showErrorAndFinish. The countdown
 * field is shared between the timer and the phone watcher: it holds 60 while no countdown runs,
 * and typing can re-enable the get-code button only when it is 60.
 */
package com.rennorex.footapp.account.resetpwd;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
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
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

public class ForgetPasswdFragment extends BaseFragment implements ForgetPasswdContract.ForgetPasswdView {

    @BindView(R.id.phone_edit)
    EditText editPhone;
    @BindView(R.id.close_phoneinput)
    LinearLayout closePhoneinput;
    @BindView(R.id.phonecode_edit)
    EditText editPhoneCode;
    @BindView(R.id.close_phonecode)
    LinearLayout closePhoneCode;
    @BindView(R.id.get_phone_code)
    TextView getPhoneCodeBtn;

    @BindView(R.id.next_btn)
    TextView nextView;

    //倒计时秒数
    private int countdown = 60;

    /**
     * Set by accept from the presenter's constructor; onViewClicked uses it, so it must be
     * attached before any click.
     */
    private ForgetPasswdContract.ForgetPasswdPresenter presenter;
    /**
     * Format string read in initViews and filled with the remaining seconds on every timer tick;
     * startCountDown needs initViews to have run first.
     */
    private String countdownFormat;
    /**
     * Held so onDestroyView can cancel a running countdown; null until startCountDown runs and
     * again after onDestroyView.
     */
    private CountDownTimer countDownTimer;

    public static ForgetPasswdFragment newInstance() {
        return new ForgetPasswdFragment();
    }

    @Override
    public void accept(ForgetPasswdContract.ForgetPasswdPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter, "presenter not null");
    }

    @Override
    protected View createContentView() {
        View root = View.inflate(getContext(), R.layout.fragment_forgetpwd, null);
        // Binding must come before initViews, which reads the bound fields and would otherwise
        // find them null.
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    public void initViews() {
        // Get-code starts disabled; the phone watcher enables it once 11 or more characters are
        // typed.
        updateGetCodeButton(0);
        countdownFormat = getString(R.string.get_phonecode_str2);
        setClickListeners(getPhoneCodeBtn, nextView, closePhoneCode, closePhoneinput);
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    // The clear button is visible only while the field has text.
                    closePhoneinput.setVisibility(View.VISIBLE);
                } else {
                    closePhoneinput.setVisibility(View.GONE);
                }

                // Get-code needs at least 11 characters and no running countdown. For example,
                // typing the 11th digit while countdown is 42 keeps the button disabled; onFinish
                // checks the length again when it resets to 60.
                if (editable.length() >= 11 && countdown == 60) {
                    updateGetCodeButton(1);
                } else {
                    updateGetCodeButton(0);
                }

                // Next needs 11 or more phone characters and 4 or more code characters. The code
                // watcher below applies the same test, so an edit in either field updates the
                // button.
                if(editable.length() >= 11 && (editPhoneCode.getText().toString() != null && editPhoneCode.getText().toString().length() >= 4)){
                    updateNextButton(1);
                }else{
                    updateNextButton(0);
                }

            }
        });
        editPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    closePhoneCode.setVisibility(View.VISIBLE);
                } else {
                    closePhoneCode.setVisibility(View.GONE);
                }

                if(editable.length() >= 4 && (editPhone.getText().toString() != null && editPhone.getText().toString().length() >= 11)){
                    updateNextButton(1);
                }else{
                    updateNextButton(0);
                }
            }
        });

        // Opens the keyboard on the phone field as soon as the views exist.
        KeyboardUtil.showKeyboard(getActivity(), editPhone);
    }

    @Override
    public void showErrorAndFinish(String phone) {
        // Verification succeeded: open the reset-password screen with this phone, then finish so
        // Back does not return to the code step.
        ActivityNavigator.getInstance().openResetPasswd((Activity) getActivity(), phone);
        getActivity().finish();
    }

    /**
     * 获取验证码按钮状态
     */
    public void updateGetCodeButton(int click) {
        // 0 disables the button in gray; any other value enables it in green.
        if (click == 0) {
            getPhoneCodeBtn.setEnabled(false);
            getPhoneCodeBtn.setTextColor(getResources().getColor(R.color.cCCCCCC));
            getPhoneCodeBtn.setBackgroundResource(R.drawable.gray_border_6e_round);
        } else {
            getPhoneCodeBtn.setEnabled(true);
            getPhoneCodeBtn.setTextColor(getResources().getColor(R.color.c009F5C));
            getPhoneCodeBtn.setBackgroundResource(R.drawable.green_border_round);
        }
    }

    /**
     * 下一步按钮状态
     */
    public void updateNextButton(int click) {
        // Same 0/other rule as updateGetCodeButton. Padding is set again after each background
        // change: 13dp top and bottom, none at the sides.
        if (click == 0) {
            nextView.setEnabled(false);
            nextView.setBackgroundResource(R.drawable.gray_border_6e_round);
            nextView.setTextColor(getResources().getColor(R.color.cCCCCCC));
            nextView.setPadding(DensityUtil.dp2px(0f),DensityUtil.dp2px(13f),DensityUtil.dp2px(0f),DensityUtil.dp2px(13f));
        } else {
            nextView.setEnabled(true);
            nextView.setBackgroundResource(R.drawable.green_3round);
            nextView.setTextColor(getResources().getColor(R.color.cffffff));
            nextView.setPadding(DensityUtil.dp2px(0f),DensityUtil.dp2px(13f),DensityUtil.dp2px(0f),DensityUtil.dp2px(13f));
        }
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_phoneinput:
                editPhone.getText().clear();
                break;
            case R.id.close_phonecode:
                editPhoneCode.getText().clear();
                break;
            case R.id.get_phone_code:
                // Focus moves to the code field before the request so the user can type the code
                // as soon as it arrives; the presenter decides whether a code is actually sent.
                editPhoneCode.requestFocus();
                KeyboardUtil.showKeyboard(getActivity(), editPhoneCode);
                presenter.sendPhoneCode(getPhone());
                break;
            case R.id.next_btn:
                // The presenter verifies the pair; success comes back through showErrorAndFinish.
                presenter.verifyPhoneCode(getPhone(), getPhoneCode());
                break;
            default:
                break;
        }
    }

    /**
     * 显示信息
     */
    @Override
    public void showPhoneNotRegistered(final String phone) {
        // Confirming the dialog leaves recovery for registration, passing flag 1 and the phone in
        // the bundle. The cast requires the host activity to be ForgetPasswordActivity.
        new ConfirmDialog(getActivity(), getString(R.string.tip),
                String.format(getString(R.string.phone_no_register), phone),
                getString(R.string.continue_register), new StringCallback() {
            @Override
            public void onResult(String value) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                bundle.putString("phone", phone);
                ((ForgetPasswordActivity) getActivity()).openActivity(Register1Activity.class, bundle);
                getActivity().finish();
            }
        }).show();
    }

    @Override
    public void startCountDown() {
        // Disabling first keeps a second click from starting a second timer while this one runs.
        updateGetCodeButton(0);
        // Duration comes from the current countdown: 60 gives 60000 ms, with one tick per second.
        countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Decrements before showing, so the first tick, which fires at start, shows 59.
                countdown--;
                getPhoneCodeBtn.setText(String.format(countdownFormat, countdown));
            }

            @Override
            public void onFinish() {
                // Back to 60 so the phone watcher may enable the button again.
                countdown = 60;
                getPhoneCodeBtn.setText(R.string.chongxinghuoqu);
                // updateGetCodeButton calls getResources, which needs the fragment attached; this
                // check skips it if the fragment was removed while counting.
                if (isAdded()) {
                    updateGetCodeButton(getPhone().length() >= 11 ? 1 : 0);
                }
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from touching views that are gone. Resetting countdown means a
        // view created again for this fragment starts with get-code available.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            countdown = 60;
        }
        super.onDestroyView();
    }

    public String getPhone() {
        // Raw text, not trimmed; the length checks above count every character.
        return editPhone.getText().toString();
    }

    public String getPhoneCode() {
        return editPhoneCode.getText().toString();
    }

}
