/*
 * Hosts a TeamSpaceRelatedMe fragment in the layout's container and closes when the left title
 * area is tapped. The "teamid" long and "isadmin" int extras are copied from the launch intent
 * into the fragment's arguments. On recreation the fragment already in the container is kept
 * instead of adding another.
 */
package com.rennorex.footapp.team.space.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.team.space.fragment.TeamSpaceRelatedMe;

/**
 * 与我有关
 */
public class SpaceRelatedMeActivity extends BaseTitleBarActivity {
    private long teamId;
    private int isAdmin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_relatedme;
    }

    public void setupScreen() {
        setClickListeners(findViewById(R.id.left_title_layout));
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_layout:
                finish();
                break;
            default:
                break;
        }
    }

    public void initFragment() {
        // Both default to 0 when the extras are missing.
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);

        // After recreation the fragment manager restores the earlier fragment into the container,
        // so returning here avoids stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        TeamSpaceRelatedMe teamSpaceRelatedMe = new TeamSpaceRelatedMe();
        Bundle bundle = new Bundle();
        bundle.putLong("teamid", teamId);
        bundle.putInt("isadmin", isAdmin);

        teamSpaceRelatedMe.setArguments(bundle);

        localFragmentTransaction.add(R.id.fragment_container, teamSpaceRelatedMe);
        localFragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BusHelper.instance.register(this);
        // setupScreen runs before initFragment, so the back area works even when the fragment step
        // returns early.
        setupScreen();
        initFragment();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }
}
