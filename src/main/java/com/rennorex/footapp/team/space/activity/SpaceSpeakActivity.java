/*
 * Hosts a TeamSpaceSpeak fragment and wires the two title areas. The left area closes the screen
 * and the right one opens the publish screen with the same team id and admin flag. Both values
 * come from the "teamid" and "isadmin" extras, default to 0 and are also copied into the
 * fragment's arguments. On recreation the fragment already in the container is kept.
 */
package com.rennorex.footapp.team.space.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.team.space.fragment.TeamSpaceSpeak;
import com.rennorex.footapp.util.common.ActivityNavigator;

public class SpaceSpeakActivity extends BaseTitleBarActivity {

    private long teamId;
    private int isAdmin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_speak;
    }

    public void setupScreen() {
        setClickListeners(findViewById(R.id.left_title_layout),
                findViewById(R.id.right_title_layout));
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_layout:
                finish();
                break;
            case R.id.right_title_layout:
                // Uses the teamId and isAdmin that initFragment read; onCreate runs initFragment
                // right after setupScreen, before any tap can arrive.
                ActivityNavigator.getInstance().openPublishSpeak(this, teamId, isAdmin);
                break;
            default:
                break;
        }
    }

    public void initFragment() {
        // The fields are set before the early return, so the publish button has them even after
        // recreation.
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);
        // A restored fragment is already in the container after recreation, so none is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }

        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        TeamSpaceSpeak teamSpaceSpeak = new TeamSpaceSpeak();
        Bundle bundle = new Bundle();
        bundle.putLong("teamid",teamId);
        bundle.putInt("isadmin", isAdmin);
        teamSpaceSpeak.setArguments(bundle);
        localFragmentTransaction.add(R.id.fragment_container, teamSpaceSpeak);
        localFragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BusHelper.instance.register(this);
        setupScreen();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }
}
