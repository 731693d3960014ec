/*
 * Hosts a TeamPlayerActivity player list by adding one TeamFragmentPlayer built from the team id
 * and admin flag in the launching intent. It also handles crop results: a successful crop opens
 * the screenshot share screen with the cropped file, and a crop error is shown as a toast.
 * onCreate registers on the bus and onDestroy unregisters, so the registration spans the
 * activity's life.
 */
package com.rennorex.footapp.team.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.team.player.fragment.TeamFragmentPlayer;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.yalantis.ucrop.UCrop;

public class TeamPlayerActivity extends BaseTitleBarActivity {

    private int isAdmin;
    private long teamId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_player;
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.player);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    /***
     * 加载
     */
    public void initFragment() {
        // Missing extras default to 0 for both the team id and the admin flag.
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        TeamFragmentPlayer fragmentPlayer = new TeamFragmentPlayer();
        Bundle bundle = new Bundle();
        bundle.putLong("teamid", teamId);
        // The fragment receives both values under the same keys the intent used.
        bundle.putInt("isadmin", isAdmin);
        fragmentPlayer.setArguments(bundle);
        transaction.add(R.id.fragment_container, fragmentPlayer);
        transaction.commit();
    }

    /**
     * 返回裁剪图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for UCrop's request code is handled; the output URI's file path
        // is what the share screen receives.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            String imgUrl = UCrop.getOutput(data).getPath();
            ActivityNavigator.getInstance().openScreenShotShare(this, imgUrl, true);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Toast.makeText(this, cropError.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Left empty; the title bar's back click is handled by the listener set in setupScreen.
     */
    @Override
    public void onNoDoubleClick(View v) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the fragment is added, and unregistered in onDestroy.
        BusHelper.instance.register(this);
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

        BusHelper.instance.unregister(this);
    }

}
