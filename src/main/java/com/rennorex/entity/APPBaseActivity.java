/*
 * A base tab activity that stores itself in App.app_activity after the superclass setup, so each
 * newly created subclass replaces the previous one.
 */
package com.rennorex.entity;

import android.app.TabActivity;
import android.os.Bundle;

import com.rennorex.footapp.App;

public class APPBaseActivity extends TabActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.app_activity = this;

	}
}
