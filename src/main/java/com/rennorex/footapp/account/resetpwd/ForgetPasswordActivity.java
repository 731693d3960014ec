/*
 * Hosts ForgetPasswdFragment in the content frame and gives it a presenter. onCreate first makes
 * the back arrow finish the activity, then finds or adds the fragment and builds the presenter
 * around it with a new AccountManager.
 */
package com.rennorex.footapp.account.resetpwd;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.callback.NoDoubleClickListener;

public class ForgetPasswordActivity extends BaseTitleBarActivity {
    @Override
    public int getLayoutId() {
        // The layout must contain contentFrame, where initFragment looks up and adds the fragment.
        return R.layout.activity_frame;
    }

    @Override
    public void onNoDoubleClick(View view) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setupScreen() {
        // The title bar's left button closes the whole recovery screen.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    public void initFragment() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.verify_phonecode);
        // Reuses a fragment the manager already holds, as after recreation, so a second copy is
        // not added to the frame.
        ForgetPasswdFragment forgetPasswdFragment = (ForgetPasswdFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        if (forgetPasswdFragment == null) {
            forgetPasswdFragment = ForgetPasswdFragment.newInstance();
            addFragment(getSupportFragmentManager(),forgetPasswdFragment, R.id.contentFrame);
        }

        // No reference is kept: the presenter attaches itself through accept, and each
        // onCreate replaces the old one.
        new ForgetPasswdPresenterImpl(forgetPasswdFragment, new AccountManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        initFragment();
    }
}
