/*
 * Screen titled with the bind_phone string. It reads an OAuth user info and a login type from the
 * launching intent and hands them, with a new AccountManager, to a LoginPresenterImpl attached to
 * a BindAccountFragment.
 */
package com.rennorex.footapp.account.login;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;

import taltadex.cn.shareloginlib.OAuthUserInfo;

public class BindAccountActivity extends BaseTitleBarActivity {

    private OAuthUserInfo userInfo;
    private String loginType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_frame;
    }

    public void setupScreen() {

        setLeftImageVisibility(View.VISIBLE);

        setCenterTitle(R.string.bind_phone);

        // The left title-bar button only finishes this activity.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    public void initFragment() {

        // Either extra may be absent, in which case null is passed on to the presenter.
        userInfo = (OAuthUserInfo) getIntent().getSerializableExtra("userInfo");
        loginType = getIntent().getStringExtra("type");


        BindAccountFragment contentFragment = (BindAccountFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // An existing fragment is reused after recreation, but a new presenter is still built on
        // every onCreate.
        if (contentFragment == null) {
            // Create the fragment
            contentFragment = BindAccountFragment.newInstance("");
            addFragment(getSupportFragmentManager(), contentFragment, R.id.contentFrame);
        }

        // Create the presenter
        new LoginPresenterImpl(loginType, userInfo, contentFragment, new AccountManager());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onNoDoubleClick(View v) {

    }
}
