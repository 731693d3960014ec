/*
 * Lets the user choose team members to add to a named group. The group name comes from the
 * launching Intent, a background request loads the candidate players, tapping a row toggles that
 * player in a selection list, and the header's right button sends all selected player ids in one
 * join request. Both requests build their URLs from the user id, login token and team id kept in
 * shared storage. Each request shows a loading dialog until its response is handled on the main
 * thread. The candidate list and the adapter share one list object, so loaded rows and toggles
 * appear after a data-set change notice.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.FootballGroupAddGridVeiwAdapter;
import com.rennorex.entity.FootballEditGroupAdd;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFootballEditGroupAddActivity extends BaseActivity implements View.OnClickListener{
	private String groupName;
	private TextView btn_editgroupitem_header_left;
	private TextView txt_editgroupitem_header_right;
	private ListView list_football_groupaddlistview;
	private TextView txt_editgroupheaderitem_center;
	private List<Integer> listNumber=new ArrayList<Integer>();
	
	
	/**
	 * Candidate players loaded from the server; the adapter is built on this same list object in
	 * init.
	 */
	private List<FootballEditGroupAdd> footbarMembers;
	private FootballGroupAddGridVeiwAdapter footballGroupAddGridVeiwAdapter;
	/**
	 * Players currently chosen, kept in tap order, which becomes the order of ids sent.
	 */
	private List<FootballEditGroupAdd> mySelectFootbarMembers;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_footballmember_editgroupadd);
		// initView must run first because init sets text on the views it finds, and init must come
		// before getList, which reads groupName and fills the list created in init.
		initView();
		init();
		getList();
	}
	private void initView() {
		btn_editgroupitem_header_left = (TextView) findViewById(R.id.btn_editgroupitem_header_left);
		txt_editgroupitem_header_right = (TextView) findViewById(R.id.txt_editgroupitem_header_right);
		list_football_groupaddlistview = (ListView) findViewById(R.id.list_football_groupaddlistview);
		txt_editgroupheaderitem_center = (TextView) findViewById(R.id.txt_editgroupheaderitem_center);
		
		
		// Both header views are handled in onClick.
		btn_editgroupitem_header_left.setOnClickListener(this);
		txt_editgroupitem_header_right.setOnClickListener(this);
		
	}
	private void init() {
		
		groupName = getIntent().getStringExtra("groupName");
		txt_editgroupheaderitem_center.setText(groupName);
		
		list_football_groupaddlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listView=(ListView)parent;
				FootballEditGroupAdd footballEditGroupAdd=(FootballEditGroupAdd) listView.getItemAtPosition(position);
				// The tapped item is matched by its player id, not by its row position.
				setMyAdapter(footballEditGroupAdd);
			}
		});
		
		footbarMembers = new ArrayList<FootballEditGroupAdd>();
		mySelectFootbarMembers=new ArrayList<FootballEditGroupAdd>();
		
		footballGroupAddGridVeiwAdapter = new FootballGroupAddGridVeiwAdapter(this, footbarMembers);
		list_football_groupaddlistview.setAdapter(footballGroupAddGridVeiwAdapter);
	}
	/**
	 * Toggles every loaded member whose player id equals the tapped one. A member already in the
	 * selection is removed and unflagged; otherwise it is added and flagged. A second tap on the
	 * same row therefore undoes the first.
	 */
	public void setMyAdapter(FootballEditGroupAdd footballEditGroupAdd){
		int plaeryId= footballEditGroupAdd.getPlayerid();
		for (FootballEditGroupAdd footballGroupAdd : footbarMembers) {
			int myPlayrID= footballGroupAdd.getPlayerid();
			if(myPlayrID==plaeryId){
				if(mySelectFootbarMembers.contains(footballGroupAdd)){
					mySelectFootbarMembers.remove(footballGroupAdd);
					footballGroupAdd.setFlag(false);
				}else{
					mySelectFootbarMembers.add(footballGroupAdd);
					footballGroupAdd.setFlag(true);
				}
			}

		}
		footballGroupAddGridVeiwAdapter.setList(footbarMembers);
		footballGroupAddGridVeiwAdapter.notifyDataSetChanged();
	}
	
	private void getList() {
		GetFootMembeManagerTask getFootMembeManagerTask = new GetFootMembeManagerTask();
		// The group name is percent-encoded because it may hold spaces or non-ASCII text; the
		// three stored values are appended as they are.
		String uri = ProtUtil.PATH + "playergrouplist?userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token")
				+ "&teamid="
				+ SharedUtil.getString(getApplicationContext(), "create_team_id")
				+"&delgroup="+ Uri.encode(groupName);
		getFootMembeManagerTask.execute(uri);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_editgroupitem_header_left:
			finish();
			break;
		case R.id.txt_editgroupitem_header_right:
			setEditGroupItem();
			break;
		default:
			break;
		}
	}
	private void setEditGroupItem() {
		// An empty selection sends no request and shows a fixed notice instead.
		int myGroupSize=mySelectFootbarMembers.size();
		if(myGroupSize>0)
		{   String selectPlayerid="";
			for (FootballEditGroupAdd footballMemberAdd : mySelectFootbarMembers) {
				int myPlayerid=footballMemberAdd.getPlayerid();
				// Builds a comma-joined id list, e.g. ids 12 then 5 give "12,5,", which the next
				// step trims to "12,5". The size check above means the string is never empty, so
				// the substring end cannot be negative.
				selectPlayerid=selectPlayerid+String.valueOf(myPlayerid)+",";
			}
			selectPlayerid=selectPlayerid.substring(0, selectPlayerid.length()-1);
			setAddGroupMemberThread(groupName, selectPlayerid);
		}else{
			String hihtStr="请选择至少一个成员！";
			showNotification(hihtStr);
		}
	}
	public void setAddGroupMemberThread(String groupname,String playerIds){
		AddGroupMemberTask grouptask=new AddGroupMemberTask();
		// Only the group name is encoded; the id list holds only digits and commas, as built in
		// setEditGroupItem.
		String menberUri = ProtUtil.PATH+"joingroup?userid="
				+SharedUtil.getString(getApplicationContext(), "user_id")
				+"&token="
				+SharedUtil.getString(getApplicationContext(), "login_token")
				+"&teamid="
				+SharedUtil.getString(getApplicationContext(), "create_team_id")
				+"&groupname="+Uri.encode(groupname)
		        +"&targetplayerid="+playerIds;
		grouptask.execute(menberUri);
	}
	@Override
	public void onBackPressed() {
		// The result must be set before the activity finishes, or it is lost
		Intent intent = new Intent();
		// The caller receives result code 101 with no extras.
		setResult(101, intent);
		super.onBackPressed();
		finish();
	}
	
	
	/**
	 * 获取成员信息
	 *
	 */
	class GetFootMembeManagerTask extends AsyncTask<String, Void, String> {
		private LoadingDialog loadingDialog;

		public GetFootMembeManagerTask() {
			loadingDialog = new LoadingDialog(
					NewFootballEditGroupAddActivity.this, R.style.MyDialog);
		}

		@Override
		protected void onPreExecute() {
			// The dialog stays up until onPostExecute dismisses it, which happens on every path,
			// including empty or failed responses.
			loadingDialog.show();
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; a null or empty string marks a failed request.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					// Only a result equal to ok after trimming counts as success; any other value
					// shows the server's message.
					if (json.getString("result").toString().trim().equals("ok")) {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray
									.getJSONObject(i);
							FootballEditGroupAdd footbarMemberAdd = new FootballEditGroupAdd();
							footbarMemberAdd.setDesc(jsonObject2
									.getString("desc"));
							footbarMemberAdd.setLogo(jsonObject2
									.getString("logo"));
							footbarMemberAdd.setName(jsonObject2
									.getString("name"));
							footbarMemberAdd.setPlayerid(jsonObject2
									.getInt("playerid"));
							footbarMemberAdd.setUserid(jsonObject2
									.getInt("userid"));
							// Every field except no is required, and a missing one throws
							// JSONException, which ends the loop and is caught below. The field no
							// falls back to -1 when absent. New rows start unselected.
							footbarMemberAdd.setNo(jsonObject2.optInt("no", -1));
							footbarMemberAdd.setFlag(false);
							footbarMembers.add(footbarMemberAdd);
							
						}
						
						footballGroupAddGridVeiwAdapter.setList(footbarMembers);
						footballGroupAddGridVeiwAdapter.notifyDataSetChanged();
						
						
					} else {
						Log.i("verify", json.getString("message"));
						Toast.makeText(getApplicationContext(),
								json.getString("message"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A null or empty body is reported as a server error.
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}
			loadingDialog.dismiss();
		}
	}
	
	
	public class AddGroupMemberTask extends AsyncTask<String, Void, String> {

		private LoadingDialog loadingDialog;

		public AddGroupMemberTask() {
			this.loadingDialog = new LoadingDialog(NewFootballEditGroupAddActivity.this, R.style.MyDialog);
		}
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

					// On success the activity closes directly, without the result code that
					// onBackPressed sets.
					if (jsobj.getString("result").equals("ok")) {
						
						finish();
					} else {
						String hihtStr=jsobj.getString("message");
						showNotification(hihtStr);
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
	/**
	 * Shows a notice that slides in from the top, attached to the view R.id.mLyout in this
	 * activity's layout.
	 */
	private void showNotification(String hihtString){
		NiftyNotificationView.build(NewFootballEditGroupAddActivity.this, hihtString, Effects.slideOnTop, R.id.mLyout).show();
	}

}
