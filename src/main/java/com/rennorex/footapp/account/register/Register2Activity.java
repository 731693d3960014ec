/*
 * Hosts the verification step. It shows a register title with a back icon that finishes the
 * screen, places a Register2Fragment in the content frame and connects it to a new
 * VerifyPresenter. The bundle handed to the presenter depends on the intent flag and matches the
 * keys Register1Fragment writes.
 */
package com.rennorex.footapp.account.register;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;

public class Register2Activity extends BaseTitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_new;
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    public void setupScreen() {
        setCenterTitle(R.string.register);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    public void initFragment() {
        // Defaults to 1 when the extra is missing.
        int flag = getIntent().getIntExtra("flag", 1);

        Register2Fragment registerFragment =
                (Register2Fragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        // An existing fragment in the frame is kept, so recreation does not stack a second one.
        if (registerFragment == null) {
            // Create the fragment
            registerFragment = Register2Fragment.newInstance();
            addFragment(getSupportFragmentManager(), registerFragment, R.id.contentFrame);
        }

        // Flag 2 comes from navigateToProfile with "bundle_bind". Every other flag reads
        // "bundle_login", as written by navigateHome, which is null if the extra is missing.
        if (flag == 2) {
            new VerifyPresenter(flag, getIntent().getBundleExtra("bundle_bind"), registerFragment,
                    new AccountManager());
        } else {
            new VerifyPresenter(flag, getIntent().getBundleExtra("bundle_login"), registerFragment,
                    new AccountManager());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupScreen();
        initFragment();
    }
}
