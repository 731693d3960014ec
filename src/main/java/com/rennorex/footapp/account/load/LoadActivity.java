/*
 * Hosts the splash screen: it hides the title bar, places a LoadFragment in the content frame, and
 * wires a LoadPresenter with a fresh LoadModel to it.
 */
package com.rennorex.footapp.account.load;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;

public class LoadActivity extends BaseTitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_load;
    }

    public void setupScreen() {
        setTitleBarVisibility(View.GONE);
    }

    public void initFragment() {
        LoadFragment contentFragment = (LoadFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // A fragment already in the frame, as after the activity is recreated, is reused; adding
        // another would put a second copy in the container.
        if (contentFragment == null) {
            // Create the fragment
            contentFragment = LoadFragment.newInstance();
            addFragment(getSupportFragmentManager(), contentFragment, R.id.contentFrame);
        }

        // Create the presenter
        new LoadPresenter(contentFragment, new LoadModel());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        initFragment();
    }

    @Override
    public void onNoDoubleClick(View v) {
    }
}
