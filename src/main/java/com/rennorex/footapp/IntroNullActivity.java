/*
 * Shows the choice to join or create a team, and sends the user to LoginActivity instead whenever
 * ProtUtil.isLogin is false. onCreate sets up the shared App.mLocationClient and starts it, then
 * binds the two layout rows to onClick. The join path reads App.city, App.area and App.address and
 * needs all three to be non-empty before it stops location and opens AddSearchActivity with them
 * as extras. Location runs while the screen is visible and restarts in onRestart.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.ShowToastUtil;

public class IntroNullActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout rel_team_intro_null_add;
	private RelativeLayout rel_team_intro_null_create;
	private LocationClient mLocationClient;
	public String city;
	public String area;
	public String address;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro_null);
		
		InitLocation();
		initView();
		addListener();

	}
	/**
	 * Reuses the application-wide client rather than creating one, so the options set here replace
	 * whatever options it had before.
	 */
	private void InitLocation() {
		mLocationClient = App.mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		// Asks for a fix every 1000 ms and for address details, so the App location fields can be
		// filled while the user stays on this screen.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true); // 地址信息
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	

	private void initView() {
	    rel_team_intro_null_add = (RelativeLayout) findViewById(R.id.rel_team_intro_null_add);
	    rel_team_intro_null_create = (RelativeLayout) findViewById(R.id.rel_team_intro_null_create);
	}
	
	private void addListener() {
	    rel_team_intro_null_add.setOnClickListener(this);
	    rel_team_intro_null_create.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_team_intro_null_create:
			if(!ProtUtil.isLogin){
				startActivity(new Intent(IntroNullActivity.this, LoginActivity.class));
			}else{
				Intent intent = new Intent(IntroNullActivity.this, CreateTeamInfoActivity.class);
				// The flag is set before the screen starts, so CreateTeamInfoActivity can read it
				// as create mode.
				ProtUtil.is_create = 1;
				startActivity(intent);
			}
			break;
		case R.id.rel_team_intro_null_add:
			if(!ProtUtil.isLogin){
				startActivity(new Intent(IntroNullActivity.this, LoginActivity.class));
			}else{
				city = App.city;
				area = App.area;
				address = App.address;
				// An empty city, area or address means no usable fix yet, so the user gets a toast
				// and can tap again once location has filled them.
				if(!TextUtils.isEmpty(city) && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(address)){
					mLocationClient.stop();
					Intent intent = new Intent(IntroNullActivity.this, AddSearchActivity.class);
					intent.putExtra("city", city);
					intent.putExtra("area", area);
					intent.putExtra("address", address);
					startActivity(intent);
				}else{
					ShowToastUtil.ShowMsg(IntroNullActivity.this, "定位失败");
				}
			}
			
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mLocationClient.start();
	}

	@Override
	protected void onStop() {
		// Location is started in onCreate and started again in onRestart after this stop.
		mLocationClient.stop(); // 停止定位
		super.onStop();
	}
	
	

}
