/*
 * Base activity that adds each created instance to the shared App.register_activity collection in
 * onCreate.
 */
package com.rennorex.entity;

import android.app.Activity;
import android.os.Bundle;

import com.rennorex.footapp.App;

public class RegisterBaseActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		App.register_activity.add(this);
	}

}
