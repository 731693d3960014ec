/*
 * Shows a confirmation screen after a join request and has no data to load. Both the title bar's
 * back arrow and the layout's back_btn just finish the activity.
 */
package com.rennorex.footapp.team.player.activity;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;

public class ApplyTeamSuccessActivity extends BaseTitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_applyteam_success;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // No view ids are handled, so every click falls to the default branch.
        switch (v.getId()) {

            default:
                break;
        }
    }

    public void initView() {
        setCenterTitle(R.string.apply_join_team);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadData(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }
}
