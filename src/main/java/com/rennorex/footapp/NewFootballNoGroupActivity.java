/*
 * Shows the current team's players that have no group and lets the user open one to assign a
 * group. onCreate binds the views, installs the row click handler and then requests the list.
 * GetFootMembeManagerTask fetches the JSON off the main thread, turns each "data" entry into a
 * FootballEditGroupAdd and puts a fresh adapter on the ListView. A tapped row opens
 * NewFootballMemberSelectGroupActivity with that player's id under request code 101. When that
 * screen returns, onActivityResult fetches the list again, so the screen shows whatever the server
 * now reports as ungrouped.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.FootballNogroupGridVeiwAdapter;
import com.rennorex.entity.FootballEditGroupAdd;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理模块-成员管理-未分组
 *
 */
public class NewFootballNoGroupActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView btn_nogroup_header_left;//返回按钮View
	
	private ListView list_football_nogrouplistview;//listview
	
	/**
	 * Replaced by a new instance on every successful load rather than updated in place.
	 */
	private FootballNogroupGridVeiwAdapter footballNogroupGridVeiwAdapter;//列表适配器
	
	private ProgressBar nogroup_progressbar;//加载控件
	
	private String groupName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_footballmember_nogroup);
		
		initView();
		init();
		getList();
	}

	private void initView() {
		btn_nogroup_header_left = (TextView) findViewById(R.id.btn_nogroup_header_left);
		list_football_nogrouplistview = (ListView) findViewById(R.id.list_football_nogrouplistview);
		nogroup_progressbar = (ProgressBar) findViewById(R.id.nogroup_progressbar);
		
		btn_nogroup_header_left.setOnClickListener(this);
	}
	
	private void init() {
		// Each row's item is the FootballEditGroupAdd that onPostExecute put into the adapter, so
		// the cast below depends on that adapter's contents.
		list_football_nogrouplistview.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView listView = (ListView) parent;
				FootballEditGroupAdd gridAdd = (FootballEditGroupAdd) listView.getItemAtPosition(position);

				Intent intent = new Intent(NewFootballNoGroupActivity.this, NewFootballMemberSelectGroupActivity.class);
				intent.putExtra("playerid", gridAdd.getPlayerid());
				// Request code 101 is the only code onActivityResult reacts to.
				startActivityForResult(intent, 101);
			}
		});
	}
	
	private void getList() {
		// group=none limits the request to ungrouped players. The user id, login token and team id
		// are read from SharedUtil on every call and appended as they are.
		String pathString = ProtUtil.PATH + "playergrouplist?userid=" + SharedUtil.getString(getApplicationContext(), "user_id") +
				"&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + 
				"&teamid=" + SharedUtil.getString(getApplicationContext(), "create_team_id") + 
				"&group=none";
		// A new task is created on each call because an AsyncTask instance can be executed only
		// once.
		new GetFootMembeManagerTask().execute(pathString);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();
        setResult(101, intent);
        finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The result code and data are not checked, so any return from the group picker, including
		// a cancel, triggers a reload.
		switch (requestCode) {
		case 101:
			getList();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nogroup_header_left:
			// The header back button only finishes and sets no result, unlike onBackPressed, which
			// sets code 101.
			finish();
			break;

		default:
			break;
		}
	}

	
	
	//**************************************************************
	//*************************AsyncTask************************
	//************************************************************
	
	/**
	 * 未分组成员列表接口
	 *
	 */
	class GetFootMembeManagerTask extends AsyncTask<String, Void, String>{
		/**
		 * Owned by one task instance, so each reload builds its list from empty instead of
		 * appending to the previous load.
		 */
		private List<FootballEditGroupAdd> footbarMembers = new ArrayList<FootballEditGroupAdd>();
		
		/**
		 * Built when the task is constructed, which happens in getList on the UI thread.
		 */
		private LoadingDialog loadingDialog = new LoadingDialog(NewFootballNoGroupActivity.this, R.style.MyDialog);
		
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread and hands the raw response body to onPostExecute; null or
			// empty bodies are handled there.
			return ProtUtil.getJsonString(params[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			// TextUtils.isEmpty is true for both null and "", and either case shows the server
			// error toast.
			if (!TextUtils.isEmpty(result)) {
				JSONObject json;
				try {
					json = new JSONObject(result);
					// A missing "result" key throws JSONException, which is caught below, so no
					// list or message is shown in that case.
					if (json.getString("result").toString().trim().equals("ok")) {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							FootballEditGroupAdd footbarMemberAdd = new FootballEditGroupAdd();
							// desc, logo, name, playerid and userid are required. If any entry
							// lacks one of them, the exception stops parsing and the previous
							// adapter stays on screen.
							footbarMemberAdd.setDesc(jsonObject2.getString("desc"));
							footbarMemberAdd.setLogo(jsonObject2.getString("logo"));
							footbarMemberAdd.setName(jsonObject2.getString("name"));
							footbarMemberAdd.setPlayerid(jsonObject2.getInt("playerid"));
							footbarMemberAdd.setUserid(jsonObject2.getInt("userid"));
							// The player number is optional and becomes -1 when the entry has no
							// "no" key.
							footbarMemberAdd.setNo(jsonObject2.optInt("no", -1));
							footbarMemberAdd.setFlag(false);
							
							footbarMembers.add(footbarMemberAdd);
						}
						
						footballNogroupGridVeiwAdapter = new FootballNogroupGridVeiwAdapter(NewFootballNoGroupActivity.this, footbarMembers);
						list_football_nogrouplistview.setAdapter(footballNogroupGridVeiwAdapter);
					}else {
						Log.i("verify", json.getString("message"));
						Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Parse failures are only printed, and the user sees no message.
					e.printStackTrace();
				}
			}else {
				Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
			}
			// Reached after both branches and after a caught JSONException, so the dialog is
			// closed in each of those paths.
			loadingDialog.dismiss();
		}
		
	}
	
}
