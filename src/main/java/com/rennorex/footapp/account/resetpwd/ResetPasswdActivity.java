/*
 * Hosts ResetPasswdFragment for the new-password step. initFragment reads the phone from the
 * launching intent and sets up the title bar with a back arrow that finishes. It then finds or
 * adds the fragment and creates a presenter that holds the phone for the login after the password
 * is set.
 */
package com.rennorex.footapp.account.resetpwd;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.callback.NoDoubleClickListener;

public class ResetPasswdActivity extends BaseTitleBarActivity {

    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame;
    }

    @Override
    public void onNoDoubleClick(View view) {}

    public void setupScreen() {
    }

    /**
     * 获取Intent中的数据，加载fragment
     */
    public void initFragment() {
        // getStringExtra gives null when the intent has no phone extra; the value goes unchecked
        // to the presenter and on to login.
        phone = getIntent().getStringExtra("phone");

        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.resetpassword);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        // Looks up first so a restored fragment is reused rather than added twice.
        ResetPasswdFragment resetpwdFragment = (ResetPasswdFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        if (resetpwdFragment == null) {
            resetpwdFragment = ResetPasswdFragment.newInstance();
            addFragment(getSupportFragmentManager(),
                    resetpwdFragment, R.id.contentFrame);
        }

        // The presenter attaches itself through accept; no reference to it is kept here.
        new ResetPasswdPresenterImpl(phone, resetpwdFragment,
                new AccountManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        initFragment();
    }
}
