/*
 * Hosts the first registration step. It shows a register title with a back icon that closes the
 * screen, places a Register1Fragment in the content frame and binds it to a new RegisterPresenter.
 * onCreate runs setupScreen before initFragment. The launching intent's "flag", "phone" and
 * "bundle" extras decide what the fragment is prefilled with and what the presenter receives.
 */
package com.rennorex.footapp.account.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;

public class Register1Activity extends BaseTitleBarActivity {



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
        // A missing flag counts as 1, and any value other than 2 gives the presenter a null
        // bundle.
        int flag= getIntent().getIntExtra("flag",1);
        String phone="";
        if(!TextUtils.isEmpty(getIntent().getStringExtra("phone"))){
            phone=getIntent().getStringExtra("phone");
        }

        // A fragment already in the frame is reused, as after the activity is recreated, so only
        // one is ever added; a new presenter is still built each time.
        Register1Fragment registerFragment =
                (Register1Fragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (registerFragment == null) {
            // Create the fragment
            registerFragment = Register1Fragment.newInstance(phone);
            addFragment(getSupportFragmentManager(), registerFragment, R.id.contentFrame);
        }

        // Only flag 2 forwards the intent's "bundle" extra to the presenter.
        if(flag==2){
            new RegisterPresenter(flag,getIntent().getBundleExtra("bundle"),registerFragment,
                    new AccountManager());
        }else{
            new RegisterPresenter(flag,null,registerFragment,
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
