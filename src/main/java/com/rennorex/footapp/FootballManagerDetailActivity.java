/*
 * Shows one team member's details, loaded from the server for the player id passed in the
 * launching intent, and lets the user change that member's remark name and admin flag, delete the
 * member, or open separate screens to edit role, shirt number, position and groups. Each network
 * call runs in its own AsyncTask, which fetches JSON in the background and updates the views or
 * ends the activity on the UI thread. The fields slideSwitchValue and playyerId are shared by the
 * load, edit and delete requests. Every sub-screen is started with request code 101, and returning
 * from any of them reloads the member from the server.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.entity.FootbarMemberItem;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.SlideSwitch;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The activity is the only click listener for its buttons and rows and the only slide listener for
 * the admin switch, so onClick and open/close handle every interaction.
 */
public class FootballManagerDetailActivity extends BaseActivity implements SlideSwitch.SlideListener, View.OnClickListener {
	private SlideSwitch slideSwitch;
	/**
	 * Admin flag sent as the admin query value, 1 for on and 0 for off; setValue sets it from
	 * server data and open/close change it when the user slides the switch.
	 */
	private int slideSwitchValue = 0;
	private TextView txt_foot_details_header_right;
	private TextView btn_foot_details_header_left;
	private Button btn_rel_foot_details_addreslist;
	private TextView txt_foot_details_item_name, txt_foot_details_item_age,
			txt_foot_details_item_height, txt_foot_details_item_weight,
			txt_rel_foot_details_phone_number, txt_rel_foot_details_jiaose_name,
			txt_rel_foot_details_number_name, txt_rel_foot_details_number_groups,
			txt_rel_foot_details_number_position;
	private CircleImageView circle_foot_details_item_icon;
	private Button btn_foot_details_delete;
	private RelativeLayout rel_foot_details_jiaose, rel_foot_details_number,
			rel_foot_details_groups, rel_foot_details_managerpower,
			rel_foot_details_beizhu, rel_foot_details_position;
	private EditText txt_rel_foot_details_beizhu_name;

