/*
 * Sets activity_create_and_add_team as its content view on creation and otherwise relies entirely
 * on BaseActivity's behaviour.
 */
package com.rennorex.footapp;

import android.os.Bundle;

import com.rennorex.fragment.base.BaseActivity;

public class CreateAndAddTeamActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_and_add_team);
    }
}
