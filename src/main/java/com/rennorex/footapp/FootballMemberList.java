/*
 * Shows the members of the team whose id arrives in the Intent, and lets admins switch to a
 * management list, add members, and follow up with call or SMS dialogs. onCreate reads teamId and
 * isAdmin, binds the widgets, then initView starts the plain-list load through
 * GetFootMemberListTask. The header's right-hand text ("管理" for normal, "完成" for manage) is the
 * only mode flag: each load task sets it on success, and item clicks, back handling and the add
 * result read it. Adding goes through addSuccess, which builds an addplayer request from teamId
 * and the shared myName, myPhone and myNumber fields; AddFootballMember then clears those fields
 * and reloads whichever list is showing.
 */
package com.rennorex.footapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.FootballMemberAdapter;
import com.rennorex.adapter.FootballMemberManagerAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.AddMemberResult;
import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.LogUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.PhoneDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：足球队员列表页面（可以管理和不可以管理）
 *
 */
public class FootballMemberList extends BaseActivity implements View.OnClickListener {
	private Button btn_foot_member_header_left;
	private TextView txt_foot_member_header_right;
	private ListView listview_foot_member;
	/**
	 * Members parsed from virplayerlist, cleared at the start of each plain load; back navigation
	 * from manage mode rebuilds the normal adapter from this list without a new request.
	 */
	private List<FootbarMember> footbarMemberList;
	/**
	 * Members parsed from playerlist for manage mode, cleared at the start of each management
	 * load.
	 */
	private List<FootbarMember> footbarMemberListManager;
	private FootballMemberAdapter footballMemberAdapter;
	private FootballMemberManagerAdapter footballMemberManagerAdapter;
	private Button btn_footballmember_add;
	private TextView txt_foot_member_header_center;
	/**
	 * Optional shirt number for a new member; 0 leaves the "no" parameter out of addplayer, and a
	 * successful add resets it to 0.
	 */
	public int myNumber = 0;
	/**
	 * Team id from the Intent extra, 0 when absent, appended to every request this screen sends.
	 */
	public int teamId = 0;
	/**
	 * 1 shows the manage and add controls and the full list; 0 hides them and limits the list to
	 * type 1 members.
	 */
	public int isAdmin = 0;
	/**
	 * myName and myPhone describe the pending add; they are URL-encoded into addplayer, passed to
	 * the SMS invite prompt, and set back to null after a successful add.
	 */
	private String myName = null;
	private String myPhone = null;
	/**
	 * Created only by the add button; onActivityResult request 1 writes into it, so that path
	 * needs the add dialog to have been opened first.
	 */
	private FootballMemberAdd footBallMemberAdd;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams layoutParams;
	private View suspensionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be inflated before setView looks up widgets, and setView must run before
		// initView, which uses those widgets.
		setContentView(R.layout.activity_foot_memberlist);
		// 获取球队ID
		teamId = getIntent().getIntExtra("teamId", 0);
		// 获取权限
		isAdmin = getIntent().getIntExtra("isAdmin", 0);
		// 设置视图
		setView();
		// 设置适配器
		initView();
	}

	/**
	 * 功能：设置视图
	 * 
	 * */
	private void setView() {
		btn_foot_member_header_left = (Button) findViewById(R.id.btn_foot_member_header_left);
		btn_foot_member_header_left.setOnClickListener(this);
		txt_foot_member_header_right = (TextView) findViewById(R.id.txt_foot_member_header_right);
		listview_foot_member = (ListView) findViewById(R.id.listview_foot_member);
		btn_footballmember_add = (Button) findViewById(R.id.btn_footballmember_add);
		txt_foot_member_header_center = (TextView) findViewById(R.id.txt_foot_member_header_center);
		// The header right text, the add button and the back button all route to this activity's
		// onClick.
		txt_foot_member_header_right.setOnClickListener(this);
		btn_footballmember_add.setOnClickListener(this);
	}

	/**
	 * 功能：设置适配器
	 * 
	 * */
	private void initView() {
		// 实例化List
		footbarMemberList = new ArrayList<FootbarMember>();
		// Both lists exist before any task runs, because each task clears its list in
		// onPreExecute.
		footbarMemberListManager = new ArrayList<FootbarMember>();
		/**
		 * 功能：条目的点击监听
		 * 
		 * */
		listview_foot_member.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the current adapter, so for a non-admin it is taken from the
				// filtered type 1 list.
				ListView listView = (ListView) parent;
				FootbarMember footbarMember = (FootbarMember) listView.getItemAtPosition(position);
				// "完成" means manage mode: the tap opens the detail screen with request code 2, and
				// a returned Intent then reloads the management list.
				if (txt_foot_member_header_right.getText().toString().equals("完成")) {
					Intent intnet = new Intent(FootballMemberList.this, FootballManagerDetailActivity.class);
					intnet.putExtra("playyerId", footbarMember.getPlayerid());
					startActivityForResult(intnet, 2);
				} else {
					// In normal mode a type 1 member opens the call dialog; a type 2 member with
					// beinvit 1 is added at once by playerid, with name and phone stored first for
					// a possible SMS prompt. Example: type 2 with beinvit 0 does nothing.
					String phoneStr = footbarMember.getPhone();
					int playerId = footbarMember.getPlayerid();
					int benuit = footbarMember.getBeinvit();
					int type = footbarMember.getType();
					// 球员打电话
					if (type == 1) {
						setPhone(phoneStr);
					}
					// 对待定球员点击时，直接可以添加请求
					if (benuit == 1 && type == 2) {
						setNamePhone(footbarMember.getName(), phoneStr);
						addSuccess(1, playerId);
					}
				}
			}
		});
		// 判断权限，再显示管理两个字
		switch (isAdmin) {
		// Values other than 0 and 1 leave both controls at the visibility set in the layout.
		case 0:
			txt_foot_member_header_right.setVisibility(View.GONE);
			btn_footballmember_add.setVisibility(View.GONE);
			break;
		case 1:
			txt_foot_member_header_right.setVisibility(View.VISIBLE);
			btn_footballmember_add.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		/** 开启异步任务加载球队成员数据 */
		getList();
	}

	/**
	 * 功能：请求网络数据
	 * 
	 * */
	private void getList() {
		String path = null;
		// Builds a GET URL with the stored user_id and login_token plus teamId; the log line below
		// rebuilds it without the token.
		path = ProtUtil.PATH + "v3/virplayerlist?userid=" + SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid=" + teamId;
		// The task fetches off the main thread and fills the list in onPostExecute.
		new GetFootMemberListTask().execute(path);
		// 日志中不输出token
		LogUtil.e("PAOPAO", "===球队成员列表首页数据请求数据参数===" + ProtUtil.PATH + "v3/virplayerlist?userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id") + "&teamid=" + teamId);
	}

	/**
	 * 功能：从网络获取管理数据
	 * 
	 * */
	private void getListManager() {
		String path = null;
		// Same parameters as getList but against playerlist, whose result switches the screen into
		// manage mode.
		path = ProtUtil.PATH + "v3/playerlist?userid=" + SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid=" + teamId;
		new GetFootMembeManagerTask().execute(path);
	}

	/**
	 * 功能：对按钮的点击事件进行监听
	 * 
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_foot_member_header_left:
			// Manage mode is reachable only when isAdmin is 1, so restoring the unfiltered
			// footbarMemberList matches what the plain load showed.
			if (txt_foot_member_header_right.getText().toString().equals("完成")) {
				footballMemberAdapter = new FootballMemberAdapter(FootballMemberList.this, footbarMemberList);
				listview_foot_member.setAdapter(footballMemberAdapter);
				txt_foot_member_header_right.setText("管理");
				txt_foot_member_header_center.setText("球队成员");
			} else {
				finish();
			}
			break;
		// 管理/完成
		case R.id.txt_foot_member_header_right:
			// The header text changes only inside a task's successful onPostExecute, so a failed
			// request leaves the mode as it was.
			if (txt_foot_member_header_right.getText().toString().equals("管理")) {
				getListManager();
			} else {
				getList();
			}
			break;
		// 添加
		case R.id.btn_footballmember_add:
			// Confirming in the add dialog runs addSuccess(0, 0), which relies on myName and
			// myPhone having been set beforehand.
			footBallMemberAdd = new FootballMemberAdd(FootballMemberList.this, new CallBackInterface() {
				@Override
				public void callBackFunction(String string) {
					addSuccess(0, 0);
				}
			});
			// 获取这个dialog的Window
			Window footWindow = footBallMemberAdd.getWindow();
			footWindow.setWindowAnimations(R.style.ani_dialog);
			footBallMemberAdd.show();
			// 重要,设置大小属性
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = footWindow.getAttributes(); // 获取对话框当前的参数值
			p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
			p.width = d.getWidth(); // 宽度设置为屏幕宽度
			p.gravity = Gravity.BOTTOM;
			footWindow.setAttributes(p); // 设置生效
			break;
		default:
			break;
		}
	}

	/**
	 * 功能：添加成员
	 * 
	 * @param type
	 *            区分依据
	 * @param playerid
	 *            球员ID
	 * 
	 * */
	public void addSuccess(int type, int playerid) {
		// Type 0 adds a new person by phone and remark name, type 1 adds an existing player by id,
		// and any other value sends nothing.
		switch (type) {
		// 添加新成员
		case 0:
			// With myNumber 10 the second branch appends "&no=10"; with 0 the number is left out.
			if (myNumber == 0) {
				new AddFootballMember().execute(ProtUtil.PATH + "v3/addplayer?userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
						+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid=" + teamId + "&phone=" + Uri.encode(myPhone)
						+ "&remarkname=" + Uri.encode(myName));
			} else {
				new AddFootballMember().execute(ProtUtil.PATH + "v3/addplayer?userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
						+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid=" + teamId + "&phone=" + Uri.encode(myPhone)
						+ "&remarkname=" + Uri.encode(myName) + "&no=" + myNumber);
			}
			break;
		// 添加预备球员
		case 1:
			// Only the player id is sent here; phone and name stay in the fields for the SMS
			// prompt.
			new AddFootballMember().execute(ProtUtil.PATH + "v3/addplayer?userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
					+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid=" + teamId + "&playerid=" + playerid);
			break;
		default:
			break;
		}

	}

	/**
	 * Stores the name and phone used by the next addSuccess(0, ...) or addSuccess(1, ...) and by
	 * the SMS invite after its result.
	 */
	public void setNamePhone(String name, String phone) {
		myName = name;
		myPhone = phone;
	}

	/**
	 * 功能：回调
	 * 
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 1 returns a picked name and phone, copied into the fields and shown in the add
		// dialog.
		case 1:
			if (null != data) {
				myName = data.getStringExtra("name");
				myPhone = data.getStringExtra("phone");
				footBallMemberAdd.setValue(myName, myPhone);
			}
			break;
		case 2:
			// Request 2 reloads the management list only when the detail screen returned an
			// Intent; a null Intent leaves the list unchanged.
			if (null != data) {
				data.getStringExtra("result");
				getListManager();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 功能：拨打电话
	 * 
	 * */
	public void setPhone(String phoneStr) {
		FootPhoneDialog footDialog = new FootPhoneDialog(FootballMemberList.this, R.style.phone_dialog);
		// The setup method must run before show so the buttons get listeners; the callback
		// receives the stored number.
		footDialog.FootPhoneDialog(phoneStr, new CallBackInterface() {
			@Override
			public void callBackFunction(String string) {
				// The direct call starts only when the call permission is granted.
				// Otherwise the dialer opens with the number filled in.
				if (ContextCompat.checkSelfPermission(FootballMemberList.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + string));// 直接拨打电话
					startActivity(intent);// 调用系统的拨号服务实现电话拨打功能
				} else {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + string)));
				}
			}
		});
		footDialog.show();
	}

	/**
	 * 功能：发送短信
	 * 
	 * */
	public void setRequest(String name, String myPhone, final String teamName) {
		// The prompt names the invitee; confirming passes the phone number to send together with
		// an invite text naming the team.
		String string = "您邀请的" + name + "还未注册踢球者，是否发送短信邀请？";
		RequestDialog footDialog = new RequestDialog(FootballMemberList.this, R.style.phone_dialog);
		footDialog.RequestDialog(string, myPhone, new CallBackInterface() {
			@Override
			public void callBackFunction(String string) {
				String str = "我在踢球者App创建了" + teamName + "球队。以后比赛通知报名，数据和空间的记录就靠它了。快来下载吧：http://a.app.qq.com/o/simple.jsp?pkgname=com.rennorex.footapp";
				send(string, str);

			}
		});
		footDialog.show();
	}

	/**
	 * 功能：发送短信
	 * 
	 * */
	private void send(String number, String message) {
		// An smsto URI with ACTION_VIEW opens an SMS composer for that number, and sms_body
		// pre-fills the text; the user still sends it.
		Uri uri = Uri.parse("smsto" + ":" + number); // smsto指定短信接收者
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
		// 设置短信内容
		sendIntent.putExtra("sms_body", message);
		// 发送短信
		startActivity(sendIntent);
	}

	/**
	 * 功能：按键监听
	 * 
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the header back button: leave manage mode if active, otherwise finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (txt_foot_member_header_right.getText().toString().equals("完成")) {
				footballMemberAdapter = new FootballMemberAdapter(FootballMemberList.this, footbarMemberList);
				listview_foot_member.setAdapter(footballMemberAdapter);
				txt_foot_member_header_right.setText("管理");
				txt_foot_member_header_center.setText("球队成员");
			} else {
				finish();
			}
			// super is not called for the back key, so the default back handling never runs;
			// finishing happens only in the else branch.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 功能：从网络获取数据
	 * 
	 * */
	class GetFootMemberListTask extends AsyncTask<String, Void, String> {
		/**
		 * Each task instance owns its loading dialog, shown in onPreExecute and dismissed at the
		 * end of onPostExecute.
		 */
		private LoadingDialog loadingDialog = new LoadingDialog(FootballMemberList.this, R.style.MyDialog);

		@Override
		protected void onPreExecute() {
			// Clearing happens on the UI thread before the fetch, and the list is refilled only in
			// onPostExecute.
			footbarMemberList.clear();
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// An empty or null response reaches onPostExecute and shows the server-error toast.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					String resultResult = json.getString("result");
					// Only "ok" fills the list; otherwise the server message is toasted. A missing
					// "result" key throws JSONException, caught below.
					if (resultResult.toString().trim().equals("ok")) {
						LogUtil.e("PAOPAO", "===球队成员列表首页数据加载数据===" + result);
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							// type and beinvit drive item clicks and the non-admin filter: type 1
							// is a callable player, type 2 with beinvit 1 can be added.
							int teamType = jsonObject2.optInt("type");
							int beInvitStatus = jsonObject2.optInt("beinvit");
							FootbarMember footbarMember = new FootbarMember();
							footbarMember.setAdmin(jsonObject2.optString("admin"));
							footbarMember.setBeinvit(beInvitStatus);
							footbarMember.setDesc(jsonObject2.optString("desc"));
							// groupflag and role are stored as one-element arrays holding the raw
							// string.
							footbarMember.setGroupflag(new String[] { jsonObject2.optString("groupflag") });
							footbarMember.setInvitstatus(jsonObject2.optInt("invitstatus"));
							footbarMember.setLogo(jsonObject2.optString("logo"));
							footbarMember.setName(jsonObject2.optString("name"));
							footbarMember.setNo(jsonObject2.optString("no"));
							footbarMember.setPhone(jsonObject2.optString("phone"));
							footbarMember.setPlayerid(jsonObject2.optInt("playerid"));
							// position is itself a JSON array string; each entry overwrites both
							// slots, so the last entry's type and value remain, an empty array
							// leaves both null, and a non-array string throws, ending the parse.
							String[] myPosition = new String[2];
							String myPo = jsonObject2.optString("position");
							JSONArray myJson = new JSONArray(myPo);
							for (int j = 0; j < myJson.length(); j++) {
								JSONObject jsonObj = myJson.getJSONObject(j);
								String type = jsonObj.optString("type");
								String value = jsonObj.optString("value");
								myPosition[0] = type;
								myPosition[1] = value;
							}
							footbarMember.setPosition(myPosition);
							footbarMember.setRemarkname(jsonObject2.optString("remarkname"));
							footbarMember.setRole(new String[] { jsonObject2.optString("role") });
							footbarMember.setTeamid(jsonObject2.optInt("teamid"));
							footbarMember.setTeamname(jsonObject2.optString("teamname"));
							footbarMember.setType(teamType);
							// getInt throws when userid is absent, so parsing stops there; members
							// parsed earlier stay in the list, but no adapter is set.
							footbarMember.setUserid(jsonObject2.getInt("userid"));
							footbarMemberList.add(footbarMember);
						}
						// Non-admins see only type 1 members; example: types 1, 2, 1 show two
						// rows, while footbarMemberList keeps all three.
						if (isAdmin == 0) {
							List<FootbarMember> NoFootbarMemberList = new ArrayList<FootbarMember>();
							for (FootbarMember footbarMember : footbarMemberList) {
								int type = footbarMember.getType();
								if (type == 1) {
									NoFootbarMemberList.add(footbarMember);
								}
							}
							footballMemberAdapter = new FootballMemberAdapter(FootballMemberList.this, NoFootbarMemberList);
							listview_foot_member.setAdapter(footballMemberAdapter);
						} else {
							footballMemberAdapter = new FootballMemberAdapter(FootballMemberList.this, footbarMemberList);
							listview_foot_member.setAdapter(footballMemberAdapter);
						}
						// A successful plain load always returns the header to normal mode.
						txt_foot_member_header_right.setText("管理");
						txt_foot_member_header_center.setText("球队成员");
					} else {
						Log.i("verify", json.getString("message"));
						Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
			}
			// Dismiss sits after the try/catch so the dialog closes on success, server errors and
			// JSON errors alike.
			loadingDialog.dismiss();
		}
	}

	/**
	 * 功能：从网络获取管理数据
	 * 
	 * */
	class GetFootMembeManagerTask extends AsyncTask<String, Void, String> {
		/**
		 * Same flow as GetFootMemberListTask, but it fills footbarMemberListManager and, on
		 * success, enters manage mode.
		 */
		private LoadingDialog loadingDialog = new LoadingDialog(FootballMemberList.this, R.style.MyDialog);

		@Override
		protected void onPreExecute() {
			footbarMemberListManager.clear();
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
					JSONObject json = new JSONObject(result);
					String resultResult = json.getString("result");
					if (resultResult.toString().trim().equals("ok")) {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							FootbarMember footbarMember = new FootbarMember();
							footbarMember.setAdmin(jsonObject2.optString("admin"));
							footbarMember.setDesc(jsonObject2.optString("desc"));
							footbarMember.setGroupflag(new String[] { jsonObject2.optString("groupflag") });
							footbarMember.setLogo(jsonObject2.optString("logo"));
							footbarMember.setName(jsonObject2.optString("name"));
							footbarMember.setNo(jsonObject2.optString("no"));
							footbarMember.setPlayerid(jsonObject2.optInt("playerid"));
							String[] myPosition = new String[2];
							String myPo = jsonObject2.optString("position");
							JSONArray myJson = new JSONArray(myPo);
							for (int j = 0; j < myJson.length(); j++) {
								JSONObject jsonObj = myJson.getJSONObject(j);
								String type = jsonObj.optString("type");
								String value = jsonObj.optString("value");
								myPosition[0] = type;
								myPosition[1] = value;
							}
							footbarMember.setPosition(myPosition);
							footbarMember.setRemarkname(jsonObject2.optString("remarkname"));
							footbarMember.setRole(new String[] { jsonObject2.optString("role") });
							footbarMember.setTeamid(jsonObject2.optInt("teamid"));
							footbarMember.setTeamname(jsonObject2.optString("teamname"));
							// Unlike the plain parse, phone, beinvit and invitstatus are not read,
							// and userid uses optInt, so a missing value becomes 0.
							footbarMember.setType(jsonObject2.optInt("type"));
							footbarMember.setUserid(jsonObject2.optInt("userid"));
							footbarMemberListManager.add(footbarMember);
						}
						footballMemberManagerAdapter = new FootballMemberManagerAdapter(FootballMemberList.this, footbarMemberListManager);
						listview_foot_member.setAdapter(footballMemberManagerAdapter);
						// Manage mode is entered only after a successful management load.
						txt_foot_member_header_right.setText("完成");
						txt_foot_member_header_center.setText("管理成员");
					} else {
						Log.i("verify", json.getString("message"));
						Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
			}
			loadingDialog.dismiss();
		}
	}

	/**
	 * 功能：添加球队成员
	 * 
	 * */
	class AddFootballMember extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// No loading dialog is shown for adds; an empty response only toasts.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj != null) {
						// getString, getLong and getInt here throw when a key is absent; the catch
						// takes any Exception, so no toast and no reload follow.
						String str_result = jsobj.getString("result");
						if (str_result.equals("ok")) {
							LogUtil.e("PAOPAO", "===球队成员列表首页数据加载数据=222==" + result);
							String areaname = jsobj.getString("areaname");
							long invittime = jsobj.getLong("invittime");
							int teamid = jsobj.getInt("teamid");
							String teamlogo = jsobj.getString("teamlogo");
							String teamname = jsobj.getString("teamname");
							int sendsms = jsobj.getInt("sendsms");
							int playerid = 0;
							String personlogo = "";
							String personname = "";
							// sendsms 1 means the person still needs an SMS invite and carries a
							// playerid; otherwise personlogo and personname are read.
							if (sendsms == 1) {
								playerid = jsobj.optInt("playerid");
							} else {
								personlogo = jsobj.optString("personlogo");
								personname = jsobj.optString("personname");
							}
							AddMemberResult addMemberResult = new AddMemberResult();
							addMemberResult.setAreaname(areaname);
							addMemberResult.setInvittime(invittime);
							addMemberResult.setTeamid(teamid);
							addMemberResult.setTeamlogo(teamlogo);
							addMemberResult.setTeamname(teamname);
							addMemberResult.setPlayerid(playerid);
							addMemberResult.setPersonlogo(personlogo);
							addMemberResult.setPersonname(personname);
							addMemberResult.setSendsms(sendsms);
							// sendsms 0 shows the "发送成功" notification; otherwise the SMS prompt
							// opens with myName and myPhone, which must happen before they are
							// cleared below.
							if (sendsms == 0) {
								String hihtStr = "发送成功";
								showNotification(hihtStr);
							} else {
								setRequest(myName, myPhone, teamname);
							}
							// Resetting the fields makes the next add start blank, with no shirt
							// number.
							myNumber = 0;
							myName = null;
							myPhone = null;
							// Reloads the list that matches the current mode, so the screen stays
							// in that mode.
							String managerName1 = txt_foot_member_header_right.getText().toString();
							if (managerName1.equals("管理")) {
								getList();
							} else {
								getListManager();
							}
						} else {
							Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(FootballMemberList.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 功能：拨打电话
	 * 
	 */
	public class FootPhoneDialog extends PhoneDialog {
		/**
		 * dialog_phone_vale, dialog_phone_cancel and dialog_phone_phone are inherited from
		 * PhoneDialog.
		 */
		public String phoneNumber;
		private CallBackInterface callBackInterface;

		public FootPhoneDialog(Context context, int theme) {
			super(context, theme);
		}

		/**
		 * A void method named like the class, not a constructor: call it after construction and
		 * before show to fill the number and attach listeners.
		 */
		public void FootPhoneDialog(String phone, CallBackInterface callBackInterfac) {
			this.phoneNumber = phone;
			this.callBackInterface = callBackInterfac;
			dialog_phone_vale.setText(phone);
			/**
			 * 功能：点击事件
			 * */
			dialog_phone_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FootPhoneDialog.this.dismiss();
				}
			});
			dialog_phone_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback runs before dismiss, so the dial Intent starts while the dialog
					// is still showing.
					callBackInterface.callBackFunction(phoneNumber);
					FootPhoneDialog.this.dismiss();
				}
			});
		}
	}

	/**
	 * 功能：发送短信给没有注册的球员
	 * 
	 */
	public class RequestDialog extends PhoneDialog {
		public String myNmae;
		public String phoneNumber;
		private CallBackInterface callBackInterface;

		public RequestDialog(Context context, int theme) {
			super(context, theme);
		}

		/**
		 * Reuses the PhoneDialog layout: the value field shows the prompt text and the confirm
		 * button is relabelled "发送邀请".
		 */
		public void RequestDialog(String name, String phone, CallBackInterface callBackInterfac) {
			this.myNmae = name;
			this.phoneNumber = phone;
			this.callBackInterface = callBackInterfac;
			dialog_phone_vale.setText(myNmae);
			dialog_phone_phone.setText("发送邀请");
			/**
			 * 功能：点击事件
			 * */
			dialog_phone_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RequestDialog.this.dismiss();
				}
			});
			dialog_phone_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The phone number, not the prompt text, goes to the callback and becomes the
					// SMS recipient.
					callBackInterface.callBackFunction(phoneNumber);
					RequestDialog.this.dismiss();
				}
			});
		}
	}

	/**
	 * 功能：弹出提示窗
	 * 
	 * @param hihtString
	 *            内容
	 * 
	 */
	public void showNotification(String hihtString) {
		// Slides a notification in from the top, anchored to the view with id mLyout in this
		// activity's layout.
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop, R.id.mLyout).show();
	}
}
