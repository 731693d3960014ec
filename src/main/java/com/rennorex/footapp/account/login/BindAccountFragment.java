/*
 * Phone-binding form: the user types a phone number and a verification code, asks for a code, and
 * submits both to the LoginPresenter. Text watchers enable or disable the two buttons by input
 * length, and a 60-second CountDownTimer blocks repeated code requests. The presenter answers
 * through onLoginSuccess, which opens home for the given team, or onRegisterRequired, which offers
 * to continue into registration carrying the OAuth data. The views come from Butter Knife binding
 * in createContentView, so every view method depends on that having run.
 */
package com.rennorex.footapp.account.login;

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
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

import taltadex.cn.shareloginlib.OAuthUserInfo;

public class BindAccountFragment extends BaseFragment implements LoginContract.LoginView {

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
    @BindView(R.id.next_btn)
    TextView nextBtn;

    private LoginContract.LoginPresenter presenter;
    /**
     * Format string for the countdown label, read once in setupInputWatchers; onTick needs it to
     * be set.
     */
    private String countdownFormat;
    /**
     * Seconds left in the code countdown. The value 60 also marks that no countdown is running,
     * which the phone watcher and onFinish rely on.
     */
    private int countdownSeconds = 60;
    /**
     * Kept so onDestroyView can cancel it.
     */
    private CountDownTimer countdownTimer;

    public static BindAccountFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        BindAccountFragment fragment = new BindAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both buttons start disabled; the watchers below re-evaluate them on every edit of either
     * field.
     */
    public void setupInputWatchers() {
        setNextButtonState(0);
        phoneEdit.setCursorVisible(true);
        phonecodeEdit.setCursorVisible(true);

        countdownFormat = getString(R.string.get_phonecode_str2);


        setClickListeners(nextBtn, closePhonecode, closePhoneinput, getPhoneCode);
        setGetCodeState(0);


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

                // The get-code button is enabled only with at least 11 characters and no countdown
                // running. Example: 11 digits typed while countdownSeconds is 42 keeps it
                // disabled.
                if (s.length() >= 11 && countdownSeconds == 60) {
                    setGetCodeState(1);
                } else {
                    setGetCodeState(0);
                }
                // Next needs at least 11 phone characters and at least 4 code characters. The code
                // watcher below checks the same pair from the other side, so an edit in either
                // field can enable it.
                if (s.length() >= 11 && phonecodeEdit.getText().toString() != null && phonecodeEdit.getText().toString().length() >= 4) {
                    setNextButtonState(1);
                } else {
                    setNextButtonState(0);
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
                if (s.length() >= 4 && phoneEdit.getText().toString() != null && phoneEdit.getText().toString().length() >= 11) {
                    setNextButtonState(1);
                } else {
                    setNextButtonState(0);
                }
            }
        });
    }


    /**
     * Flag 0 disables and greys the button; any other value enables it in green. The padding is
     * set again after the background because a new background drawable can replace the view's
     * padding.
     */
    public void setNextButtonState(int flag) {
        if (flag == 0) {
            nextBtn.setEnabled(false);
            nextBtn.setBackgroundResource(R.drawable.gray_3round);
            nextBtn.setTextColor(getResources().getColor(R.color.cCCCCCC));
            nextBtn.setPadding(DensityUtil.dpToPx(0), DensityUtil.dpToPx(13), DensityUtil.dpToPx(0), DensityUtil.dpToPx(13));
        } else {
            nextBtn.setBackgroundResource(R.drawable.green_3round);
            nextBtn.setTextColor(getResources().getColor(R.color.cffffff));
            nextBtn.setPadding(DensityUtil.dpToPx(0), DensityUtil.dpToPx(13), DensityUtil.dpToPx(0), DensityUtil.dpToPx(13));
            nextBtn.setEnabled(true);
        }
    }

    @Override
    public void onLoginSuccess(long teamId) {
        ActivityNavigator.getInstance().openHome((Activity) getActivity(), teamId, (Bundle) null);
        getActivity().finish();
    }


    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                presenter.loginWithPhoneCode(getPhone(), getVerifyCode());
                break;
            case R.id.get_phone_code:
                // Asking for a code starts the countdown right after the registration check is
                // requested, which disables the button until the timer finishes.
                presenter.checkPhoneRegistered(getPhone());
                startCountdown();
                break;
            case R.id.close_phoneinput:
                phoneEdit.getText().clear();
                break;
            case R.id.close_phonecode:
                phonecodeEdit.getText().clear();
                break;
        }
    }

    @Override
    public void accept(LoginContract.LoginPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter, "view can not null");
    }

    @Override
    public void onRegisterRequired(final String type, final String phone, final OAuthUserInfo userInfo) {
        // On confirmation, Register1Activity gets flag 2 and a nested bundle under "bundle"
        // holding the login type, OAuth user info and phone. The cast requires the host to be a
        // BindAccountActivity.
        new ConfirmDialog(getActivity(), getString(R.string.tip),
                String.format(getString(R.string.phone_no_register), phone),
                getString(R.string.continue_register), new StringCallback() {
            @Override
            public void onResult(String result) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", type);
                bundle2.putSerializable("userInfo", userInfo);
                bundle2.putString("phone", phone);
                bundle.putBundle("bundle", bundle2);
                ((BindAccountActivity) getActivity()).openActivity(Register1Activity.class, bundle);

            }
        }).show();
    }

    public void startCountdown() {
        setGetCodeState(0);
        // The duration comes from countdownSeconds, which is 60 when no countdown runs, giving
        // 60000 ms with a tick each second.
        countdownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onFinish() {

                countdownSeconds = 60;
                getPhoneCode.setText(R.string.chongxinghuoqu);
                // The timer can finish after the fragment is removed, so the re-enable check runs
                // only while it is still added. It uses the same 11-character rule as the phone
                // watcher.
                if (isAdded()) {
                    setGetCodeState(getPhone().length() >= 11 ? 1 : 0);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The counter is lowered before the label is formatted, so the first tick from 60
                // shows 59.
                countdownSeconds--;
                getPhoneCode.setText(String.format(countdownFormat, countdownSeconds));
            }
        }.start();

    }

    /**
     * Flag 0 disables the get-code button with grey styling; any other value enables it with green
     * styling.
     */
    public void setGetCodeState(int flag) {
        if (flag == 0) {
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
    protected View createContentView() {
        View bindAccountView = View.inflate(getActivity(), R.layout.fragment_bind_account, null);
        // Binding must happen before setupInputWatchers, which touches the bound views.
        ButterKnife.bind(this, bindAccountView);
        setupInputWatchers();
        return bindAccountView;
    }

    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    public String getVerifyCode() {
        return phonecodeEdit.getText().toString();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from writing into destroyed views. Resetting to 60 lets a new
        // view start with the get-code logic idle.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            countdownSeconds = 60;
        }
        super.onDestroyView();
    }
}
