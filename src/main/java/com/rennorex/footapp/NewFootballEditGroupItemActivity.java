/*
 * Shows the members of one team group in a grid and lets the user rename the group, delete it,
 * remove members, or open a screen to add members. onCreate wires the views, reads the group name
 * from the launching intent and starts a background load of the member list. Every server call
 * follows the same path: a URL built from values in SharedUtil, a fetch through
 * ProtUtil.getJsonString on a worker thread, and a JSON check of "result" equal to "ok" back on
 * the main thread. The tasks share groupName, the footbarMembers list and its grid adapter with
 * the activity. initView must run before init, and init before getList, because each step uses
 * what the one before it set up.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennorex.adapter.FootballGroupItemGridVeiwAdapter;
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

/**
 * Handles clicks for all four header and body buttons itself and dispatches them by view id in
 * onClick.
 */
public class NewFootballEditGroupItemActivity extends BaseActivity  implements View.OnClickListener{
	private TextView btn_editgroupitem_header_left;
	private TextView btn_mygroupitem_button;
	private TextView txt_editgroupheaderitem_center;
	private TextView txt_editgroupitem_header_right;
	private GridView grid_mygroupitem_gridView;
	private FootballGroupItemGridVeiwAdapter footballGroupItemGridVeiwAdapter;
	/**
	 * Backs the grid adapter; each successful load replaces it with a new list whose first two
	 * entries are the placeholder action cells.
	 */
	private List<FootballEditGroupAdd> footbarMembers;
	private ProgressBar editgroupitem_progressbar;
	private EditText edit_mygroupitem_edittext;
	private Button btn_newlogin_button;
	/**
	 * Current group name, used in every request URL; it changes only after a rename succeeds.
	 */
	public String groupName;
	private int playerid;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_footballmember_editgroupitem);
		// Views must exist before init sets their text and adapter, and getList needs groupName,
		// which init reads from the intent.
		initView();
		init();
		getList();
	}
	
	private void initView() {
		this.btn_editgroupitem_header_left = (TextView) findViewById(R.id.btn_editgroupitem_header_left);//返回
		this.txt_editgroupitem_header_right = (TextView)  findViewById(R.id.txt_editgroupitem_header_right);//保存
		this.btn_mygroupitem_button = (TextView)  findViewById(R.id.btn_mygroupitem_button);//清空
		this.grid_mygroupitem_gridView = (GridView)  findViewById(R.id.grid_mygroupitem_gridView);//出现GRIDVIEW数据
		this.editgroupitem_progressbar = (ProgressBar)  findViewById(R.id.editgroupitem_progressbar);//进度条
		this.txt_editgroupheaderitem_center = (TextView)  findViewById(R.id.txt_editgroupheaderitem_center);
		this.edit_mygroupitem_edittext= (EditText)  findViewById(R.id.edit_mygroupitem_edittext);
		this.btn_newlogin_button=(Button)  findViewById(R.id.btn_newlogin_button);//删除数据
		this.btn_editgroupitem_header_left.setOnClickListener(this);
		this.btn_mygroupitem_button.setOnClickListener(this);
		this.txt_editgroupitem_header_right.setOnClickListener(this);
		this.btn_newlogin_button.setOnClickListener(this);
	}
	
	private void init() {
	
	     groupName = this.getIntent().getStringExtra("groupName");
		this.txt_editgroupheaderitem_center.setText(groupName);
		this.edit_mygroupitem_edittext.setText(groupName);//初始化title和bodyledit为当前groupName
		this.grid_mygroupitem_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				GridView gridView =(GridView)parent;
				FootballEditGroupAdd membersAdd = (FootballEditGroupAdd) gridView.getItemAtPosition(position);
				String name = membersAdd.getName();
				if("添加成员".equals(name)){
					footballGroupItemGridVeiwAdapter.setListVisible(true);
					footballGroupItemGridVeiwAdapter.notifyDataSetChanged();
					// Request code 101 ties the add screen's return to onActivityResult, which
					// reloads the list.
					Intent intent = new Intent(NewFootballEditGroupItemActivity.this,NewFootballEditGroupAddActivity.class);
					intent.putExtra("groupName", groupName);
					startActivityForResult(intent, 101);
				}
				if("删除成员".equals(name)){
					footballGroupItemGridVeiwAdapter.setListVisible(false);
					footballGroupItemGridVeiwAdapter.notifyDataSetChanged();
				}
			}
		});
		this.footbarMembers = new ArrayList<FootballEditGroupAdd>();
		footballGroupItemGridVeiwAdapter = new FootballGroupItemGridVeiwAdapter(this, footbarMembers);
		this.grid_mygroupitem_gridView.setAdapter(footballGroupItemGridVeiwAdapter);
	}
	
	private void getList(){
		// The group name is URL-encoded so spaces or '&' cannot break the query, e.g. "A B"
		// becomes "A%20B"; the other three parameters come from SharedUtil.
		new GetFootMembeManagerTask().execute(new String[]{ProtUtil.PATH + "playergrouplist?userid="+ SharedUtil.getString(getApplicationContext(), "user_id") +"&token="+ SharedUtil.getString(getApplicationContext(), "login_token")+"&teamid="+SharedUtil.getString(getApplicationContext(), "create_team_id") +"&group="+Uri.encode(groupName)});
	}

	private void setResultData(List<FootballEditGroupAdd> footballEditGroupAdds){
		footballEditGroupAdds.size();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_editgroupitem_header_left:
			finish();
			break;
		case R.id.txt_editgroupitem_header_right:
			// The adapter is switched back to list-visible mode before the name is checked, so
			// this happens even when the save is rejected.
			this.footballGroupItemGridVeiwAdapter.setListVisible(true);
			this.footballGroupItemGridVeiwAdapter.notifyDataSetChanged();
			String newMyName = this.edit_mygroupitem_edittext.getText().toString();
			// An empty name is refused with a notification and the screen stays open.
			if(TextUtils.isEmpty(newMyName)){
				String hihtStr = "组名称不能为空！";
				showNotification(hihtStr);
			}else{
				// A request is sent only when the name actually changed; saving the same name just
				// closes the screen.
				if(!this.groupName.equals(newMyName)){
					setEditItemThread(groupName, newMyName);
				}else{
					finish();
				}
			}
			break;
		case R.id.btn_mygroupitem_button:
			// The clear button toggles the field: an empty field gets the original name back and
			// loses focus, a filled one is cleared and takes focus.
			String name = edit_mygroupitem_edittext.getText().toString();
			if(TextUtils.isEmpty(name)){
				this.edit_mygroupitem_edittext.setText(this.groupName);
				this.edit_mygroupitem_edittext.clearFocus();
			}else{
				this.edit_mygroupitem_edittext.getText().clear();
				this.edit_mygroupitem_edittext.requestFocus();
			}
			// The keyboard is hidden when the field ends up empty and shown when it ends up
			// holding text, e.g. a field holding "A" is cleared and the keyboard is hidden.
			if(TextUtils.isEmpty(this.edit_mygroupitem_edittext.getText().toString())){
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInputFromWindow(this.edit_mygroupitem_edittext.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(this.edit_mygroupitem_edittext.getWindowToken(), 0);
			}else{
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInputFromInputMethod(this.edit_mygroupitem_edittext.getWindowToken(), 0);
				imm.toggleSoftInputFromWindow(this.edit_mygroupitem_edittext.getWindowToken(), 0, InputMethodManager.SHOW_FORCED);
			}
			break;
		case R.id.btn_newlogin_button:
			// Deletes the whole group under its current name; the screen closes only if the server
			// replies "ok".
			setDeleteGroupItemThread(groupName);
			break;
		default:
			break;
		}
	}
	
	private void setEditItemThread(String groupName,String newGroupName){
		// The old name goes in groupname and the new one in newgroupname; the task keeps the new
		// name so setInit can apply it on success.
		new EditGroupItemTask(newGroupName).execute(new String[]{ProtUtil.PATH +"v2/team/editgroup?userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token")
				+ "&teamid="
				+ SharedUtil.getString(getApplicationContext(), "create_team_id")
				+ "&groupname="+Uri.encode(groupName)+"&newgroupname="+Uri.encode(newGroupName)});
	}
	/**
	 * 删除分组成员
	 * @param playerid
	 * @param groupname
	 */
	public void setRemoveGroupItemThread(int playerid,String groupname){
		// Unlike the other requests, this one sends the target player id instead of a team id; a
		// successful reply reloads the list.
		new RemoveGroupItemTask().execute(new String[]{ProtUtil.PATH+"removegroup?userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token")
				+"&targetplayerid="+playerid+"&groupname="+Uri.encode(groupname)
		});
	}
	
	/**
	 * Updates the title and edit field to the new name, then closes the screen.
	 */
	private void setInit(String myGroup){
		this.groupName = myGroup;
		this.txt_editgroupheaderitem_center.setText(groupName);
		this.edit_mygroupitem_edittext.setText(groupName);//初始化title和bodyledit为当前groupName
		finish();//返回前一页
	}
	/**
	 * 删除整个分组
	 * @param groupname
	 */
	public void setDeleteGroupItemThread(String groupname){
		new DeleteGroupItemTask().execute(new String[]{ProtUtil.PATH+"deletegroup?userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token")
				+"&teamid="+SharedUtil.getString(getApplicationContext(), "create_team_id")+"&groupname="+Uri.encode(groupname)
		});
	}
	
	
	/**
	 * 通知
	 * @param hihtString
	 */
	private void showNotification(String hihtString){
		// The notification slides in from the top inside the layout with id mLyout.
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop,R.id.mLyout)
		.show();
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Result code 101 with an empty intent tells the calling screen this one was left through
		// back.
		setResult(101, intent);
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Loads the group's members and replaces the grid's contents with them.
	 */
	class GetFootMembeManagerTask extends AsyncTask<String, Void, String> {
		private List<FootballEditGroupAdd> myListAdd  = null;
		public GetFootMembeManagerTask() {
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh list is built on each run so the two placeholders always come first and
			// server members follow them.
			myListAdd  = new ArrayList<FootballEditGroupAdd>();
			FootballEditGroupAdd myGroup = new FootballEditGroupAdd();
			myGroup.setName("添加成员");
			myListAdd.add(myGroup);
			FootballEditGroupAdd myGroup1 = new FootballEditGroupAdd();
			myGroup1.setName("删除成员");
			myListAdd.add(myGroup1);
			editgroupitem_progressbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			String get_json = null;

			// Runs off the main thread; a null or empty reply is shown as a server error in
			// onPostExecute.
			get_json = ProtUtil.getJsonString(params[0]);

			return get_json;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				JSONObject json;
				try {
					json = new JSONObject(result);
					// The reply counts as success only when "result" is exactly "ok" after
					// trimming; otherwise the server's "message" is shown.
					if (json.getString("result").toString().trim()
							.equals("ok")) {
						JSONObject jobject = new JSONObject(result);
						JSONArray jsonArray = jobject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							FootballEditGroupAdd footbarMemberAdd = new FootballEditGroupAdd();
							footbarMemberAdd.setDesc(jsonObject2.getString("desc"));
							footbarMemberAdd.setLogo(jsonObject2.getString("logo"));
							footbarMemberAdd.setName(jsonObject2.getString("name"));
							// playerid and userid are required, so a missing one throws
							// JSONException and leaves the old list in place; "no" defaults to -1.
							footbarMemberAdd.setPlayerid(jsonObject2.getInt("playerid"));
							footbarMemberAdd.setUserid((jsonObject2.getInt("userid")));
							footbarMemberAdd.setNo(jsonObject2.optInt("no",-1));
							// Each loaded member starts unflagged.
							footbarMemberAdd.setFlag(false);
							myListAdd.add(footbarMemberAdd);
						}
						// The adapter is handed the new list and refreshed, so later reads of
						// footbarMembers see the same list the grid shows.
						footbarMembers.clear();
						footbarMembers = myListAdd;
						footballGroupItemGridVeiwAdapter.setList(footbarMembers);
						footballGroupItemGridVeiwAdapter.notifyDataSetChanged();
					} else {
						String hihtStr = json.getString("message");
						showNotification(hihtStr);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
			editgroupitem_progressbar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 删除人员
	 */
	public class RemoveGroupItemTask extends AsyncTask<String, Void, String>{
		/**
		 * Created in the constructor so the dialog is bound to the activity; it is shown before
		 * the request and dismissed on every outcome in onPostExecute.
		 */
		private LoadingDialog loadingDialog;
		public RemoveGroupItemTask() {
			loadingDialog=new LoadingDialog(NewFootballEditGroupItemActivity.this, R.style.MyDialog);
		}
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String remove_json = null;
			remove_json = ProtUtil.getJsonString(params[0]);
			return remove_json;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsobj;
				try {
					jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						// A successful removal reloads the list from the server instead of editing
						// the local list.
						getList();
					} else {
						String hihtStr = jsobj.getString("message");
						showNotification(hihtStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 删除组
	 */
	public class DeleteGroupItemTask extends AsyncTask<String, Void, String>{
		private LoadingDialog loadingDialog;
		public DeleteGroupItemTask() {
			loadingDialog=new LoadingDialog(NewFootballEditGroupItemActivity.this, R.style.MyDialog);
		}
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String remove_json = null;
			remove_json = ProtUtil.getJsonString(params[0]);
			return remove_json;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsobj;
				try {
					jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						// On success the screen closes, since the group it showed no longer
						// exists.
						finish();
					} else {
						String hihtStr = jsobj.getString("message");
						showNotification(hihtStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 点完成更改后
	 */
	public class EditGroupItemTask extends AsyncTask<String, Void, String>{
		/**
		 * Held until onPostExecute because the request URL alone does not hand the new name back
		 * to the activity.
		 */
		private String newGroupName;
		private LoadingDialog loadingDialog;
		public EditGroupItemTask(String newGroupNam) {
			newGroupName = newGroupNam;
			loadingDialog=new LoadingDialog(NewFootballEditGroupItemActivity.this, R.style.MyDialog);
		}
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String edit_json = null;
			edit_json = ProtUtil.getJsonString(params[0]);
			return edit_json;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsobj;
				try {
					jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						// Only a confirmed rename changes groupName; a failure leaves the old name
						// and shows the server's message.
						setInit(newGroupName);
					} else {
						String hihtStr = jsobj.getString("message");
						showNotification(hihtStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
			loadingDialog.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Any return from the add-member screen reloads the list, whatever the result code.
		case 101:
			getList();
			break;
		default:
			break;
		}
	}

}
