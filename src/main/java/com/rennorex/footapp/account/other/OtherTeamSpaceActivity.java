/*
 * Screen that hosts the team space content in a fragment. onCreate binds views, registers on the
 * bus and sets up the back button. The fragment is added only on a fresh start, and it gets the
 * team id from the intent (default 0) as an argument.
 */
package com.rennorex.footapp.account.other;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.bus.BusHelper;

/**
 * 球队空间
 */
public class OtherTeamSpaceActivity extends BaseTitleBarActivity {

    /**
     * Set only in initFragment, from the intent.
     */
    private long teamId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_team_space;
    }

    public void setupScreen() {
        // The back button uses a plain click listener, not the base class's onNoDoubleClick, which
        // is empty here.
        findViewById(R.id.left_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Method Description OtherTeamFragmentSpace 球队空间内容部分
     */
    public void initFragment() {

        teamId = getIntent().getLongExtra("teamid", 0);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OtherTeamFragmentSpace otherTeamFragmentSpace = new OtherTeamFragmentSpace();
        Bundle bundle = new Bundle();
        bundle.putLong("teamid", teamId);
        otherTeamFragmentSpace.setArguments(bundle);
        // The fragment reads the team id from its arguments under the key teamid. This runs once
        // per onCreate without saved state; a recreated activity keeps its restored fragment.
        transaction.add(R.id.fragment_container, otherTeamFragmentSpace);

        transaction.commit();
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BusHelper.instance.register(this);

        setupScreen();
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        BusHelper.instance.unregisterAll(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
