/*
 * Shows a football team invitation that the current user received, and lets the user accept it or
 * ignore it. onCreate takes the invitation either from a push notification extra or from a
 * serialized message passed by the caller, and the "requestFlag" extra decides which. Both paths
 * end in setValue, which fills the header views and starts GetFootMembeManagerTask to load the
 * team's players into the adapter. Accepting or ignoring calls the replyinvit endpoint through
 * setRequest, and on success setRead marks the notice read, then either opens the team page or
 * returns result 1 and finishes. The fields addRequestResult, messageId and footbarMemberList are
 * shared state read across these steps.
 */
package com.rennorex.footapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.rennorex.adapter.FootballRequestListViewAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.entity.MessageBean;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.PhoneDialog;
import com.rennorex.view.RoundImageView;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**<P>
* 邀请入队申请
 * 我收到邀请的情况
* </p>
*/
public class FootballMemberRequestActivity2 extends BaseActivity implements View.OnClickListener{
	private CircleImageView circle_rel_foot_request_icon;
	private TextView txt_rel_foot_request_name,txt_rel_foot_team_item_name,view_details_item1;
	private RoundImageView circle_rel_foot_team_icon;
	private ListViewForScrollView list_foot_team_listview;
	private FootballRequestListViewAdapter footballRequestListViewAdapter;
	private RelativeLayout rel_foot_team;
	private Button txt_foot_team_bottom_ignore,txt_foot_team_bottom_request,btn_football_request_header_left;
	private TextView txt_foot_team_title;
	/**
	 * Built in onCreate before setValue runs, because every displayImage call below passes these
	 * options.
	 */
	private DisplayImageOptions mOptions = null;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * The same list instance is handed to the adapter in init, so anything added here shows up
	 * once the adapter is notified.
	 */
	private List<FootbarMember> footbarMemberList;
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * The invitation on screen; it stays null until onCreate or setJsonObject fills it, which is
	 * why onClick checks it first.
	 */
	private MessageBean.Data addRequestResult;
	/**
	 * Notice id sent as "ids" to the notice endpoints; only the requestFlag path sets it, so a
	 * push-opened screen keeps 0.
	 */
	private long messageId;
	/**
	 * True when another screen opened this one with a serialized invitation; false, the default,
	 * when it was opened from a push notification.
	 */
	private boolean requestFlag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_foot_manager_request);
		// The team default logo serves as placeholder while loading, on failure and for an empty
		// URI, for both the person and the team icon.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.team_logo_default_normal).showImageOnFail(R.drawable.team_logo_default_normal)
		.showImageForEmptyUri(R.drawable.team_logo_default_normal).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.build();
		// initView must run first because init registers listeners on, and changes the backgrounds
		// of, the views it looks up.
		initView();
		init();
		requestFlag = getIntent().getBooleanExtra("requestFlag", false);
		if(!requestFlag){
			// The back button is hidden on the push path and shown on the in-app path.
			btn_football_request_header_left.setVisibility(View.GONE);
			Bundle bundle = getIntent().getExtras();
			// JPush delivers the custom payload as a JSON string under EXTRA_EXTRA; setJsonObject
			// does nothing when it is empty.
			String myResult = bundle.getString(JPushInterface.EXTRA_EXTRA);
			setJsonObject(myResult);
		}else{
			btn_football_request_header_left.setVisibility(View.VISIBLE);
			addRequestResult = (MessageBean.Data) getIntent().getExtras().getSerializable("addRequest");
			// The id extra is read as an int and widened into the long field; a missing extra
			// gives 0.
			messageId = getIntent().getIntExtra("id",0);
			setValue(addRequestResult);
		}
	}
	private void initView(){
		circle_rel_foot_request_icon = (CircleImageView) findViewById(R.id.circle_rel_foot_request_icon);
		txt_rel_foot_request_name = (TextView) findViewById(R.id.txt_rel_foot_request_name);
		txt_rel_foot_team_item_name = (TextView) findViewById(R.id.txt_rel_foot_team_item_name);
		view_details_item1 = (TextView) findViewById(R.id.view_details_item1);
		circle_rel_foot_team_icon = (RoundImageView) findViewById(R.id.circle_rel_foot_team_icon);
		list_foot_team_listview = (ListViewForScrollView) findViewById(R.id.list_foot_team_listview);
		
		rel_foot_team = (RelativeLayout) findViewById(R.id.rel_foot_team);
		txt_foot_team_bottom_ignore = (Button) findViewById(R.id.txt_foot_team_bottom_ignore);
		txt_foot_team_bottom_request = (Button) findViewById(R.id.txt_foot_team_bottom_request);
		txt_foot_team_title = (TextView) findViewById(R.id.txt_foot_team_title);
		btn_football_request_header_left = (Button) findViewById(R.id.btn_football_request_header_left);
		btn_football_request_header_left.setOnClickListener(this);
	}
	private void init(){
		rel_foot_team.setOnClickListener(this);
		txt_foot_team_bottom_ignore.setOnClickListener(this);
		txt_foot_team_bottom_request.setOnClickListener(this);
		// Alpha runs from 0 to 255, so 20 leaves both backgrounds mostly transparent.
		rel_foot_team.getBackground().setAlpha(20);
		txt_foot_team_title.getBackground().setAlpha(20);
		footbarMemberList = new ArrayList<FootbarMember>();
		footballRequestListViewAdapter = new FootballRequestListViewAdapter(this,footbarMemberList);
		list_foot_team_listview.setAdapter(footballRequestListViewAdapter);
	}
	private void deleteRead() {
		String url = ProtUtil.PATH + "notice/void?userid="+SharedUtil.getString(getApplicationContext(), "user_id")+"&token="+SharedUtil.getString(getApplicationContext(), "login_token")+"&ids="+messageId;
		new SetReadTask().execute(url);
	}
	/**
	 * Expects an object whose "page" member holds the invitation, itself carrying result "ok". Any
	 * required key read with getString, getInt or getLong that is missing throws; the catch below
	 * then leaves addRequestResult unchanged and setValue is never called.
	 */
	private void setJsonObject(String result){
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jsonObject =  new JSONObject(result);
				String pageStr = jsonObject.getString("page");
				// Passing the value through getString and reparsing it accepts "page" either as a
				// nested object or as a JSON string that holds one.
				JSONObject jsonObject2 = new JSONObject(pageStr);
				String mysuccess = jsonObject2.getString("result");
				if(mysuccess.toString().trim().equals("ok")){
					String areaname = jsonObject2.getString("areaname");
					String page = jsonObject2.getString("page");
					String personlogo = jsonObject2.optString("personlogo");
					String personname = jsonObject2.getString("personname");
					long invittime = jsonObject2.getLong("invittime");
					
					int myplayerid = jsonObject2.getInt("playerid");
					JSONArray jsonArray = jsonObject2.getJSONArray("players");
					// Each entry in "players" becomes a FootbarMember. The optString keys default
					// to empty strings, while the getString and getInt keys are mandatory.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = (JSONObject) jsonArray.getJSONObject(i);
						String admin = jsonObject3.getString("admin");
						String no = jsonObject3.optString("no");
						String groupflag = jsonObject3.getString("groupflag");
						String logo = jsonObject3.optString("logo");
						String name = jsonObject3.optString("name");
						int playerid = jsonObject3.getInt("playerid");
						String position = jsonObject3.getString("position");
						String role = jsonObject3.getString("role");
						int teamid = jsonObject3.getInt("teamid");
						String remarkname = jsonObject3.optString("remarkname");
						String teamname = jsonObject3.getString("teamname");
						int type = jsonObject3.getInt("type");
						int userid = jsonObject3.getInt("userid");
						FootbarMember footbarMember = new FootbarMember();
						footbarMember.setAdmin(admin);
						footbarMember.setGroupflag(new String[]{groupflag});
						footbarMember.setLogo(logo);
						footbarMember.setNo(no);
						footbarMember.setName(name);
						footbarMember.setPlayerid(playerid);
						footbarMember.setRemarkname(remarkname);
						// Only the last array entry survives the loop. For example,
						// [{"type":"1","value":"A"},{"type":"2","value":"B"}] gives ["2","B"], and
						// an empty array leaves both slots null.
						String myPosition[] = new String[2];
						JSONArray myJson = new JSONArray(position);
						for (int j = 0; j < myJson.length(); j++) {
							JSONObject jsonObj = myJson.getJSONObject(j);
							String mytype = jsonObj.getString("type");
							String value = jsonObj.getString("value");
							myPosition[0] = mytype;
							myPosition[1] = value;
						}
						// Filled the same way as myPosition, so only the last role entry is kept.
						String myRole[] = new String[2];
						JSONArray myJson1 = new JSONArray(role);
						for (int k = 0; k < myJson1.length(); k++) {
							JSONObject jsonObject4 = (JSONObject) myJson1.getJSONObject(k);
							String mytype =jsonObject4.getString("type");
							String	value = jsonObject4.getString("value");
							myRole[0] = mytype;
							myRole[1] = value;
						}
						footbarMember.setRole(myRole);
						footbarMember.setPosition(myPosition);
						footbarMember.setTeamid(teamid);
						footbarMember.setTeamname(teamname);
						footbarMember.setType(type);
						footbarMember.setUserid(userid);
						footbarMemberList.add(footbarMember);
					}
					int teamid = jsonObject2.getInt("teamid");
					String teamlogo = jsonObject2.optString("teamlogo");
					String teamname = jsonObject2.getString("teamname");
					String invitname = jsonObject2.optString("invitname");
					// opened from a push notification: no invitation object was passed in
					if (addRequestResult == null) {
						addRequestResult = new MessageBean.Data();
					}
					// These setters copy the payload's top-level fields, not the players, into the
					// invitation that setValue and the click handlers read.
					addRequestResult.setAreaname(areaname);
					addRequestResult.setPage(page);
					addRequestResult.setPersonlogo(personlogo);
					addRequestResult.setPersonname(personname);
					addRequestResult.setTeamid(teamid);
					addRequestResult.setTeamlogo(teamlogo);
					addRequestResult.setTeamname(teamname);
					addRequestResult.setInvittime(invittime);
					addRequestResult.setPlayerid(myplayerid);
					addRequestResult.setInvitname(invitname);
					// setValue starts GetFootMembeManagerTask, whose onPreExecute clears
					// footbarMemberList, so the list on screen ends up coming from the playerlist
					// reply rather than from the players parsed above.
					setValue(addRequestResult);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Fills the inviter name, team name and area, loads both logos, and then starts the member
	 * fetch for the invitation's team.
	 */
	private void setValue(MessageBean.Data addRequestResult){
		txt_rel_foot_request_name.setText(addRequestResult.getInvitname());
		txt_rel_foot_team_item_name.setText(addRequestResult.getTeamname());
		view_details_item1.setText(addRequestResult.getAreaname());
		String logo = addRequestResult.getPersonlogo();
		// A null or empty URL skips the image loader and sets the large default person image as
		// the background instead.
		if(logo!=null&&!"".equals(logo)){
			mImageLoader.displayImage(logo,circle_rel_foot_request_icon, mOptions, mAnimateFirstListener);
		}else{
			circle_rel_foot_request_icon.setBackgroundResource(R.drawable.person_logo_default_max);
		}
		String teamLogo = addRequestResult.getTeamlogo();
		if(teamLogo!=null&&!"".equals(teamLogo)){
			mImageLoader.displayImage(teamLogo,circle_rel_foot_team_icon, mOptions, mAnimateFirstListener);
		}else{
			circle_rel_foot_team_icon.setBackgroundResource(R.drawable.team_logo_default_max);
		}
		int teamId = addRequestResult.getTeamid();
		getListManager(teamId);
	}
	/**
	 * 获取球队成员列表
	 */
	private void getListManager(int teamId){
		// The user id and login token saved in SharedUtil go into the query string; teamid selects
		// the team whose players are listed.
		String url = ProtUtil.PATH + "v3/playerlist?userid="+SharedUtil.getString(getApplicationContext(), "user_id")+"&token="+SharedUtil.getString(getApplicationContext(), "login_token")+"&teamid="+(teamId);
		new GetFootMembeManagerTask().execute(url);
		Log.e("PAOPAO", "FootballMemberRequestActivity2邀请入队申请==teamid="+teamId);
	}
	@Override
	public void onClick(View v) {
		// If no invitation was ever loaded, for example because the push payload failed to parse,
		// only the back button reacts, since every other branch reads addRequestResult.
		if (addRequestResult == null && v.getId() != R.id.btn_football_request_header_left) {
			return;
		}
		switch (v.getId()) {
		case R.id.rel_foot_team://跳转到球队主页
			int teamId = addRequestResult.getTeamid();
			setMyIntent(teamId);
			break;
		case R.id.txt_foot_team_bottom_ignore://忽略
			// Ignoring asks for confirmation first, and status -1 is sent only from the dialog's
			// confirm button.
			setCancelRequest("确认忽略"+addRequestResult.getInvitname()+"的入队邀请？");
			break;
		case R.id.txt_foot_team_bottom_request://接受
			// Accepting sends status 1 at once, with no confirmation step.
			setRequest(1);
			break;
		case R.id.btn_football_request_header_left:
			finish();
			break;
		}
	}
	//忽略或同意(1同意，-1忽略)
	private void setRequest(int mystatus){
		// The invitation is identified by the player id and invitation time from addRequestResult.
		int myPlayerId = addRequestResult.getPlayerid();
		long invittime = addRequestResult.getInvittime();
		String setRequest = ProtUtil.PATH + "v3/replyinvit?userid="+SharedUtil.getString(getApplicationContext(), "user_id")+"&token="+SharedUtil.getString(getApplicationContext(), "login_token")+"&playerid="+myPlayerId+"&invittime="+invittime+"&status="+mystatus;
		new SetFootballMemberRequest(mystatus).execute(setRequest);
	}
	/**
	 * Marks the notice with ids=messageId as read, and hands on both the replyinvit reply and the
	 * status so the read task can choose the next screen.
	 */
	private void setRead(JSONObject jsobj,int mystatus){
		String setRequest = ProtUtil.PATH + "notice/read?userid="+SharedUtil.getString(getApplicationContext(), "user_id")+"&token="+SharedUtil.getString(getApplicationContext(), "login_token")+"&ids="+messageId;
		new SetDeleteReadTask(jsobj,mystatus).execute(setRequest);
	}
	class SetDeleteReadTask extends AsyncTask<String, Void, String> {
		private JSONObject jsobj;
		private int mystatus;
		public SetDeleteReadTask(JSONObject jsobj,int mystatus){
			this.jsobj = jsobj;
			this.mystatus = mystatus;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			return ProtUtil.getJsonString(url);
		}
		@Override
		protected void onPostExecute(String result) {
			// The next step runs only after the read call succeeds. A failed read shows its
			// message and keeps the screen open, even though the reply to the invitation itself
			// was accepted.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.getString("result").toString().trim().equals("ok")) {
						// For status 1 the team id comes from the replyinvit reply, not from
						// addRequestResult; a missing "teamid" throws JSONException and nothing
						// happens.
						if(mystatus == 1){
							int invitstatus = jsobj.getInt("invitstatus");
							int playerid = jsobj.getInt("playerid");
							int teamid = jsobj.getInt("teamid");
							setMyIntent(teamid);
						}else if(mystatus == -1){
							// For status -1, result code 1 lets the caller react to the handled
							// invitation.
							Intent intent = new Intent();
							setResult(1, intent);
							finish();
						}
					} else {
						// On a non-ok reply the server's "message" text is shown in the in-page
						// notification.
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
		}
	}
	/**
	 * Used both for tapping the team row and after accepting. It saves the team id as a string
	 * under "create_team_id", opens LookTeamActivity2, sets result 1 and finishes this screen.
	 */
	private void setMyIntent(int myTeaId){
		Intent intent = new Intent(FootballMemberRequestActivity2.this,LookTeamActivity2.class);
		intent.putExtra("teamid", myTeaId);
		SharedUtil.putString(FootballMemberRequestActivity2.this, "create_team_id", myTeaId+"");
		startActivity(intent);
		setResult(1,intent);
		finish();
	}
	class SetFootballMemberRequest extends AsyncTask<String, Void, String> {
		/**
		 * The dialog is created in the constructor, so the task has to be built on the UI thread,
		 * which setRequest does.
		 */
		private LoadingDialog loadingDialog;
		private int mystatus;
		public SetFootballMemberRequest(int mystatus){
			this.mystatus = mystatus;
			loadingDialog = new LoadingDialog(FootballMemberRequestActivity2.this, R.style.MyDialog);
		}
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			return ProtUtil.getJsonString(url);
		}
		@Override
		protected void onPostExecute(String result) {
			// An empty body, or a null one from getJsonString, is reported as a server error
			// instead of being parsed.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj != null) {
						String mysuccess = jsobj.getString("result");
						// A non-"ok" reply shows the server message and leaves the notice unread.
						if (!mysuccess.equals("ok")) {
							String hihtStr = jsobj.getString("message");
							showNotification(hihtStr);
						} else {
							// Only an "ok" reply goes on to mark the notice read; the status
							// travels along so the read task knows whether to open the team or
							// close.
							setRead(jsobj,mystatus);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String hihtStr = "服务器异常";
				showNotification(hihtStr);
			}
			// Placed after both branches, so the dialog closes after a success, a server message
			// or a caught parse failure alike.
			loadingDialog.dismiss();
		}
	}

	class GetFootMembeManagerTask extends AsyncTask<String, Void, String> {
		/**
		 * Created as the field is initialised, which happens when getListManager constructs the
		 * task on the UI thread.
		 */
		private LoadingDialog loadingDialog = new LoadingDialog(
				FootballMemberRequestActivity2.this, R.style.MyDialog);
		public GetFootMembeManagerTask() {
			
		}
		@Override
		protected void onPreExecute() {
			// Clearing on the UI thread before the fetch means repeated setValue calls replace the
			// list rather than appending duplicates.
			footbarMemberList.clear();
			loadingDialog.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			return ProtUtil.getJsonString(url);
		}
		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				Log.e("PAOPAO", "我的受邀球员界面返回数据result-----"+result);
				try {
					JSONObject json = new JSONObject(result);
					if (json.getString("result").toString().trim().equals("ok")) {
						JSONObject jsonObject =  new JSONObject(result);
						JSONArray jsonArray = jsonObject.optJSONArray("data");
						// Each player is read with opt getters, so missing keys become empty
						// strings or 0 instead of throwing.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.optJSONObject(i);
							FootbarMember footbarMember = new FootbarMember();
							String[] myPosition = null;
							footbarMember.setAdmin(jsonObject2.optString("admin"));
							footbarMember.setDesc(jsonObject2.optString("desc"));
							footbarMember.setGroupflag(new String[]{
							jsonObject2.optString("groupflag")});
							footbarMember.setLogo(jsonObject2.optString("logo"));
							footbarMember.setName(jsonObject2.optString("name"));
							footbarMember.setNo(jsonObject2.optString("no"));
							footbarMember.setPlayerid(jsonObject2.optInt("playerid"));
							myPosition = new String[2];
							String myPo = jsonObject2.optString("position");
							// Position text that is not a JSON array throws JSONException. That
							// ends the loop, skips the adapter refresh, and leaves the members
							// parsed so far in the list.
							JSONArray myJson = new JSONArray(myPo);
							for (int j = 0; j < myJson.length(); j++) {
								JSONObject jsonObj = myJson.optJSONObject(j);
								String type =jsonObj.optString("type");
								String value = jsonObj.optString("value");
								// As in setJsonObject, only the last position entry, and below the
								// last role entry, is kept.
								myPosition[0] = type;
								myPosition[1] = value;
							}
							footbarMember.setPosition(myPosition);
							footbarMember.setRemarkname(jsonObject2.optString("remarkname"));
							String[] myRole = new String[2];
							JSONArray myJson1 = new JSONArray(jsonObject2.optString("role"));
							for (int k = 0; k < myJson1.length(); k++) {
								JSONObject jsonObject4 = (JSONObject) myJson1.optJSONObject(k);
								String mytype =jsonObject4.optString("type");
								String	value = jsonObject4.optString("value");
								myRole[0] = mytype;
								myRole[1] = value;
							}
							footbarMember.setRole(myRole);
							footbarMember.setTeamid(jsonObject2.optInt("teamid"));
							footbarMember.setTeamname(jsonObject2.optString("teamname"));
							footbarMember.setType(jsonObject2.optInt("type"));
							footbarMember.setUserid(jsonObject2.optInt("userid"));
							footbarMemberList.add(footbarMember);
						}
						// The adapter is handed the list it already holds and is then told to
						// redraw.
						footballRequestListViewAdapter.setList(footbarMemberList);
						footballRequestListViewAdapter.notifyDataSetChanged();
					} else {
						String hihtStr = json.getString("message");
						showNotification(hihtStr);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
			// The loading dialog closes after success, a server message, an empty body or a caught
			// JSONException.
			loadingDialog.dismiss();
		}
	}
	
	class SetReadTask extends AsyncTask<String, Void, String> {
		public SetReadTask(){
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			return ProtUtil.getJsonString(url);
		}
		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					if (!json.getString("result").toString().trim().equals("ok")) {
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
		}
	}
	
	/**
	 * Turns PhoneDialog's message text and two buttons into a yes/no prompt for ignoring the
	 * invitation.
	 */
	public class CancelRequestDialog extends PhoneDialog {
		private CallBackInterface callBackInterface;
		public CancelRequestDialog(Context context, int theme) {
			super(context, theme);
		}
		public String myrequest;
		/**
		 * This is an ordinary void method whose name matches the class, not a constructor. It has
		 * to be called after construction and before show so the text and listeners are in place.
		 */
		public void CancelRequestDialog(String request,
				CallBackInterface callBackInterface) {
			myrequest = request;
			this.callBackInterface = callBackInterface;
			dialog_phone_vale.setText(myrequest);
			// The confirm button's label is replaced with the ignore wording.
			dialog_phone_phone.setText("忽略");

			dialog_phone_cancel.setOnClickListener(new View.OnClickListener() {
				// 取消按钮
				public void onClick(View v) {
					dismiss();
				}
			});
			dialog_phone_phone.setOnClickListener(new View.OnClickListener() {
				//确认忽略
				public void onClick(View v) {
					// Hands the prompt text back to the caller; the callback in setCancelRequest
					// ignores the text and sends status -1.
					CancelRequestDialog.this.callBackInterface.callBackFunction(myrequest);
					dismiss();
				}
			});
		}
	}
	/**
	 * 显示提示
	 * @param hihtString
	 */
	public void showNotification(String hihtString) {
		NiftyNotificationView
				.build(this, hihtString, Effects.slideOnTop, R.id.mLyout)
				.show();
	}
	/**
	 * Builds the confirm dialog with the phone_dialog style, wires the confirm action to
	 * setRequest(-1), and shows it.
	 */
	private void setCancelRequest(String request){
		CancelRequestDialog footDialog = new CancelRequestDialog(
				FootballMemberRequestActivity2.this, R.style.phone_dialog);
		footDialog.CancelRequestDialog(request, new CallBackInterface() {
			@Override
			public void callBackFunction(String string) {
				setRequest(-1);
			}
		});
		footDialog.show();
	}
}
