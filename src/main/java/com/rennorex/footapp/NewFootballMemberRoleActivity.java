/*
 * Lets the user pick one or more roles for a player and either hands the choice back to the
 * calling screen or submits it to the server. onCreate binds the views, reads the intent extras,
 * then starts GetTeamRole, which fills roleList and checks the roles named in the passed role
 * string. Item taps toggle a role both in roleList (its flag) and in mySelectRole, and the confirm
 * button joins mySelectRole into a comma string. With approveflag set that string goes back as the
 * "role" extra with result 101; otherwise editSelectGroup sends it to manageplayer and finishes on
 * an "ok" reply.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennorex.adapter.NewFootballMemberSelectRoleAdapter;
import com.rennorex.entity.Role;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewFootballMemberRoleActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Every role from the last load, in reply order; the adapter renders this list, so each Role's
	 * flag drives the checked state shown.
	 */
	public List<Role> roleList = null;         //  =新意图包含所有的角色；
	/**
	 * Roles chosen so far, in the order they were added (preselected ones first), which is also
	 * the order they are joined on submit.
	 */
	public List<Role> mySelectRole = null;     //  =已经选择的角色；
	public String role ;                       //  得到自己已经选择的角色；

	private int playerid;
	private ProgressBar selectrole_progressbar;
	private String myGroup ;       //   在提交时需要一并带过去。
	private ListView lv_team_data_option_role_list;
	private TextView btn_option_role_header_left;     //   取消  =左侧按钮；
	private TextView txt_option_role_header_right;    //   确认提交  =右侧按钮；
	private NewFootballMemberSelectRoleAdapter adapter;	
	private boolean approveflag = false ;    //  =判断是从哪个页面进入；
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_footballmember_selectrole);

		initView();
		init();
		initData();

	}

	private void initView() {

		btn_option_role_header_left = (TextView) findViewById(R.id.btn_option_role_header_left);  
		txt_option_role_header_right = (TextView) findViewById(R.id.txt_option_role_header_right);  
		lv_team_data_option_role_list = (ListView) findViewById(R.id.lv_team_data_option_role_list);  
		selectrole_progressbar = (ProgressBar) findViewById(R.id.selectrole_progressbar);

		btn_option_role_header_left.setOnClickListener(this);
		txt_option_role_header_right.setOnClickListener(this);

	}

	private void init() {

		roleList = new ArrayList<Role>();
		mySelectRole = new ArrayList<Role>();

		// Defaults to 0 when the caller passes no playerid; the value goes into targetplayerid as
		// is.
		playerid = getIntent().getIntExtra("playerid", 0);
		role = getIntent().getStringExtra("role");
		myGroup = getIntent().getStringExtra("myGroup");
		approveflag = getIntent().getBooleanExtra("approveflag", false);

		lv_team_data_option_role_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listView = (ListView) parent;
				Role role = (Role) listView.getItemAtPosition(position);

				setMyAdapter(role);

			}
		});

	}

	//设置自己的Adapter ：
	public void setMyAdapter(Role role){
		// The clicked role is matched by name against roleList, but membership in mySelectRole is
		// tested with contains and remove, so it depends on Role's equality with the clicked item.
		// Example: tapping an unchecked "A" adds it and sets its flag true; tapping it again
		// removes it and clears the flag.
		String name = role.getName();
		Iterator<Role> iterator = roleList.iterator();
		while (iterator.hasNext()) {
			Role myRo = iterator.next();
			String myNmae = myRo.getName();
			if(name.equals(myNmae)){
				if(mySelectRole.contains(role)) {
					mySelectRole.remove(role);
					myRo.setFlag(false);
				}else{
					mySelectRole.add(role);
					myRo.setFlag(true);
				}
			}
		}
		// Passes the same list back and refreshes so the checked marks follow the flags just
		// changed.
		adapter.setMyList(roleList); 
		adapter.notifyDataSetChanged();
	}

	//提交接口：得到所有角色信息；
	private void initData() {

		// User id and token are read from SharedUtil on each call; the reply is handled in
		// GetTeamRole.onPostExecute.
		new GetTeamRole().execute(ProtUtil.PATH + "getplayerrole.json?userid=" 
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_option_role_header_left:  //  取消  =左侧按钮；
			// Cancel finishes without setResult, so the caller gets the default cancelled result,
			// unlike the back key.
			finish();
			break;
		case R.id.txt_option_role_header_right:    //   确认提交  =右侧按钮；
			setOkButton();
			break;
		default:
			break;
		}
	}

	private void setOkButton() {

		String myString = "";

		//  提交已经选择的角色
		int myOkSize = mySelectRole.size() ;
		if(myOkSize > 0){
			for (Role mRole : mySelectRole) {
				myString += (mRole.getName() + ",") ;
			}
			// Names are joined with a trailing comma that the substring drops, e.g. roles A and B
			// give "A,B," then "A,B"; the size check keeps this off an empty string, where
			// length()-1 would be -1.
			myString = myString.substring(0, myString.length()-1);

			if(approveflag){     // 直接跳转给前一页面；
				Intent intent = new Intent();
				intent.putExtra("role", myString);
				// Only this path returns the chosen roles as an extra; no request is sent.
				setResult(101, intent);
				finish();
			}else{
				setToThread(myString);

			}

		}else{
			String hihtStr="请选择至少一个角色！";
			showNotification(hihtStr);
		}
	}

	private void setToThread(String roleName ) {

		// Only the literal text "null" leaves grouplist out of the request; any other value is
		// appended encoded, its commas kept.
		if("null".equals(myGroup)){
			new editSelectGroup().execute(ProtUtil.PATH + "manageplayer?userid=" 
					+ SharedUtil.getString(getApplicationContext(), "user_id")
					+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token")
					+ "&targetplayerid=" + playerid
					+ "&role=" + roleName );
		}else{
			new editSelectGroup().execute(ProtUtil.PATH + "manageplayer?userid=" 
					+ SharedUtil.getString(getApplicationContext(), "user_id")
					+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token")
					+ "&targetplayerid=" + playerid
					+ "&role=" + roleName
					+ "&grouplist=" + Uri.encode(myGroup, ","));
		}


	}

	public class GetTeamRole extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// Clearing both lists before the request keeps a repeated load from appending to old
			// entries.
			selectrole_progressbar.setVisibility(View.VISIBLE);
			roleList.clear();
			mySelectRole.clear();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						if (!jsobj.isNull("data")) {

							JSONArray ja_name = jsobj.getJSONArray("data");
							JSONArray ja_count = jsobj.getJSONArray("countarray");

							// countarray drives the loop and its i-th int is paired with the i-th
							// name in data; if data is shorter, getString throws, the catch only
							// prints it, and no adapter is set.
							for (int i = 0; i < ja_count.length(); i++) {
								Role r = new Role(ja_count.getInt(i),ja_name.getString(i), false);
								roleList.add(r);
							}

							if (!TextUtils.isEmpty(role)) {

								Iterator<Role> iterator = roleList.iterator();
								while (iterator.hasNext()) {
									Role myRo = iterator.next();
									String name = myRo.getName();
									// Preselection tests whether the name equals one of the
									// entries of the passed role string, separated by commas or
									// by the "、" the member details screen shows.
									if (Arrays.asList(role.split("[,、]")).contains(name)) {
										myRo.setFlag(true);
										mySelectRole.add(myRo);
									} 

								}

							}

							// The adapter is created only here, so setMyAdapter relies on a
							// successful load; an "ok" reply with null data leaves it unset.
							adapter = new NewFootballMemberSelectRoleAdapter(NewFootballMemberRoleActivity.this,roleList);
							lv_team_data_option_role_list.setAdapter(adapter);
						}
					} else {
						String hihtStr= jsobj.getString("message");
						showNotification(hihtStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String hihtStr="服务器异常！";
				showNotification(hihtStr);
			}
			// Runs after every branch, including a caught exception, so the progress bar is hidden
			// whatever the reply.
			selectrole_progressbar.setVisibility(View.GONE);
		}
	}

	/**
	 * 提交球员的角色修改
	 */
	public class editSelectGroup extends AsyncTask<String, Void, String> {

		/**
		 * Built when the task object is constructed, before execute is called.
		 */
		private LoadingDialog loadingDialog = new LoadingDialog(NewFootballMemberRoleActivity.this, R.style.MyDialog);

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj != null) {
						if (jsobj.getString("result").equals("ok")) {
							String hihtStr="修改成功！";
							showNotification(hihtStr);
							Intent intent = new Intent();
							// Success returns code 101 with no extras.
							setResult(101, intent);
							NewFootballMemberRoleActivity.this.finish();
						} else {
							String hihtStr= jsobj.getString("message");
							showNotification(hihtStr);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String hihtStr="服务器异常！";
				showNotification(hihtStr);
			}
			loadingDialog.dismiss();
		}

	}

	// 返回键
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// The result must be set before super.onBackPressed, which finishes the activity; back
		// always returns 101 with no extras.
		setResult(101, intent);
		super.onBackPressed();
		finish();
	}

	private void showNotification(String hihtString) {
		// R.id.mLyout must exist in the layout set in onCreate for the notification to attach.
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop , R.id.mLyout)
		.show();
	}

}
