/*
 * Shows the new-information list screen by inflating its layout, with no other behaviour.
 */
package com.rennorex.footapp;

import android.os.Bundle;

import com.rennorex.fragment.base.BaseActivity;

/**
 * 新的信息列表
 * */
public class TeamSpaceNewInfoListActivity extends BaseActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_space_new_info_list);
    }
}