	private ProgressBar details_progressbar;
	private DisplayImageOptions mOptions = null;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Player whose details are shown; it is read once from the intent and reused in every request
	 * URL and every intent to a sub-screen.
	 */
	private int playyerId = 0;
	/**
	 * Kept only for the centred empty-name warning built in onClick.
	 */
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_foot_manager_details);
		// Defaults to 0 when the caller passes no "playyerId" extra, and that 0 is still sent to
		// the server.
		playyerId = getIntent().getIntExtra("playyerId", 0);
		// Avatar images are cached in memory and on disk and rotated per their EXIF data.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// initView must run before init, which attaches listeners to the found views, and before
		// getList, whose task shows the progress bar.
		initView();
		init();
		getList();
	}

	private void initView() {
		slideSwitch = (SlideSwitch) findViewById(R.id.swit);
		txt_foot_details_header_right = (TextView) findViewById(R.id.txt_foot_details_header_right);
		btn_foot_details_header_left = (TextView) findViewById(R.id.btn_foot_details_header_left);
		btn_rel_foot_details_addreslist = (Button) findViewById(R.id.btn_rel_foot_details_addreslist);
		txt_foot_details_item_name = (TextView) findViewById(R.id.txt_foot_details_item_name);
		txt_foot_details_item_age = (TextView) findViewById(R.id.txt_foot_details_item_age);
		txt_foot_details_item_height = (TextView) findViewById(R.id.txt_foot_details_item_height);
		txt_foot_details_item_weight = (TextView) findViewById(R.id.txt_foot_details_item_weight);
		txt_rel_foot_details_beizhu_name = (EditText) findViewById(R.id.txt_rel_foot_details_beizhu_name);
		txt_rel_foot_details_phone_number = (TextView) findViewById(R.id.txt_rel_foot_details_phone_number);
		txt_rel_foot_details_jiaose_name = (TextView) findViewById(R.id.txt_rel_foot_details_jiaose_name);
		txt_rel_foot_details_number_name = (TextView) findViewById(R.id.txt_rel_foot_details_number_name);
		txt_rel_foot_details_number_groups = (TextView) findViewById(R.id.txt_rel_foot_details_number_groups);
		circle_foot_details_item_icon = (CircleImageView) findViewById(R.id.circle_foot_details_item_icon);
		btn_foot_details_delete = (Button) findViewById(R.id.btn_foot_details_delete);
		rel_foot_details_jiaose = (RelativeLayout) findViewById(R.id.rel_foot_details_jiaose);
		rel_foot_details_number = (RelativeLayout) findViewById(R.id.rel_foot_details_number);
		rel_foot_details_groups = (RelativeLayout) findViewById(R.id.rel_foot_details_groups);
		details_progressbar = (ProgressBar) findViewById(R.id.details_progressbar);
		rel_foot_details_managerpower = (RelativeLayout) findViewById(R.id.rel_foot_details_managerpower);
		rel_foot_details_beizhu = (RelativeLayout) findViewById(R.id.rel_foot_details_beizhu);
		txt_rel_foot_details_number_position = (TextView) findViewById(R.id.txt_rel_foot_details_number_position);
		rel_foot_details_position = (RelativeLayout) findViewById(R.id.rel_foot_details_position);
	}

	private void init() {
		// Switch starts off until the loaded admin value is applied in setValue.
		slideSwitch.setState(false);
		slideSwitch.setSlideListener(this);
		txt_foot_details_header_right.setOnClickListener(this);
		btn_rel_foot_details_addreslist.setOnClickListener(this);
		btn_foot_details_header_left.setOnClickListener(this);
		btn_foot_details_delete.setOnClickListener(this);
		rel_foot_details_jiaose.setOnClickListener(this);
		rel_foot_details_groups.setOnClickListener(this);
		rel_foot_details_number.setOnClickListener(this);
		rel_foot_details_position.setOnClickListener(this);

		// An alpha of 20 out of 255 leaves these backgrounds almost transparent.
		btn_foot_details_delete.getBackground().setAlpha(20);
		rel_foot_details_jiaose.getBackground().setAlpha(20);
		rel_foot_details_number.getBackground().setAlpha(20);
		rel_foot_details_groups.getBackground().setAlpha(20);
		rel_foot_details_managerpower.getBackground().setAlpha(20);
		rel_foot_details_beizhu.getBackground().setAlpha(20);
		rel_foot_details_position.getBackground().setAlpha(20);
	}

	/**
	 * Builds the player-info URL from the stored user id and login token plus playyerId; it runs
	 * on create and again after any sub-screen returns with request code 101.
	 */
	private void getList() {
		new GetFootMemberItemTask()
				.execute(ProtUtil.PATH
						+ "v3/playerinfo?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(),
								"login_token") + "&playerid=" + playyerId);
	}

	/**
	 * Copies a parsed member into the views; it runs on the UI thread from
	 * GetFootMemberItemTask.onPostExecute, so every reload overwrites any unsent edits on screen.
	 */
	private void setValue(FootbarMemberItem footbarMemberItem) {
		// name
		String myName = footbarMemberItem.getName();
		// With no name, the header shows the remark name instead.
		if (!TextUtils.isEmpty(myName)) {
			txt_foot_details_item_name.setText(myName);
		} else {
			txt_foot_details_item_name.setText(footbarMemberItem
					.getRemarkname());
		}

		txt_foot_details_item_age.setText(footbarMemberItem.getAge() + "岁");
		txt_foot_details_item_height.setText(footbarMemberItem.getHeight()
				+ "cm");
		txt_foot_details_item_weight.setText(footbarMemberItem.getWeight()
				+ "kg");
		txt_rel_foot_details_beizhu_name.setText(footbarMemberItem
				.getRemarkname());
		txt_rel_foot_details_phone_number.setText(footbarMemberItem.getPhone());
		txt_rel_foot_details_number_name.setText(footbarMemberItem.getNo() + "");
		// Moves the cursor to the end of the remark-name field so typing appends to it.
		int nameLength = txt_rel_foot_details_beizhu_name.getText().toString()
				.length();
		txt_rel_foot_details_beizhu_name.setSelection(nameLength);

		//role
		String[] myRole = footbarMemberItem.getRole();
		String myRoles = "";
		// Joins the roles with a trailing separator and then trims it: ["A","B"] becomes "A、B、"
		// and then "A、B"; an empty array leaves an empty string.
		for (String str : myRole) {
			String flag = str + "、";
			myRoles = myRoles + flag;
		}
		if (myRoles.length() > 1) {
			myRoles = myRoles.substring(0, myRoles.length() - 1);
		}
		txt_rel_foot_details_jiaose_name.setText(myRoles);

		// Only the exact string "true" counts as admin; any other value turns the switch off.
		if (footbarMemberItem.getAdmin().equals("true")) {
			slideSwitchValue = 1;
			slideSwitch.setState(true);
		} else {
			slideSwitchValue = 0;
			slideSwitch.setState(false);
		}

		/*************************************** 权限 ************************************/
		int myiscreator = footbarMemberItem.getIscreator();
		// A creator's admin switch is locked and a non-creator's is unlocked; any other value
		// leaves slideability as it was.
		if (myiscreator == 1) {
			slideSwitch.setSlideable(false);
		} else if (myiscreator == 0) {
			slideSwitch.setSlideable(true);
		}

		/*************************************** 组 **************************************/

		String[] groupArr = footbarMemberItem.getGroupflag();
		String myGroups = "";
		// Groups are joined the same way as roles; onClick later splits this text on the same
		// separator.
		for (String str : groupArr) {
			String flag = str + "、";
			myGroups = myGroups + flag;
		}
		if (myGroups.length() > 1) {
			myGroups = myGroups.substring(0, myGroups.length() - 1);
		}
		txt_rel_foot_details_number_groups.setText(myGroups);

		String[] myPosition = footbarMemberItem.getPosition();
		// Shows the value part of the position pair built in GetFootMemberItemTask, where index 0
		// holds the type.
		txt_rel_foot_details_number_position.setText(myPosition[1]);

		String logo = footbarMemberItem.getLogo();
		// A null or empty logo shows the bundled default picture instead of a download.
		if (logo == null || "".equals(logo)) {
			circle_foot_details_item_icon
					.setBackgroundResource(R.drawable.person_logo_default_max);
		} else {
			mImageLoader.displayImage(footbarMemberItem.getLogo(),
					circle_foot_details_item_icon, mOptions,
					mAnimateFirstListener);
		}
	}

	/**
	 * Sends the remark-name and admin edit; its loading dialog is created with the task, so each
	 * execution gets its own.
	 */
	class AlterFootballMember extends AsyncTask<String, Void, String> {
		private LoadingDialog loadingDialog = new LoadingDialog(
				FootballManagerDetailActivity.this, R.style.MyDialog);

		public AlterFootballMember() {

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
						// On success the reply carries the member under "data", unlike the
						// player-info reply, which has its fields at the top level.
						if (jsobj.getString("result").equals("ok")) {
							JSONObject jsonObject2 = new JSONObject(
									jsobj.getString("data"));
							// These reads keep no values, but getString and getInt throw
							// JSONException when a key is missing, which skips the success toast
							// and lands in the catch.
							jsonObject2.getString("admin");
							jsonObject2.getString("desc");
							jsonObject2.getString("logo");
							jsonObject2.getString("name");
							jsonObject2.getString("no");
							jsonObject2.getInt("playerid");
							jsonObject2.getInt("teamid");
							jsonObject2.getString("teamname");
							jsonObject2.getInt("type");
							jsonObject2.getInt("userid");
							Toast.makeText(FootballManagerDetailActivity.this,
									"修改成功", Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(getApplicationContext(),
									jsobj.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(FootballManagerDetailActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show();
			}
			// Whatever the outcome, the dialog is dismissed and the activity closes, so a failed
			// edit also returns to the caller.
			loadingDialog.dismiss();
			finish();
		}
	}

	@Override
	public void open() {
		// Only the local flag changes here; nothing reaches the server until the header save
		// action calls addSuccess.
		slideSwitchValue = 1;

	}

	@Override
	public void close() {
		slideSwitchValue = 0;
	}

	@Override
	public void onClick(View v) {
		// Each sub-screen is started for result with code 101, so onActivityResult reloads the
		// member after any of them returns.
		switch (v.getId()) {
		case R.id.btn_foot_details_header_left:
			finish();
			break;
		case R.id.txt_foot_details_header_right:

			String editName = txt_rel_foot_details_beizhu_name.getText()
					.toString().trim();
			// An empty remark name falls back to the displayed name, which is copied into the
			// field and saved; only when both are empty is a centred warning shown and no request
			// sent.
			if (editName == null || "".equals(editName)) {
				String oneName = txt_foot_details_item_name.getText()
						.toString();
				if (!TextUtils.isEmpty(oneName)) {
					txt_rel_foot_details_beizhu_name.setText(oneName);
					myName = txt_rel_foot_details_beizhu_name.getText()
							.toString();
					addSuccess(myName);
					return;
				}
				toast = Toast.makeText(this, "备注名不能为空！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			myName = txt_rel_foot_details_beizhu_name.getText().toString();
			addSuccess(myName);
			break;
		case R.id.btn_rel_foot_details_addreslist:
			Intent intent1 = new Intent(this, ContactListActivity.class);
			startActivityForResult(intent1, 1);
			break;
		case R.id.rel_foot_details_jiaose:

			/*************************************** 跳到修改角色页面 ***************************************/

			String mmmm = txt_rel_foot_details_number_groups.getText()
					.toString().trim() + "、";
			// Converts the groups text to a comma list: "G1、G2" plus a separator is "G1、G2、",
			// which splits to ["G1","G2"] and becomes "G1,G2,". Empty text becomes "、", which
			// splits to an empty array because String.split drops trailing empty strings.
			String[] strings = mmmm.split("、");
			String myDezu = "";
			for (String id : strings) {
				myDezu = myDezu + id + ",";
			}
			// Drops the trailing comma, so "G1,G2," becomes "G1,G2".
			if (myDezu.length() > 0) {
				myDezu = myDezu.substring(0, myDezu.length() - 1);
			} else {
				myDezu = "";
			}
			// The sub-screen receives the literal string "null" when there are no groups.
			if (TextUtils.isEmpty(myDezu)) {
				myDezu = "null";
			}

			String myRole = txt_rel_foot_details_jiaose_name.getText()
					.toString().trim();
			Intent intent4 = new Intent(this,
					NewFootballMemberRoleActivity.class);
			intent4.putExtra("playerid", playyerId);
			// An empty role is likewise passed as the literal "null".
			if (TextUtils.isEmpty(myRole)) {
				myRole = "null";
			}
			intent4.putExtra("role", myRole);
			intent4.putExtra("myGroup", myDezu);
			startActivityForResult(intent4, 101);

			break;
		case R.id.rel_foot_details_number:

			/*************************************** 跳到修改球衣页面 ***************************************/

			String sss = txt_rel_foot_details_number_groups.getText()
					.toString().trim() + "、";
			// Same groups-to-comma-list conversion as for the role screen.
			String[] stringsss = sss.split("、");
			String woGroup = "";
			for (String id : stringsss) {
				woGroup = woGroup + id + ",";
			}
			if (woGroup.length() > 0) {
				woGroup = woGroup.substring(0, woGroup.length() - 1);
			} else {
				woGroup = "";
			}
			if (TextUtils.isEmpty(woGroup)) {
				woGroup = "null";
			}
			Intent intent2 = new Intent(this, NewFootballNumberActivity.class);
			intent2.putExtra("playerid", playyerId);
			intent2.putExtra("woGroup", woGroup);
			startActivityForResult(intent2, 101);
			break;
		case R.id.rel_foot_details_position:

			/*************************************** 跳到位置页面 ********************************************/

			String ggggg = txt_rel_foot_details_number_groups.getText()
					.toString().trim() + "、";
			// Same conversion again, here for the position screen.
			String[] ssssgggg = ggggg.split("、");
			String rrrrrr = "";
			for (String id : ssssgggg) {
				rrrrrr = rrrrrr + id + ",";
			}
			if (rrrrrr.length() > 0) {
				rrrrrr = rrrrrr.substring(0, rrrrrr.length() - 1);
			} else {
				rrrrrr = "";
			}
			if (TextUtils.isEmpty(rrrrrr)) {
				rrrrrr = "null";
			}
			Intent intent5 = new Intent(this, NewLikePositionOneActivity.class);
			String place = txt_rel_foot_details_number_position.getText()
					.toString().trim();
			// The current position is passed only when one is shown, so the extra is absent rather
			// than empty.
			if (!TextUtils.isEmpty(place)) {
				intent5.putExtra("Place", place);
			}

			intent5.putExtra("playerid", playyerId);
			// Marks this launch as coming from the detail screen.
			intent5.putExtra("detail", true);
			intent5.putExtra("myGroup", rrrrrr);
			startActivityForResult(intent5, 101);

			break;
		case R.id.rel_foot_details_groups:

			/*************************************** 跳到修改组页面 ******************************************/

			String myGroup = txt_rel_foot_details_number_groups.getText()
					.toString().trim();
			Intent intent3 = new Intent(this,
					NewFootballMemberSelectGroupActivity.class);
			intent3.putExtra("fromMemberList", true);
			// The groups screen gets the raw separator-joined text, not a comma list, with "null"
			// for none.
			if (TextUtils.isEmpty(myGroup)) {
				myGroup = "null";
			}
			intent3.putExtra("group", myGroup);
			intent3.putExtra("playerid", playyerId);
			startActivityForResult(intent3, 101);
			break;
		case R.id.btn_foot_details_delete:
			deleteMember();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the contact picker, and 101 covers every edit sub-screen; result codes are
		// not checked.
		switch (requestCode) {
		case 1:
			if (data != null) {
				// The picked contact's name is stored, but only the phone is shown; a later save
				// sends the remark-name field, not this value.
				myName = data.getStringExtra("name");
				myPhone = data.getStringExtra("phone");
				txt_rel_foot_details_phone_number.setText(myPhone);
			}

			break;
		// Reloads regardless of whether the sub-screen saved anything.
		case 101:
			getList();
			break;

		default:
			break;
		}
	}

	/**
	 * Set by the contact picker and by the save action, where each value is passed straight to
	 * addSuccess.
	 */
	private String myName = null;
	private String myPhone = null;

	public void addSuccess(String remarkName) {
		// the remark name is user text and must be encoded as a query value
		String encodedName = remarkName;
		// If UTF-8 encoding throws, the unencoded name is sent as is; a null name is appended as
		// the text "null".
		if (remarkName != null) {
			try {
				encodedName = URLEncoder.encode(remarkName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Sends the current switch state together with the remark name, so saving always writes
		// both.
		new AlterFootballMember()
				.execute(ProtUtil.PATH
						+ "v3/editplayer?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id") + "&token="
						+ SharedUtil.getString(getApplicationContext(), "login_token")
						+ "&playerid=" + playyerId + "&admin="
						+ slideSwitchValue + "&remarkname=" + encodedName);
	}

	/**
	 * Asks the server to remove this player from the team using the same stored credentials as the
	 * other requests.
	 */
	public void deleteMember() {
		new DeleteFootballMember()
				.execute(ProtUtil.PATH
						+ "manageplayer?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id") + "&token="
						+ SharedUtil.getString(getApplicationContext(), "login_token")
						+ "&targetplayerid=" + playyerId + "&type=-2");
	}

	class DeleteFootballMember extends AsyncTask<String, Void, String> {
		private LoadingDialog loadingDialog = new LoadingDialog(
				FootballManagerDetailActivity.this, R.style.MyDialog);

		public DeleteFootballMember() {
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
						// This result is replaced by the later setResult below, so the caller
						// always receives code 2 with the refresh extra.
						if (jsobj.getString("result").equals("ok")) {
							Intent intent = new Intent();
							setResult(2, intent);
							Toast.makeText(FootballManagerDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(),
									jsobj.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(FootballManagerDetailActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show();
			}

			// Runs after success, failure or a parse error alike: the caller is told to refresh
			// with code 2 and this screen closes.
			loadingDialog.dismiss();

			Intent intent = new Intent();
			intent.putExtra("result", "refresh");
			setResult(2, intent);
			finish();
		}
	}

	/**
	 * Loads the member's details; the progress bar is shown before the request starts.
	 */
	class GetFootMemberItemTask extends AsyncTask<String, Void, String> {
		public GetFootMemberItemTask() {

		}

		@Override
		protected void onPreExecute() {
			details_progressbar.setVisibility(View.VISIBLE);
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
					JSONObject jsonObject2 = new JSONObject(result);
					// Unlike the edit reply, the member fields here sit at the top level of the
					// reply.
					if (jsonObject2.getString("result").toString().trim()
							.equals("ok")) {
						String admin = jsonObject2.getString("admin");
						int age = jsonObject2.getInt("age");
						// optString gives "" for a missing key, while each getString or getInt
						// throws and aborts the whole parse into the catch, leaving the views
						// unfilled.
						String desc = jsonObject2.optString("desc");
						int height = jsonObject2.getInt("height");
						String logo = jsonObject2.optString("logo");
						String name = jsonObject2.optString("name");
						String no = jsonObject2.optString("no");
						String phone = jsonObject2.getString("phone");
						int playerid = jsonObject2.getInt("playerid");
						int teamid = jsonObject2.getInt("teamid");
						String teamname = jsonObject2.getString("teamname");
						int type = jsonObject2.getInt("type");
						int userid = jsonObject2.getInt("userid");
						int weight = jsonObject2.getInt("weight");
						String remarkname = jsonObject2.optString("remarkname");
						int iscreator = jsonObject2.getInt("iscreator");

						FootbarMemberItem footbarMemberItem = new FootbarMemberItem();
						footbarMemberItem.setAdmin(admin);
						footbarMemberItem.setAge(age);
						footbarMemberItem.setDesc(desc);
						footbarMemberItem.setHeight(height);
						footbarMemberItem.setLogo(logo);
						footbarMemberItem.setName(name);
						footbarMemberItem.setNo(no);
						footbarMemberItem.setPhone(phone);
						footbarMemberItem.setPlayerid(playerid);
						footbarMemberItem.setTeamid(teamid);
						footbarMemberItem.setTeamname(teamname);
						footbarMemberItem.setType(type);
						footbarMemberItem.setUserid(userid);
						footbarMemberItem.setWeight(weight);
						footbarMemberItem.setRemarkname(remarkname);
						footbarMemberItem.setIscreator(iscreator);

						// The "position" value is itself a JSON array text; each entry overwrites
						// the pair, so only the last entry's type and value survive, and an empty
						// array leaves both null.
						String myPosition[] = new String[2];
						String position = jsonObject2.getString("position");
						JSONArray myJson = new JSONArray(position);
						for (int j = 0; j < myJson.length(); j++) {
							JSONObject jsonObj = myJson.getJSONObject(j);
							String mytype = jsonObj.getString("type");
							String value = jsonObj.getString("value");
							myPosition[0] = mytype;
							myPosition[1] = value;
						}
						footbarMemberItem.setPosition(myPosition);

						String role = jsonObject2.getString("role");
						JSONArray myJson1 = new JSONArray(role);
						// Keeps only each role's value; the type is read but its value is not
						// kept.
						String[] myRole = new String[myJson1.length()];
						for (int k = 0; k < myJson1.length(); k++) {
							JSONObject jsonObject = myJson1.getJSONObject(k);
							jsonObject.getString("type");
							String value = jsonObject.getString("value");
							myRole[k] = value;
						}
						footbarMemberItem.setRole(myRole);

						String groupflag = jsonObject2.getString("groupflag");
						JSONArray myJson2 = new JSONArray(groupflag);
						// Group flags are plain strings in the array, copied in order.
						String myGroup[] = new String[myJson2.length()];
						for (int m = 0; m < myJson2.length(); m++) {
							myGroup[m] = myJson2.getString(m);
						}
						footbarMemberItem.setGroupflag(myGroup);
						setValue(footbarMemberItem);
						// The progress bar is hidden only on a successful load; the failure and
						// error paths leave it showing.
						details_progressbar.setVisibility(View.GONE);
					} else {
						// The server's message is logged under the "verify" tag and shown as a
						// toast.
						Log.i("verify", jsonObject2.getString("message"));
						Toast.makeText(getApplicationContext(),
								jsonObject2.getString("message"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// An empty or missing reply only shows a toast; the screen stays open with empty
				// views.
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
