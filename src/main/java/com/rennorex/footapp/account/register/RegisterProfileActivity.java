/*
 * Hosts the profile step after registration, titled either for the setup flow (flag 0) or for
 * completing the profile, with a right-hand "later" action. It creates a RegisterProfileFragment
 * for the flag and wires it to a ProfilePresenter that gets the name, phone and password from the
 * intent. It also registers with BusHelper for its lifetime.
 */
package com.rennorex.footapp.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;

public class RegisterProfileActivity extends BaseTitleBarActivity {

    /**
     * Set in onCreate before setupScreen and initFragment, which both branch on it.
     */
    private int flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame;
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    public void setupScreen() {
        // Any flag other than 0 gets the finish-profile title.
        if (flag == 0) {
            setCenterTitle(R.string.set_userinfo);
        } else {
            setCenterTitle(R.string.finish_userinfo);
        }

        setRightTitleTextVisibility(View.VISIBLE);
        setRightTitleColor(getResources().getColor(R.color.cff50));
        setRightTitle(R.string.setting_later);

        // Flag 2 hides the later action set up just above, while flags 0 and 1 keep it.
        if(flag==2){
            setRightTitleTextVisibility(View.GONE);
        }
    }

    public void initFragment() {

        // Extras missing from the intent come through as null and are passed on to the presenter
        // as such.
        String name = getIntent().getStringExtra("name");
        String passwd = getIntent().getStringExtra("passwd");
        String phone = getIntent().getStringExtra("phone");

        RegisterProfileFragment profileFragment = (RegisterProfileFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (profileFragment == null) {
            // Create the fragment
            profileFragment = RegisterProfileFragment.newInstance(flag);
            addFragment(getSupportFragmentManager(), profileFragment, R.id.contentFrame);
        }

        new ProfilePresenter(flag, name, phone, passwd, profileFragment,
                new AccountManager());

        // A final copy lets the click listener reach the fragment chosen above, whether it is new
        // or reused.
        final RegisterProfileFragment targetFragment = profileFragment;
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The later action submits through the fragment rather than just closing the
                // screen.
                targetFragment.submitProfile();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        BusHelper.instance.register(this);
        flag = getIntent().getIntExtra("flag", 0);//0为设置流程
        setupScreen();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        BusHelper.instance.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
