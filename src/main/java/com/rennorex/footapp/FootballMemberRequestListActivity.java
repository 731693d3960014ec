/*
 * Shows the current user's list of notices fetched from the server and opens a detail screen for
 * the one that is tapped. onCreate binds the views, installs the item click handler and then calls
 * getList. getList builds a request URL from the stored user_id and login_token and runs
 * GetFootMemberRequestListTask. The task shows a loading dialog, downloads JSON on a background
 * thread, turns each element of "data" into a FootballMemberRuestList holding a nested
 * AddRequestResult, and sets a fresh adapter on the ListView. Returning from the detail screen
 * calls getList again, so the list is reloaded after every visit.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.rennorex.adapter.FootballRequestListitemAdapter;
import com.rennorex.entity.AddRequestResult;
import com.rennorex.entity.FootballMemberRuestList;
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
 * 系统消息列表
 */
public class FootballMemberRequestListActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_football_requestlist_header_left;//返回
	private ListView list_football_requestlist_listView;//列表
	private RecyclerView rv_message;
	/**列表适配器*/
	private FootballRequestListitemAdapter footballRequestListitemAdapter;
	/**最近点开的消息id**/
	private int last_message_id ;
	/**
	 * initView must run before init, because init attaches a listener to the ListView that
	 * initView looks up; getList comes last so the views exist when the task delivers its result.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView; Android throws if the
		// feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_football_requestlist);
		initView();
		init();
		getList();
	}
	//信息初始化
	private void initView() {
		/**返回响应键*/
		btn_football_requestlist_header_left = (Button)findViewById(R.id.btn_football_requestlist_header_left);
		/**列表*/
		rv_message = (RecyclerView)findViewById(R.id.rv_message);
		list_football_requestlist_listView = (ListView)findViewById(R.id.list_football_requestlist_listView);
		/**添加监听*/
		btn_football_requestlist_header_left.setOnClickListener(this);

	}

	/**
	 * Only registers the item click handler; it needs list_football_requestlist_listView to have
	 * been found in initView first.
	 */
	private void init(){
		/**列表点击点击事件*/
		list_football_requestlist_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The adapter is never null here: rows exist only after onPostExecute has created
				// and set it. notifyDataSetChanged redraws the rows so the new selection shows.
				footballRequestListitemAdapter.setSeclection(position);
				footballRequestListitemAdapter.notifyDataSetChanged();
				ListView lv = (ListView) adapterView;
				//拿到对应列表对象
				FootballMemberRuestList ru = (FootballMemberRuestList)lv.getItemAtPosition(position);
				/**转到详情页*/
				last_message_id = ((FootballMemberRuestList)lv.getItemAtPosition(position)).getId();
				Intent intent = new Intent(FootballMemberRequestListActivity.this,FootballMemberRequestActivity.class);
				// The detail screen receives the nested request details, a true requestFlag and
				// the notice id.
				intent.putExtra("addRequest",ru.getAddRequestResult());
				intent.putExtra("requestFlag",true);
				intent.putExtra("id",ru.getId());
				// Request code 1 is not checked in onActivityResult; any return from the detail
				// screen triggers a reload.
				startActivityForResult(intent,1);
			}
		});
	}
	/**得到信息列表*/
	private void getList(){
		// For example, user_id "12" and token "abc" give PATH + "notice/list?userid=12&token=abc".
		String str = ProtUtil.PATH + "notice/list?userid="+ SharedUtil.getString(getApplicationContext(),"user_id")
				+"&token="+SharedUtil.getString(getApplicationContext(),"login_token");
		/**启动线程*/
		new GetFootMemberRequestListTask().execute(str);
	}


	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.btn_football_requestlist_header_left://返回
				this.finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on every return, whatever the request or result code, so changes made on the
		// detail screen show up; each reload starts a new task, which builds a new list and
		// adapter.
		getList();
	}

	/**通知**/
	public void showNotification(String hihtString) {
		// The notification slides in at the top of the view with id mLyout.
		NiftyNotificationView.build(this,hihtString, Effects.slideOnTop ,R.id.mLyout).show();
	}
	/**与服务器交互*/
	class GetFootMemberRequestListTask extends AsyncTask<String,Void, String> {//AsyncTask异步任务类
		/**消息列表**/
		private List<FootballMemberRuestList> footballMemberRuestListList = new ArrayList<FootballMemberRuestList>();
		/**加载对话框**/
		private LoadingDialog loadingDialog = new LoadingDialog(FootballMemberRequestListActivity.this,
				R.style.MyDialog);

		public GetFootMemberRequestListTask() {

		}

		@Override
		// 任务执行前，如UI界面上显示进度条
		protected void onPreExecute() {// onPreExecute方法用于在执行后台任务前做一些UI操作
			// Runs on the UI thread before doInBackground, so the dialog is visible for the whole
			// download.
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		// 后台执行的任务，返回一个json字符串
		protected String doInBackground(String... params) {// doInBackground方法内部执行后台任务,不可在此方法内修改UI
			String urlStr = params[0];
			// Returns the raw response text; onPostExecute handles an empty or null result as a
			// server error.
			return ProtUtil.getJsonString(urlStr);
		}

		@Override
		protected void onPostExecute(String result) {// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
			// TextUtils.isEmpty is true for both null and "", so either one goes to the
			// server-error branch.
			if(!TextUtils.isEmpty(result)){// 如果连上服务器返回的json对象不为空
				try {
					JSONObject json = new JSONObject(result);
					// Only a "result" of exactly "ok", after trimming, counts as success. If the
					// key is missing, getString throws, the outer catch logs it, no notification
					// appears, and the dialog is still dismissed.
					if (json.getString("result").toString().trim().equals("ok")) {//获取列表成功
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("data");//json数组
						// Each element is parsed inside its own try. For example, with three
						// elements where the second has no "id", the list ends up with the first
						// and third.
						for(int i = 0;i<jsonArray.length();i++){//将json数组整合
							try {
							// id, isread, personid and toid are read with getInt, so one missing
							// or non-numeric value skips that item; optString fields fall
							// back to an empty string.
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							String content = jsonObject2.optString("content");
							String createtime = jsonObject2.optString("createtime");
							int id = jsonObject2.getInt("id");
							int isread = jsonObject2.getInt("isread");
							int personid = jsonObject2.getInt("personid");
							String personlogo = jsonObject2.optString("personlogo");
							String personname = jsonObject2.optString("personname");
							String title = jsonObject2.optString("title");
							int toid = jsonObject2.getInt("toid");
							String  tologo = jsonObject2.optString("tologo");
							String  toname = jsonObject2.optString("toname");
							String  type = jsonObject2.optString("type");
							// The element's "data" field holds a JSON object as text and is parsed
							// a second time. Its invittime, playerid and teamid are read with
							// getLong/getInt, so a missing value there also skips the element.
							JSONObject jsonObject3 = new JSONObject(jsonObject2.getString("data"));//消息体 不包括title
							String areaname = jsonObject3.optString("areaname");
							long invittime = jsonObject3.getLong("invittime");
							String requestpersonlogo = jsonObject3.optString("personlogo");
							String  requestpersonname = jsonObject3.optString("personname");//申请人
							int playerid = jsonObject3.getInt("playerid");
							int teamid = jsonObject3.getInt("teamid");
							String  teamname = jsonObject3.optString("teamname");
							String teanlogo = jsonObject3.optString("teamlogo");
							String invitname = jsonObject3.optString("invitname");
							AddRequestResult addRequestResult = new AddRequestResult();
							addRequestResult.setAreaname(areaname);
							addRequestResult.setInvittime(invittime);
							addRequestResult.setPersonlogo(requestpersonlogo);
							addRequestResult.setPersonname(requestpersonname);
							addRequestResult.setPlayerid(playerid);
							addRequestResult.setTeamid(teamid);
							addRequestResult.setTeamname(teamname);
							addRequestResult.setTeamlogo(teanlogo);
							addRequestResult.setInvitname(invitname);
							FootballMemberRuestList footballMemberRuestList = new FootballMemberRuestList();
							footballMemberRuestList.setContent(content);
							footballMemberRuestList.setCreatetime(createtime);
							footballMemberRuestList.setAddRequestResult(addRequestResult);
							footballMemberRuestList.setId(id);
							footballMemberRuestList.setIsread(isread);
							footballMemberRuestList.setPersonid(personid);
							footballMemberRuestList.setPersonlogo(personlogo);
							footballMemberRuestList.setPersonname(personname);
							footballMemberRuestList.setTitle(title);
							footballMemberRuestList.setToid(toid);
							footballMemberRuestList.setTologo(tologo);
							footballMemberRuestList.setToname(toname);
							footballMemberRuestList.setType(type);
							/**添加到列表**/
							footballMemberRuestListList.add(footballMemberRuestList);
							} catch(JSONException e){
								e.printStackTrace();
							}
						}
						 /**设置适配器*/
						footballRequestListitemAdapter = new FootballRequestListitemAdapter(FootballMemberRequestListActivity.this,footballMemberRuestListList);//初始化适配器
						list_football_requestlist_listView.setAdapter(footballRequestListitemAdapter);
					} else{// 获取失败
						// A failure response without a "message" key makes getString throw; that
						// is caught below and no notification is shown.
						String hihtStr = json.getString("message");
						showNotification(hihtStr);
					}
				} catch(JSONException e){
					e.printStackTrace();
				}
			}else{// 服务器异常
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
			// Reached on every path, including after a caught JSONException, because neither catch
			// block returns early.
			loadingDialog.dismiss();
		}

	}


}
