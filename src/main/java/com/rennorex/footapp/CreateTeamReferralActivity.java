/*
 * Final step of team creation: collects a recommendation text and submits the team. It reads the
 * TeamInfo passed in under "teaminfo". On Next, it sends that TeamInfo's fields and the text
 * through TeamController.saveTeam while a progress dialog is shown. The callback stores the new
 * team id under "create_team_id", closes the dialog and opens LookTeamActivity2 with the same
 * TeamInfo.
 */
package com.rennorex.footapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.CreateTeamResponse;
import com.rennorex.entity.TeamInfo;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

/**
 * 创建球队推荐语
 */
public class CreateTeamReferralActivity extends BaseActivity implements OnClickListener{
	
	private Button btn_create_team_referral_header_left,btn_create_team_referral_next;
	private RelativeLayout rel_create_team_referral;
	private EditText etxt_create_team_referral_value;
	private Intent inte = null;
	private ProgressDialog mProgressDialog;
	private TeamController mController;
	private TeamInfo mTeaminfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_team_referral);
		mController = ControllerFactory.getController(TeamController.class);
		// The Next handler reads every team field from this object, so it depends on the starting
		// intent carrying a TeamInfo under "teaminfo".
		mTeaminfo = (TeamInfo) getIntent().getSerializableExtra("teaminfo");
		initView();
	}
	
	/** 
	 * 功能描述：初始化控件 
	 */
	private void initView() {
		
		btn_create_team_referral_header_left = (Button)findViewById(R.id.btn_create_team_referral_header_left);				//返回
		
		// Each view gets a listener only if the layout contains it.
		if(btn_create_team_referral_header_left!=null) btn_create_team_referral_header_left.setOnClickListener(this);
		
	    btn_create_team_referral_next = (Button)findViewById(R.id.btn_create_team_referral_next);									//下一步
	    
	    if(btn_create_team_referral_next != null) btn_create_team_referral_next.setOnClickListener(this);
	    
		etxt_create_team_referral_value = (EditText)findViewById(R.id.etxt_create_team_referral_value);		//推荐语
		
		rel_create_team_referral = (RelativeLayout)findViewById(R.id.rel_create_team_referral);
		
		if(rel_create_team_referral != null) rel_create_team_referral.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
	    // Runs before the switch, so the current trimmed text is copied into ProtUtil.tIntro on
	    // every click, including Back.
	    ProtUtil.tIntro.setIntroduction(etxt_create_team_referral_value.getText().toString().trim());
		
		switch (v.getId()) {
		
		     case R.id.btn_create_team_referral_header_left:		//返回
		    	 
		    	  // Back starts a fresh CreateTeamDataActivity rather than returning to an
		    	  // existing one, then closes this screen.
		    	  startActivity(new Intent(this,CreateTeamDataActivity.class));
		    	  finish();
		    	  
		    	  break;
		     
		     case R.id.rel_create_team_referral:		//弹出键盘
		    	 
		    	  etxt_create_team_referral_value.requestFocus();
		    	  ProtUtil.keyShow(getApplicationContext());
		    	  
		    	  break;
		    	  
		     case R.id.btn_create_team_referral_next:			//创建球队
		    	 
		         // The target intent is stored in a field before the request so that the
		         // asynchronous callback can fill it and start it.
		         inte = new Intent(this,LookTeamActivity2.class);
		         // The progress dialog stays up until the save callback dismisses it.
		         mProgressDialog = ProgressDialog.show(this, null, "球队创建中");
		        
		         mController.saveTeam(mTeaminfo.getTeam_name(),mTeaminfo.getTeam_date(),mTeaminfo.getTeam_host(),
				                      String.valueOf(mTeaminfo.getTeam_place_id()),mTeaminfo.getTeam_place(),mTeaminfo.getTeam_site(),
				                     "1",etxt_create_team_referral_value.getText().toString().trim(),mTeaminfo.getTeam_property(),
				                      new AsyncTaskCallback<CreateTeamResponse>() {
					
					        	@Override
								public void onPostExecute(CreateTeamResponse data) {
					        		
					        		// The returned team id is stored as a string, then the dialog
					        		// closes and the next screen opens with the same TeamInfo.
					        		SharedUtil.putString(getApplicationContext(), "create_team_id", String.valueOf(data.getTeamid()));
					        		mProgressDialog.dismiss();
					        		Bundle bundle = new Bundle();
									bundle.putSerializable("teaminfo", mTeaminfo);
									inte.putExtras(bundle);
					        		startActivity(inte);
					        		// This screen is finished after LookTeamActivity2 starts, so
					        		// Back from the team view does not return here.
					        		finish();
					        		
								}
					
				});
		    	 
		    	 break;

		     default:break;
		
		}
	}
}
