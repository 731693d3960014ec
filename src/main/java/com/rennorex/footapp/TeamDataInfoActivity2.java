/*
 * Shows the team_data_info_activity2 layout, whose only wired control is the header button that
 * closes the screen.
 */
package com.rennorex.footapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

public class TeamDataInfoActivity2 extends FragmentActivity implements
		View.OnClickListener {
	private Button btn_team_data_left;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.team_data_info_activity2);
		initView();
	}

	private void initView(){
		
		btn_team_data_left = (Button) findViewById(R.id.btn_team_data_left);
		btn_team_data_left.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {

		// Ids other than the header button fall to default and do nothing.
		switch (v.getId()) {
		case R.id.btn_team_data_left:
			this.finish();
			break;

		default:
			break;
		}
	}

}
