/*
 * Hosts LoginPhoneFragment and switches it between password login and phone-code login.
 * initContent reads the intent extras, reuses or adds the fragment, and attaches a new presenter.
 * It then wires the title bar: the left button closes the screen, and the right button clears the
 * inputs and flips the mode in both the titles and the fragment.
 */
package com.rennorex.footapp.account.login;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;

public class LoginPhoneActivity extends BaseTitleBarActivity {

    private int loginType = 0;      // 登录类型 0 账号登录 1 手机验证码登录
    /**
     * Only 1 has a meaning here: it says the intent carries a phone to prefill.
     */
    private int flag = 0;

    private LoginPhoneFragment phoneFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame;
    }

    /**
     * The center title names the current mode, and the right title names the mode a right tap
     * switches to.
     */
    public void setTitleForLoginType(int loginType) {
        if(loginType == 0) {
            setCenterTitle(R.string.password_login);
            setRightTitle(R.string.phone_code_login);
        } else {
            setCenterTitle(R.string.phone_code_login);
            setRightTitle(R.string.password_login);
        }
    }

    public void setupScreen() {
    }

    public void initContent() {
        flag = getIntent().getIntExtra("flag", 0);
        loginType = getIntent().getIntExtra("loginType", 0);

        String phone = "";
        // Any other flag leaves phone empty, and the fragment treats an empty phone as nothing to
        // prefill.
        if(flag == 1) {
            phone = getIntent().getStringExtra("phone");
        }

        // After recreation the fragment already sits in the container, so it is reused instead of
        // being added twice.
        phoneFragment  = (LoginPhoneFragment)getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (phoneFragment == null) {
            phoneFragment = LoginPhoneFragment.newInstance(loginType, phone);
            addFragment(getSupportFragmentManager(), phoneFragment, R.id.contentFrame);
        }

        AccountManager model = new AccountManager();
        // A new presenter is built on each creation, even for a reused fragment, and no reference
        // to it is kept here.
        new PhoneLoginPresenter(phoneFragment, model);

        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The inputs are cleared because the second field switches between password and
                // code.
                phoneFragment.clearInputs();
                // The toggle maps 0 to 1 and any other value to 0.
                if(loginType == 0) {
                    loginType = 1;
                    trackEventWithLabel(getString(R.string.event_login), getString(R.string.event_login_label_1));
                } else {
                    loginType = 0;
                    trackEventWithLabel(getString(R.string.event_login), getString(R.string.event_login_label_2));
                }

                setTitleForLoginType(loginType);
                phoneFragment.setLoginType(loginType);
            }
        });

        setTitleForLoginType(loginType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        setupScreen();
        initContent();
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }
}
