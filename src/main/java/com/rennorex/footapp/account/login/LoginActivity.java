/*
 * Login screen host. It requests permissions and places a LoginFragment with a
 * ThirdPartyLoginPresenter in the content frame. While alive, it listens on the app's Otto bus so
 * that a posted StartEvent closes it.
 */
package com.rennorex.footapp.account.login;

import android.os.Bundle;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.StartEvent;

public class LoginActivity extends BaseTitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame;
    }

    public void setupScreen() {
    }

    public void initFragment() {
        LoginFragment contentFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (contentFragment == null) {
            // Create the fragment
            contentFragment = LoginFragment.newInstance();
            addFragment(getSupportFragmentManager(), contentFragment, R.id.contentFrame);
        }

        // Create the presenter
        new ThirdPartyLoginPresenter(contentFragment, new AccountManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置使用自定义标题
        setUseCustomLayout(true);
        // The custom-layout flag is set before this call, so it is already in place when the base
        // onCreate runs.
        super.onCreate(savedInstanceState);
        requestPermissions();
        // Registered here and unregistered in onDestroy, so events reach this activity only
        // between the two calls.
        BusHelper.INSTANCE.register(this);
        setupScreen();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.INSTANCE.unregister(this);
    }
    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * Otto calls this for each StartEvent posted on the bus while the activity is registered.
     */
    @Subscribe
    public void onFinshLogin(StartEvent event){
        finish();
    }

}
