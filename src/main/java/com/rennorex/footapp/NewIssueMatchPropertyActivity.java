/*
 * Lets the user finish a new match by choosing a player count, jersey colors and player groups,
 * then sends a creatematch request built from those choices and the opponent, venue and start time
 * passed in the Intent. onCreate binds the views, reads the extras and creates the lists and
 * adapters. It then starts two AsyncTasks: GetTeamColor adds the team's home and guest colors and
 * preselects a player count, and GetTeamGroup loads the player groups. Taps on colors and groups
 * toggle objects in selectColor and mySelectGroup and set flags on the displayed lists. The "all
 * members" checkbox and group selection clear each other. The OK button joins the selections into
 * the request URL and runs CreateMatchTask, and returning from the group editor (request 101)
 * reloads the groups.
 */
package com.rennorex.footapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.NewIssuematchColorGridViewAdapter;
import com.rennorex.adapter.NewIssuematchMyGroupAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.FootballEditGroupAdd;
import com.rennorex.entity.IssueMatchGroupList;
import com.rennorex.entity.NewIssueColor;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick serves the back, OK, add-color and edit-group views. The list fields below are
 * shared between the UI listeners and the AsyncTask callbacks; onPostExecute runs on the main
 * thread, so all of them are touched from that one thread.
 */
public class NewIssueMatchPropertyActivity extends BaseActivity implements View.OnClickListener {

	private RadioGroup rel_matchproperty_number;
	private RadioButton personnumber_three;
	private RadioButton personnumber_five;
	private RadioButton personnumber_seven;
	private RadioButton personnumber_eight;
	private RadioButton personnumber_nine;
	private RadioButton personnumber_eleven;

	private GridView grid_issuematchcolor_gridview;

	private NewIssuematchColorGridViewAdapter newIssuematchColorGridViewAdapter;

	private List<NewIssueColor> colorList;

	private Button btn_issue_match_property_header_left;
	private Button btn_issue_match_ok;

	// 传来的参数
	private String dsName;
	/**
	 * Defaults to 0 when the "dsTeamId" extra is absent; timeName likewise becomes 0 without
	 * "timeName".
	 */
	private int dsTeamId;
	private Long timeName;
	private String addressName;
	/**
	 * Kept in step with the radio group by the listener set in init, so it only ever holds 3, 5,
	 * 7, 8, 9 or 11; it is sent as the "type" parameter.
	 */
	private int type = 11; // 默认11人制
	private TextView txt_addFootballColor_TextView;// 最右边的加号

	// -------------我的球员分组

	private ListView lv_team_bianjigroup_list;
	private RelativeLayout rel_mygridViewRelativeLayout;
	private RelativeLayout rel_editgroup;// 编辑按钮
	private TextView txt_addFootballColor_editgroup;

	/**
	 * The same list object is handed to the group adapter; GetTeamGroup clears and refills it in
	 * place rather than replacing it.
	 */
	private List<IssueMatchGroupList> issueMatchGroupLists = null;
	private NewIssuematchMyGroupAdapter newIssuematchMyGroupAdapter;

	private Toast toast;

	/**
	 * Holds the group objects the user toggled on; their names are joined into "grouplist" when
	 * the match is created.
	 */
	private List<IssueMatchGroupList> mySelectGroup = null;

	/**
	 * Holds the tapped color objects; their names are joined into the "color" parameter.
	 */
	private List<NewIssueColor> selectColor = null;

	/**
	 * While checked, no group list is sent, whatever mySelectGroup holds.
	 */
	private CheckBox allmemebercheck;

