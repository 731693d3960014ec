/*
 * Lets the user pick a player's groups, then either returns the choice to the caller or saves it
 * through manageplayer. GetTeamGroup loads the groups of the team stored as create_team_id into
 * groupList and, when the screen was opened from the member list, checks those named in the passed
 * group string. Taps toggle entries between groupList and mySelectGroup; confirm joins the
 * selection with commas, while an empty selection asks for confirmation through NoGroupDialog and
 * then clears the groups. With approveflag set the result goes back as the "group" extra with code
 * 101; otherwise editSelectGroup submits it and returns the same string on success. Returning from
 * the edit-group screen reloads the list.
 */
package com.rennorex.footapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.adapter.NewFootballMemberSelectGroupAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.Group;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.PhoneDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewFootballMemberSelectGroupActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Every group from the last load; each Group's check state drives what the adapter shows as
	 * selected.
	 */
	private List<Group> groupList  = null ;         //  新意图包含所有的分组；
	/**
	 * Groups chosen so far, in the order they were added, which is the order they are joined on
	 * submit.
	 */
	private List<Group> mySelectGroup = null ;      //  新意图已经选择的分组；
	private String group;                           //  得到自己已经选择的分组；
	private int playerid;
	/**
	 * When false, group stays null, so nothing is preselected and the edit-group entry is hidden.
	 */
	private boolean fromMemberList;
	private boolean approveflag = false ;    //  =判断是从哪个页面进入；

	private ProgressBar selectgroup_progressbar;
	private RelativeLayout rel_editgroup_myRelativelayout;   //编辑分组入口，仅从成员列表进入时显示
	private ListView lv_team_data_option_group_list;         //listView选择列表
	private TextView btn_option_group_header_left;    //   取消   = 左侧按钮；
	private TextView txt_option_group_header_right;   //  确定提交 右侧按钮；
	private NewFootballMemberSelectGroupAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_footballmember_selectgroup);

		initView();
		init();
		initData();

	}

	private void initView() {

		btn_option_group_header_left = (TextView) findViewById(R.id.btn_option_group_header_left);  
		txt_option_group_header_right = (TextView) findViewById(R.id.txt_option_group_header_right);  
		lv_team_data_option_group_list = (ListView) findViewById(R.id.lv_team_data_option_group_list);  
		rel_editgroup_myRelativelayout = (RelativeLayout) findViewById(R.id.rel_editgroup_myRelativelayout);  
		selectgroup_progressbar = (ProgressBar) findViewById(R.id.selectgroup_progressbar);

		btn_option_group_header_left.setOnClickListener(this);
		txt_option_group_header_right.setOnClickListener(this);
		rel_editgroup_myRelativelayout.setOnClickListener(this);

		// This listener replaces the one set just above, since a View keeps a single
		// OnClickListener; taps on the entry open the edit screen and never reach onClick.
		rel_editgroup_myRelativelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewFootballMemberSelectGroupActivity.this, NewFootballEditGroupActivity.class);
				// Request code 101 is what onActivityResult matches to reload the list.
				startActivityForResult(intent, 101);
			}
		});

	}

	private void init() {
		
		groupList = new ArrayList<Group>();
		mySelectGroup = new ArrayList<Group>();

		approveflag = getIntent().getBooleanExtra("approveflag", false);
		fromMemberList = getIntent().getBooleanExtra("fromMemberList", false); //用此来判断是否从MemberList进入；
		playerid = getIntent().getIntExtra("playerid", 0);           

		if (fromMemberList) {
			group = getIntent().getStringExtra("group");
		}

		if (fromMemberList) {
			rel_editgroup_myRelativelayout.setVisibility(View.VISIBLE);
		} else {
			rel_editgroup_myRelativelayout.setVisibility(View.GONE);
		}

		lv_team_data_option_group_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listView = (ListView) parent;
				Group group = (Group) listView.getItemAtPosition(position);

				setMyAdapter(group);
			}
		});

	}

	//设置自己的Adapter ：
	public void setMyAdapter(Group group){
		// Matches by name against groupList, while contains and remove on mySelectGroup depend on
		// Group's equality with the clicked item; a second tap on the same group unchecks it.
		String name = group.getName();
		Iterator<Group> iterator = groupList.iterator();
		while (iterator.hasNext()) {
			Group myGro = iterator.next();
			String myNmae = myGro.getName();
			if(name.equals(myNmae)){
				if(mySelectGroup.contains(group)) {
					mySelectGroup.remove(group);
					myGro.setCheck(false);
				}else{
					mySelectGroup.add(group);
					myGro.setCheck(true);
				}
			}
		}
		adapter.setMyList(groupList); 
		adapter.notifyDataSetChanged();
	}

	//提交接口：得到所有分组信息；
	private void initData() {

		// teamid is read from create_team_id, so the groups listed are those of that stored team.
		new GetTeamGroup().execute(ProtUtil.PATH + "playergroup?userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid="
				+ SharedUtil.getString(getApplicationContext(), "create_team_id"));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_option_group_header_left:  //  取消  = 左侧按钮；
			// Unlike the role screen, cancel here returns code 101, with no extras.
			Intent intent = new Intent();
			setResult(101, intent);
			finish();
			break;
		case R.id.txt_option_group_header_right:    //   确认提交  = 右侧按钮；
			setOkButton();
			break;
		default:
			break;
		}
	}

	private void setOkButton() {
		String myString = "";

		int myOkSize = mySelectGroup.size() ;
		if(myOkSize > 0){

			for (Group myGroup : mySelectGroup) {
				myString += (myGroup.getName() + ",") ;
			}
			// The trailing comma is dropped, e.g. groups A and B give "A,B," then "A,B"; the size
			// check keeps this off an empty string.
			myString = myString.substring(0, myString.length()-1);

			if(approveflag){
				Intent intent = new Intent();
				intent.putExtra("group", myString);
				setResult(101, intent);
				finish();
			}else{
				setToThread(myString);
			}

		}else{
			// An empty selection asks for confirmation, and if confirmed, setNoGroupThread clears
			// the player's groups.
			setNoGroupDialog("不选择任何分组？");

		}
	}

	private void setToThread(String groupName) {

		// Uri.encode keeps commas as separators while escaping the rest, e.g. "A B,C" becomes
		// "A%20B,C"; the raw groupName is held by the task so it can be returned on success.
		new editSelectGroup(groupName).execute(ProtUtil.PATH + "manageplayer?userid=" 
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token")
				+ "&targetplayerid=" + playerid
				+ "&grouplist=" + Uri.encode(groupName, ","));

	}

	public class GetTeamGroup extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// Because the lists are cleared, a reload after editing drops taps made so far; only
			// names in the passed group string are checked again.
			selectgroup_progressbar.setVisibility(View.VISIBLE);
			groupList.clear();
			mySelectGroup.clear();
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
					// A result other than "ok" shows no message here; the progress bar is still
					// hidden below.
					if (jsobj.getString("result").equals("ok")) {
						if (!jsobj.isNull("data")) {
							JSONArray ja_name = jsobj.getJSONArray("data");

							for (int i = 0; i < ja_name.length(); i++) {
								// Each data element must be an object with name and playernumbers;
								// a missing key throws and the catch shows the server error
								// notice.
								JSONObject j = ja_name.getJSONObject(i);
								Group g = new Group(j.getString("name"), j.getString("playernumbers"));
								groupList.add(g);
							}

							if (!TextUtils.isEmpty(group)) {

								Iterator<Group> iterator = groupList.iterator();
								while (iterator.hasNext()) {
									Group myGr = iterator.next();
									String name = myGr.getName();
									// Preselection tests whether the passed group string, split on
									// commas or on the "、" the member details screen shows, lists
									// the name exactly.
									if (Arrays.asList(group.split("[,、]")).contains(name)) {
										myGr.setCheck(true);
										mySelectGroup.add(myGr);
									} 

								}

							}

							// The adapter is created only here, so setMyAdapter relies on a
							// successful load.
							adapter = new NewFootballMemberSelectGroupAdapter(NewFootballMemberSelectGroupActivity.this,groupList);
							lv_team_data_option_group_list.setAdapter(adapter);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showNotification("服务器异常！");
				}
			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
			selectgroup_progressbar.setVisibility(View.GONE);
		}
	}

	public class editSelectGroup extends AsyncTask<String, Void, String> {

		/**
		 * Built when the task object is constructed, before execute is called.
		 */
		private LoadingDialog loadingDialog = new LoadingDialog(NewFootballMemberSelectGroupActivity.this, R.style.MyDialog);
		private String groupName;

		public editSelectGroup(String groupNam) {
			groupName = groupNam;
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
					if (jsobj != null) {
						if (jsobj.getString("result").equals("ok")) {
							String hihtStr = "添加成功！";
							showNotification(hihtStr);
							Intent intent = new Intent();
							// The string that was sent, or "" from setNoGroupThread, goes back to
							// the caller as "group".
							intent.putExtra("group", groupName);
							setResult(101, intent);
							finish();
						} else {
							String hihtStr = jsobj.getString("message");
							showNotification(hihtStr);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					showNotification("服务器异常！");
				}
			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
			loadingDialog.dismiss();
		}

	}  //  分组提交；

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// The result is set before super.onBackPressed finishes the activity; back always returns
		// 101 with no extras.
		setResult(101, intent);
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any resultCode for request 101 triggers a reload, including a cancelled edit.
		switch (requestCode) {
		case 101:    //  编辑分组返回后刷新分组列表；
			initData();
			break;
		}
	}

	private void showNotification(String hihtString) {
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop , R.id.mLyout)
		.show();
	}

	/**
	 * 无选择分组弹框
	 * @param noGroupStr 
	 */
	public void setNoGroupDialog(String noGroupStr) {

		NoGroupDialog noGroupDialog = new NoGroupDialog(NewFootballMemberSelectGroupActivity.this, R.style.phone_dialog);
		// NoGroupDialog(...) must run before show, because that call sets the message and both
		// button listeners.
		noGroupDialog.NoGroupDialog(noGroupStr,new CallBackInterface() {

			@Override
			public void callBackFunction(String string) {          
				// The callback's string argument is ignored; confirming always leads to an empty
				// group choice.
				setNoGroupThread();
			}

		});
		noGroupDialog.show();

	}

	public class NoGroupDialog extends PhoneDialog{

		/**
		 * Holds the message text shown in the dialog; on confirm it is passed back through the
		 * callback.
		 */
		public String phoneNumber;
		private CallBackInterface callBackInterface;


		public NoGroupDialog(Context context, int theme) {
			super(context, theme);
		}

		/**
		 * Reuses the inherited PhoneDialog views: dialog_phone_vale shows the message,
		 * dialog_phone_phone becomes the 确定 confirm button, and dialog_phone_cancel just
		 * dismisses.
		 */
		public void NoGroupDialog(String phone, CallBackInterface callBackInterfac){
			phoneNumber = phone;
			callBackInterface = callBackInterfac;
			dialog_phone_vale.setText(phoneNumber);
			dialog_phone_phone.setText("确定");
			dialog_phone_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			dialog_phone_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callBackInterface.callBackFunction(phoneNumber);
					dismiss();
				}
			});

		}
	}

	private void setNoGroupThread() {
		// With approveflag an empty "group" extra is returned without a request; otherwise the
		// request omits grouplist entirely and editSelectGroup("") returns "" on success.
		if(approveflag){
			Intent intent = new Intent();
			intent.putExtra("group", "");
			setResult(101, intent);
			finish();
		}else{
			new editSelectGroup("").execute(ProtUtil.PATH + "manageplayer?userid=" 
					+ SharedUtil.getString(getApplicationContext(), "user_id")
					+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token")
					+ "&targetplayerid=" + playerid);
		}
	}

}
