/*
 * Shows the apply-result layout and adds no behavior beyond the base activity.
 */
package com.rennorex.footapp;

import android.os.Bundle;

import com.rennorex.fragment.base.BaseActivity;

public class ApplyResultActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_result);
	}
}