	private ProgressBar colorgroup_progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newissuematch_property);
		App.register_activity.add(this);
		// The order matters: init needs the views found by initView, and the lists and adapters it
		// creates must exist before the tasks from initColor and initData add to them.
		initView();

		init();

		initColor();

		initData();

	}

	private void initView() {
		rel_matchproperty_number = (RadioGroup) findViewById(R.id.rel_matchproperty_number);
		personnumber_three = (RadioButton) findViewById(R.id.personnumber_three);
		personnumber_five = (RadioButton) findViewById(R.id.personnumber_five);
		personnumber_seven = (RadioButton) findViewById(R.id.personnumber_seven);
		personnumber_eight = (RadioButton) findViewById(R.id.personnumber_eight);
		personnumber_nine = (RadioButton) findViewById(R.id.personnumber_nine);
		personnumber_eleven = (RadioButton) findViewById(R.id.personnumber_eleven);

		grid_issuematchcolor_gridview = (GridView) findViewById(R.id.grid_issuematchcolor_gridview);

		btn_issue_match_property_header_left = (Button) findViewById(R.id.btn_issue_match_property_header_left);
		btn_issue_match_ok = (Button) findViewById(R.id.btn_issue_match_ok);
		txt_addFootballColor_TextView = (TextView) findViewById(R.id.txt_addFootballColor_TextView);

		txt_addFootballColor_editgroup = (TextView) findViewById(R.id.txt_addFootballColor_editgroup);

		lv_team_bianjigroup_list = (ListView) findViewById(R.id.lv_team_bianjigroup_list);

		rel_mygridViewRelativeLayout = (RelativeLayout) findViewById(R.id.rel_mygridViewRelativeLayout);

		rel_editgroup = (RelativeLayout) findViewById(R.id.rel_editgroup);

		allmemebercheck = (CheckBox) findViewById(R.id.allmemebercheck);

		colorgroup_progressbar = (ProgressBar) findViewById(R.id.colorgroup_progressbar);

		btn_issue_match_property_header_left.setOnClickListener(this);
		btn_issue_match_ok.setOnClickListener(this);

		rel_mygridViewRelativeLayout.setOnClickListener(this);

		rel_editgroup.setOnClickListener(this);
	}

	private void init() {

		dsName = getIntent().getStringExtra("dsName");
		dsTeamId = getIntent().getIntExtra("dsTeamId", 0);
		timeName = getIntent().getLongExtra("timeName", 0);
		addressName = getIntent().getStringExtra("addressName");

		// Starts checked, so by default the whole team is meant and no grouplist parameter is
		// sent.
		allmemebercheck.setChecked(true);

		colorList = new ArrayList<NewIssueColor>();
		issueMatchGroupLists = new ArrayList<IssueMatchGroupList>();

		mySelectGroup = new ArrayList<IssueMatchGroupList>();

		selectColor = new ArrayList<NewIssueColor>();

		newIssuematchColorGridViewAdapter = new NewIssuematchColorGridViewAdapter(NewIssueMatchPropertyActivity.this,
				colorList);

		grid_issuematchcolor_gridview.setAdapter(newIssuematchColorGridViewAdapter);

		newIssuematchMyGroupAdapter = new NewIssuematchMyGroupAdapter(this, issueMatchGroupLists);

		lv_team_bianjigroup_list.setAdapter(newIssuematchMyGroupAdapter);

		// Also fires when setMyColor checks a button in code, so the server's default player count
		// reaches type the same way a tap does.
		rel_matchproperty_number.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.personnumber_three:
					type = 3;
					break;
				case R.id.personnumber_five:
					type = 5;
					break;
				case R.id.personnumber_seven:
					type = 7;
					break;
				case R.id.personnumber_eight:
					type = 8;
					break;
				case R.id.personnumber_nine:
					type = 9;
					break;
				case R.id.personnumber_eleven:
					type = 11;
					break;
				}
			}

		});

		allmemebercheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only acts on checking; unchecking comes from setMyAdapter and changes nothing
				// here. Checking clears every group's flag and empties mySelectGroup, e.g. groups
				// A and B selected → both shown unselected, no grouplist sent.
				if (isChecked == true) {
					boolean ischeck = false;

					for (IssueMatchGroupList issueMatchGroupList : issueMatchGroupLists) {
						issueMatchGroupList.setIsCheck(ischeck);
					}
					mySelectGroup.clear();

					newIssuematchMyGroupAdapter.setList(issueMatchGroupLists);
					newIssuematchMyGroupAdapter.notifyDataSetChanged();
				}
			}
		});

		lv_team_bianjigroup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listtView = (ListView) parent;
				// The item comes from the adapter at that position, so the adapter's list must be
				// the one that setMyAdapter scans.
				IssueMatchGroupList issueMatchGroupList = (IssueMatchGroupList) listtView.getItemAtPosition(position);

				setMyAdapter(issueMatchGroupList);
			}
		});

		grid_issuematchcolor_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GridView gridView = (GridView) parent;
				NewIssueColor issueColor = (NewIssueColor) gridView.getItemAtPosition(position);

				setMyColorAdapter(issueColor);
			}
		});
	}

	// 设置颜色单击事件
	public void setMyColorAdapter(NewIssueColor issueColor) {
		// Matches by color name, so getColorName must not be null. Every colorList entry with the
		// tapped name gets its flag set; membership in selectColor is toggled by the tapped object
		// itself. Example: tap "red" → added, flag true; tap again → removed, flag false.
		String name = issueColor.getColorName();
		for (NewIssueColor issUe : colorList) {
			String coloNa = issUe.getColorName();
			if (name.equals(coloNa)) {
				if (selectColor.contains(issueColor)) {
					selectColor.remove(issueColor);
					issUe.setFlag(false);
				} else {
					selectColor.add(issueColor);
					issUe.setFlag(true);
				}

			}

		}

		// The adapter is given the list again and refreshed so the changed flags are drawn.
		newIssuematchColorGridViewAdapter.setList(colorList);
		newIssuematchColorGridViewAdapter.notifyDataSetChanged();
	}

	// 设置分组点击事件
	public void setMyAdapter(IssueMatchGroupList issueMatchGroupList) {

		// Choosing any group switches off "all members"; the checkbox listener ignores the
		// uncheck, so the selection made here survives.
		allmemebercheck.setChecked(false);

		String name = issueMatchGroupList.getName();
		for (IssueMatchGroupList myGro : issueMatchGroupLists) {
			String myNmae = myGro.getName();
			if (name.equals(myNmae)) {
				// Same toggle as for colors: the first tap adds the group and sets isCheck, the
				// second removes it and clears isCheck.
				if (mySelectGroup.contains(issueMatchGroupList)) {
					mySelectGroup.remove(issueMatchGroupList);
					myGro.setIsCheck(false);
				} else {
					mySelectGroup.add(issueMatchGroupList);
					myGro.setIsCheck(true);
				}

			}
		}

		newIssuematchMyGroupAdapter.setList(issueMatchGroupLists);
		newIssuematchMyGroupAdapter.notifyDataSetChanged();
	}

	// 初始化队服颜色
	private void initColor() {
		{ // 获取主客颜色
			String gettingTeamColorPath = ProtUtil.PATH + "getmatchtype.json?" + "userid="
					+ SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
					+ SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid="
					+ SharedUtil.getString(getApplicationContext(), "create_team_id");

			// The parsed colors and default type are applied in GetTeamColor.onPostExecute through
			// setMyColor.
			new GetTeamColor().execute(gettingTeamColorPath);
		}
	}

	// 单击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_issue_match_property_header_left:
			// 左上角的返回键
			finish();
			break;
		case R.id.btn_issue_match_ok:
			// 创建比赛
			setCreateMathch();
			break;
		case R.id.rel_mygridViewRelativeLayout:
			// 点击加号
			setColor();
			break;
		case R.id.rel_editgroup:
			// 编辑分组

			Intent intent = new Intent(this, NewFootballEditGroupActivity.class);
			// Request code 101 is matched in onActivityResult, which reloads the groups whatever
			// the resultCode is.
			startActivityForResult(intent, 101);

			break;
		}
	}

	// 从服务器上获取数据

	private void initData() {

		String getGroupPath = ProtUtil.PATH + "playergroup?" + "userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid="
				+ SharedUtil.getString(getApplicationContext(), "create_team_id");

		new GetTeamGroup().execute(getGroupPath);
	}

	// 添加颜色
	public void setColor() {
		// The callback runs only after the dialog has accepted a non-empty name not already in
		// colorList.
		editColorNameDialog footDialog = new editColorNameDialog(NewIssueMatchPropertyActivity.this,
				R.style.phone_dialog, new CallBackInterface() {

					@Override
					public void callBackFunction(String string) {
						NewIssueColor newIssueColor = new NewIssueColor();
						newIssueColor.setColorName(string);
						newIssueColor.setFlag(false);
						// A new color is added unselected; the user must tap it to include it in
						// the request.
						colorList.add(newIssueColor);

						newIssuematchColorGridViewAdapter.setList(colorList);
						newIssuematchColorGridViewAdapter.notifyDataSetChanged();
					}
				});

		footDialog.show();
	}

	// 设置颜色
	private void setMyColor(String homeColor, String guestcolor, String defaultType) {

		// An empty or null color is skipped, e.g. homecolor "red" with an empty guestcolor gives a
		// single entry.
		if (!TextUtils.isEmpty(homeColor)) {
			NewIssueColor newIssueColor = new NewIssueColor();
			newIssueColor.setColorName(homeColor);
			newIssueColor.setFlag(false);
			colorList.add(newIssueColor);
		}
		if (!TextUtils.isEmpty(guestcolor)) {

			NewIssueColor newIssueColor = new NewIssueColor();
			newIssueColor.setColorName(guestcolor);
			newIssueColor.setFlag(false);
			colorList.add(newIssueColor);
		}

		newIssuematchColorGridViewAdapter.setList(colorList);
		newIssuematchColorGridViewAdapter.notifyDataSetChanged();

		// A number outside 3, 5, 7, 8, 9, 11 checks nothing and leaves type as it was (11 at
		// start). Text that is not a number throws NumberFormatException into GetTeamColor's
		// catch, after the colors above are already shown.
		if (!TextUtils.isEmpty(defaultType)) {
			int myChe = Integer.parseInt(defaultType);
			switch (myChe) {
			case 3:
				personnumber_three.setChecked(true);
				break;

			case 5:
				personnumber_five.setChecked(true);
				break;
			case 7:
				personnumber_seven.setChecked(true);

				break;
			case 8:
				personnumber_eight.setChecked(true);
				break;
			case 9:
				personnumber_nine.setChecked(true);
				break;
			case 11:
				personnumber_eleven.setChecked(true);
				break;
			default:
				break;
			}
		} else {
			// With no default from the server, eleven players is selected.
			personnumber_eleven.setChecked(true);
		}

	}

	// 创建比赛
	private void setCreateMathch() {
		// 加群组参数，加颜色参数，加人数参数
		String groupNames = "";
		// Names are joined with trailing commas, e.g. groups "A" and "B" give "A,B," and the
		// substring below cuts it to "A,B". Nothing selected leaves "" and skips the cut.
		for (int i = 0; i < mySelectGroup.size(); i++) {
			IssueMatchGroupList groupList = mySelectGroup.get(i);
			groupNames += groupList.getName() + ",";
		}
		if (!TextUtils.isEmpty(groupNames)) {
			groupNames = groupNames.substring(0, groupNames.length() - 1).trim();
		}

		String colorNames = "";
		for (int i = 0; i < selectColor.size(); i++) {
			NewIssueColor newIssueColor = selectColor.get(i);

			colorNames += newIssueColor.getColorName() + ",";

		}
		if (!TextUtils.isEmpty(colorNames)) {
			colorNames = colorNames.substring(0, colorNames.length() - 1).trim();
		}

		boolean myCheck = allmemebercheck.isChecked();

		StringBuilder result = new StringBuilder();

		result.append(ProtUtil.PATH + "creatematch?");
		result.append("userid=").append(SharedUtil.getString(getApplicationContext(), "user_id")).append("&");
		result.append("token=").append(SharedUtil.getString(getApplicationContext(), "login_token")).append("&");
		result.append("teamid=").append(SharedUtil.getString(getApplicationContext(), "create_team_id")).append("&");
		// Free-text values go through encodeParam; the ids, token and numbers are appended as they
		// are.
		result.append("rivalname=").append(encodeParam(dsName)).append("&");
		result.append("rivalid=").append(dsTeamId).append("&");
		result.append("groudname=").append(encodeParam(addressName)).append("&");
		result.append("starttimems=").append(timeName).append("&");
		result.append("type=").append(type);

		// 选择全体队员时不传分组
		if (!myCheck && !TextUtils.isEmpty(groupNames)) {
			result.append("&grouplist=").append(encodeParam(groupNames));
		}

		// With no color selected, the color parameter is left out.
		if (!TextUtils.isEmpty(colorNames)) {
			result.append("&color=").append(encodeParam(colorNames));
		}

		String url = result.toString();

		new CreateMatchTask().execute(url);
	}

	private String encodeParam(String value) {
		try {
			// String.valueOf turns null into the text "null" before encoding. UTF-8 is always
			// supported, so the raw fallback is not reached in practice.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	// 显示提示框
	private void showNotification(String hihtString) {
		// Shows the message in the container with id mLyout in this activity's layout.
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop, R.id.mLyout).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:

			// The reload builds new group objects with isCheck false, so the old selection is
			// dropped to match what will be displayed.
			mySelectGroup.clear();
			initData();
			break;

		default:
			break;
		}
	}

	public class GetTeamGroup extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			// Clearing before each load makes a reload replace the groups rather than add to them.
			// This matters because onActivityResult loads again. The adapter is told of the clearing.
			issueMatchGroupLists.clear();
			newIssuematchMyGroupAdapter.notifyDataSetChanged();
			// The bar is hidden at the end of onPostExecute on every path, since parse errors are
			// caught inside it.
			colorgroup_progressbar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			// params[0] is the full request URL built in initData.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// TextUtils.isEmpty covers both null and "", and both show the server-error notice.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);

					// A result other than "ok", or a null data field, leaves the cleared list
					// empty and shows no message.
					if (jsobj.getString("result").equals("ok")) {
						if (!jsobj.isNull("data")) {

							JSONArray ja_name = jsobj.getJSONArray("data");
							for (int i = 0; i < ja_name.length(); i++) {
								JSONObject joc = ja_name.getJSONObject(i);
								String myGoru = joc.getString("name");
								JSONArray jsonArray = joc.getJSONArray("playerlist");
								IssueMatchGroupList issueMatchGroupList = new IssueMatchGroupList();
								List<FootballEditGroupAdd> myListAdd = new ArrayList<FootballEditGroupAdd>();
								for (int j = 0; j < jsonArray.length(); j++) {
									JSONObject jsonObject2 = jsonArray.getJSONObject(j);
									FootballEditGroupAdd footbarMemberAdd = new FootballEditGroupAdd();
									footbarMemberAdd.setDesc(jsonObject2.getString("desc"));
									footbarMemberAdd.setLogo(jsonObject2.getString("logo"));
									footbarMemberAdd.setName(jsonObject2.getString("name"));
									footbarMemberAdd.setPlayerid(jsonObject2.getInt("playerid"));
									footbarMemberAdd.setUserid(jsonObject2.getInt("userid"));
									// "no" is optional and becomes -1 when absent. The other
									// player keys are required; a missing one throws
									// JSONException, which the catch below only logs.
									footbarMemberAdd.setNo(jsonObject2.optInt("no", -1));

									footbarMemberAdd.setFlag(false);
									myListAdd.add(footbarMemberAdd);
								}

								issueMatchGroupList.setName(myGoru);
								issueMatchGroupList.setFootballEditGroupAddList(myListAdd);
								// Loaded groups start unselected, matching the cleared
								// mySelectGroup.
								issueMatchGroupList.setIsCheck(false);
								issueMatchGroupLists.add(issueMatchGroupList);
							}

							newIssuematchMyGroupAdapter.setList(issueMatchGroupLists);
							newIssuematchMyGroupAdapter.notifyDataSetChanged();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}

			colorgroup_progressbar.setVisibility(View.GONE);
		}

	}

	public class GetTeamColor extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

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
						// Each key is read with getString, so a missing one throws and the whole
						// response is ignored by the catch.
						String homeColor = jsobj.getString("homecolor");
						String guestcolor = jsobj.getString("guestcolor");
						String defaultType = jsobj.getString("defaultType");
						setMyColor(homeColor, guestcolor, defaultType);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}

		}

	}

	// 创建比赛
	class CreateMatchTask extends AsyncTask<String, Void, String> {
		/**
		 * The dialog is created and shown when the task object is constructed on the main thread,
		 * and dismissed at the end of onPostExecute whatever the outcome.
		 */
		private ProgressDialog progressDialog = ProgressDialog.show(NewIssueMatchPropertyActivity.this, "", "正在创建比赛");

		@Override
		protected void onPreExecute() {
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// An empty or unparsable result throws here and is caught below, which shows the
				// generic server-error notice.
				JSONObject jsobj = new JSONObject(result);

				if (jsobj.getString("result").equals("ok")) {

					String hihtStr = "比赛创建成功！";
					showNotification(hihtStr);
					// The event is posted before App.exitRegister(); this activity added itself to
					// App.register_activity in onCreate.
					EventBus.INSTANCE.post(new TeamDataLoadedEvent());

					App.exitRegister();

				} else {
					// On failure the server's "message" text is shown. If that key is missing, the
					// exception is caught and a generic server error is shown.
					String hihtStr = jsobj.getString("message");
					showNotification(hihtStr);
				}

			} catch (Exception e) {
				e.printStackTrace();
				showNotification("服务器异常！");
			}
			progressDialog.dismiss();
		}
	}

	// 添加颜色名称对话框
	public class editColorNameDialog extends Dialog {
		private Context context;
		private CallBackInterface callBackInterface;
		/**
		 * colorName keeps the last accepted name; the callback receives the same value.
		 */
		public EditText dialog_editcolor_vale;
		public Button dialog_editcolor_cancel;
		public Button dialog_editcolor_phone;
		public String colorName;

		public editColorNameDialog(Context context, int theme, CallBackInterface callBackInterfac) {
			super(context, theme);
			this.context = context;
			this.callBackInterface = callBackInterfac;

			setContentView(R.layout.dialog_editcolorname);

			dialog_editcolor_vale = (EditText) findViewById(R.id.dialog_editcolor_vale);

			dialog_editcolor_cancel = (Button) findViewById(R.id.dialog_editcolor_cancel);
			dialog_editcolor_phone = (Button) findViewById(R.id.dialog_editcolor_phone);

			dialog_editcolor_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					editColorNameDialog.this.dismiss();
				}
			});

			dialog_editcolor_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The check is an exact, case-sensitive match against colorList, so "Red" and
					// "red" are both accepted. On an empty or duplicate name a toast is shown and
					// the dialog stays open; otherwise the callback runs first and the dialog is
					// dismissed after it.
					String myStr = dialog_editcolor_vale.getText().toString();
					if (!TextUtils.isEmpty(myStr)) {
						for (NewIssueColor colorNewIs : colorList) {
							String nmae = colorNewIs.getColorName();
							if (nmae.equals(myStr)) {
								// The toast is stored in the activity's toast field, shared with
								// the empty-name message below.
								toast = Toast.makeText(context, "已经有这个颜色啦！", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								return;
							}
						}
						colorName = myStr;
						callBackInterface.callBackFunction(colorName);

						editColorNameDialog.this.dismiss();
					} else {
						toast = Toast.makeText(context, "球衣颜色不能为空！", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

				}
			});
		}

	}

}
