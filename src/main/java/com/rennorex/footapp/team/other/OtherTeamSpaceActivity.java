/*
 * Hosts OtherTeamFragmentSpace for the team whose id arrives in the intent. onCreate registers
 * with the event bus helper, sets the title bar's back action and adds the fragment. onDestroy
 * unregisters.
 */
package com.rennorex.footapp.team.other;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.core.ActivityRegistry;

/**
 * 球队空间fragment的容器activity
 */
public class OtherTeamSpaceActivity extends BaseAppCompatActivity {
    private long teamId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ActivityRegistry.EventBusHelper.register(this);
        initTitleBar();
        initFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_team_space;
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    public void initTitleBar() {
        // The back button gets a plain click listener, so the empty onNoDoubleClick plays no part
        // in it.
        findViewById(R.id.left_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initFragment() {
        // A missing extra gives 0, which is passed on to the fragment unchanged.
        teamId = getIntent().getLongExtra("teamid",0);
        // When the container already holds a fragment, as after the activity is recreated, nothing
        // is added, so no second copy is stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        OtherTeamFragmentSpace teamFragmentSpace = new OtherTeamFragmentSpace();
        Bundle bundle = new Bundle();
        // The fragment reads the team id only from this arguments bundle.
        bundle.putLong("teamid",teamId);
        teamFragmentSpace.setArguments(bundle);
        ft.add(R.id.fragment_container, teamFragmentSpace);
        ft.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.EventBusHelper.unregister(this);
    }
}
