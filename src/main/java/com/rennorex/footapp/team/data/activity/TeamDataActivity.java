/*
 * Hosts the team statistics screen. onCreate registers the activity on the BusHelper bus, sets up
 * the title bar with a back arrow, and adds a TeamFragmentData built from the intent's team id and
 * admin flag. The activity also receives UCrop results: it hands the cropped image's path to the
 * screenshot-share screen, or toasts the crop error. The bus registration made in onCreate is
 * undone in onDestroy.
 */
package com.rennorex.footapp.team.data.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.team.data.fragment.TeamFragmentData;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.yalantis.ucrop.UCrop;

public class TeamDataActivity extends BaseTitleBarActivity {

    /**
     * Set in initFragment from the "teamid" extra; stays 0 when the extra is absent.
     */
    private long teamId;
    /**
     * Set from the "isadmin" extra, defaulting to 0.
     */
    private int isAdmin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_data;
    }

    @Override
    public void onNoDoubleClick(View view) {

    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.shuju);
        // The back arrow just finishes the activity, returning to whatever screen started it.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

    }

    public void initFragment() {
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        TeamFragmentData fragmentTeamData = new TeamFragmentData();
        // The extras are passed on in the fragment's arguments under the same keys they arrived
        // with.
        Bundle bundle = new Bundle();
        bundle.putLong("teamid", teamId);
        bundle.putInt("isadmin", isAdmin);
        fragmentTeamData.setArguments(bundle);

        // add() places the fragment in fragment_container without removing anything already there.
        // commit() schedules the change rather than running it at once.
        fragmentTransaction.add(R.id.fragment_container, fragmentTeamData);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying UCrop.REQUEST_CROP is handled, and other OK results are
        // ignored. An error is recognised by UCrop.RESULT_ERROR whatever the request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                ActivityNavigator.getInstance().openScreenShotShare(this, resultUri.getPath(), true);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            // The toast appears only when UCrop supplies an error object.
            if (cropError != null) {
                Toast.makeText(this, cropError.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the screen and fragment are set up and is undone in
        // onDestroy after super.
        BusHelper.instance.register(this);
        setupScreen();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }
}
