/*
 * Shows one team's profile screen: a header with the team's name and logo, four tabs that swap
 * fragments into one container, and a join button whose state follows the server's membership
 * data. On create it requests team details for the team id stored in SharedUtil. The response
 * fills the shared ProtUtil.tIntro, picks the starting tab, sets up the join button and then loads
 * that tab. Tab and join clicks go through one click listener. Sending a join request runs a
 * second task that switches the button to its pending state on success.
 */
package com.rennorex.footapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.fragment.FragmentData;
import com.rennorex.fragment.FragmentIntro;
import com.rennorex.fragment.FragmentResult;
import com.rennorex.fragment.FragmentSpace;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.StickyScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

/**
 * Registers itself with StickyScrollView so that reaching the bottom of the scroll content calls
 * onBottom.
 */
public class LookTeamActivity extends FragmentActivity implements StickyScrollView.OnGetBottomListener {

	// 注册引用
	private Button btn_content_head_left;
	private Button btn_jiaru;
	private ImageView backg;
	private TextView txt_content_head_team_name;
	private TextView txt_option_intro;
	private TextView txt_option_result;
	private TextView txt_option_data;
	private TextView txt_option_space;
	private TextView txt_option_intro_ok;
	private TextView txt_option_result_ok;
	private TextView txt_option_data_ok;
	private TextView txt_option_space_ok;
	private ImageView img_content_head_team_logo;
	private StickyScrollView ScrollView;

	/**
	 * Logos load through the shared ImageLoader singleton; mOptions is null until onCreate builds
	 * it, and displayImage is only reached later from the team-data response.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;

	// 处理4个片段
	public static int intro;
	public static int result;
	public static int data;
	public static int space;

	FragmentTransaction ft = null;
	/**
	 * One instance of each tab fragment is created with the activity, each given "look", and the
	 * same instances are reused on every tab switch.
	 */
	FragmentIntro f_intro = new FragmentIntro("look");
	FragmentResult f_result = new FragmentResult("look");
	FragmentData f_data = new FragmentData("look");
	FragmentSpace f_apace = new FragmentSpace("look");

	/**
	 * Index of the tab to show: 0 intro, 1 result, 2 data, 3 space. It starts at 1, but the
	 * team-data response sets it again before the first fragment is loaded.
	 */
	int count = 1;

	/**
	 * Shared click handler for the back button, the four tab labels and the join button. It clears
	 * all tab highlights first, and each tab case then highlights its own label before calling
	 * replaceFra.
	 */
	View.OnClickListener l = new View.OnClickListener() {
		// Holds the description field of the most recently opened join dialog; the send button
		// reads its text when pressed.
		private EditText ed;

		@Override
		public void onClick(View v) {
			clearColor();
			switch (v.getId()) {
			case R.id.btn_content_head_left:
				finish();
				break;
			case R.id.txt_option_intro:
				txt_option_intro.setTextColor(getResources().getColor(R.color.option));
				txt_option_intro_ok.setBackgroundResource(R.color.option);
				count = 0;
				replaceFra(count);
				break;
			case R.id.txt_option_result:
				txt_option_result.setTextColor(getResources().getColor(R.color.option));
				txt_option_result_ok.setBackgroundResource(R.color.option);
				count = 1;
				replaceFra(count);
				break;
			case R.id.txt_option_data:
				txt_option_data.setTextColor(getResources().getColor(R.color.option));
				txt_option_data_ok.setBackgroundResource(R.color.option);
				count = 2;
				replaceFra(count);
				break;
			case R.id.txt_option_space:
				txt_option_space.setTextColor(getResources().getColor(R.color.option));
				txt_option_space_ok.setBackgroundResource(R.color.option);
				count = 3;
				replaceFra(count);
				break;
			case R.id.btn_jiaru:
				AlertDialog.Builder mbuilder = new AlertDialog.Builder(LookTeamActivity.this);
				View vd = LayoutInflater.from(getApplicationContext()).inflate(R.layout.join_team_dialog, null);
				ed = (EditText) vd.findViewById(R.id.etxt_join_team_desc);
				// Prefills the description with "我是" followed by the stored user name, which the
				// user can edit before sending.
				ed.setText("我是" + SharedUtil.getString(getApplicationContext(), "user_name"));
				mbuilder.setView(vd);
				mbuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				mbuilder.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the description is passed through Uri.encode; user id, token and
						// team id are appended as stored. The team id is the create_team_id that
						// the team-data response wrote back.
						new JoinTeamTask().execute(ProtUtil.PATH + "jointeam?" + "userid=" + SharedUtil.getString(getApplicationContext(), "user_id") + "&token=" + SharedUtil.getString(getApplicationContext(), "login_token")
								+ "&teamid=" + SharedUtil.getString(getApplicationContext(), "create_team_id") + "&desc=" + Uri.encode(ed.getText().toString()));
					}
				});
				mbuilder.create().show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_team);
		// Loading, failed and empty-URI logos all fall back to the default team logo, and loaded
		// images are cached in memory and on disk.
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.team_logo_default_normal).showImageOnFail(R.drawable.team_logo_default_normal).showImageForEmptyUri(R.drawable.team_logo_default_normal)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		// Resets the four static tab fields to 0 each time this activity is created.
		intro = 0;
		result = 0;
		data = 0;
		space = 0;
		// initView must run before addListener, which uses the tab views and join button without
		// null checks; initData runs last so its response finds the views already bound.
		initView();
		addListener();
		initData();
	}

	private void initView() {
		btn_jiaru = (Button) findViewById(R.id.btn_jiaru);
		ScrollView = (StickyScrollView) findViewById(R.id.ScrollView);
		ScrollView.setBottomListener(this);
		backg = (ImageView) findViewById(R.id.backg);
		// The background image is handed to the scroll view for its parallax effect.
		ScrollView.setImageViewToParallax(backg);
		backg.setImageResource(R.drawable.toolbar_background);
		txt_content_head_team_name = (TextView) findViewById(R.id.txt_content_head_team_name);
		txt_option_data = (TextView) findViewById(R.id.txt_option_data);
		txt_option_intro = (TextView) findViewById(R.id.txt_option_intro);
		txt_option_result = (TextView) findViewById(R.id.txt_option_result);
		txt_option_space = (TextView) findViewById(R.id.txt_option_space);
		txt_option_data_ok = (TextView) findViewById(R.id.txt_option_data_ok);
		txt_option_intro_ok = (TextView) findViewById(R.id.txt_option_intro_ok);
		txt_option_result_ok = (TextView) findViewById(R.id.txt_option_result_ok);
		txt_option_space_ok = (TextView) findViewById(R.id.txt_option_space_ok);
		btn_content_head_left = (Button) findViewById(R.id.btn_content_head_left);
		btn_content_head_left = (Button) findViewById(R.id.btn_content_head_left);
		img_content_head_team_logo = (ImageView) findViewById(R.id.img_content_head_team_logo);
	}

	private void addListener() {
		// Only the back button is null-checked; the other views are assumed present in the layout.
		if (btn_content_head_left != null) {
			btn_content_head_left.setOnClickListener(l);
		}
		txt_option_data.setOnClickListener(l);
		txt_option_intro.setOnClickListener(l);
		txt_option_result.setOnClickListener(l);
		txt_option_space.setOnClickListener(l);
		//创建按钮监听
		btn_jiaru.setOnClickListener(l);
	}

	private void initData() {
		// 获得球队详细信息
		TeamListInfoClickTask login = new TeamListInfoClickTask();
		// User id, token and team id come from SharedUtil and are concatenated into the query
		// without encoding.
		login.execute(ProtUtil.PATH + "teamdata?" + "userid=" + SharedUtil.getString(getApplicationContext(), "user_id") + "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid="
				+ SharedUtil.getString(getApplicationContext(), "create_team_id"));
	}

	/**
	 * Rebuilds the tab highlight and swaps the matching fragment into fra_content_main_content. An
	 * index outside 0 to 3 leaves every tab unhighlighted and commits an empty transaction.
	 */
	private void replaceFra(int count) {
		clearColor();
		ft = getSupportFragmentManager().beginTransaction();
		switch (count) {
		case 0:
			txt_option_intro.setTextColor(getResources().getColor(R.color.option));
			txt_option_intro_ok.setBackgroundResource(R.color.option);
			ft.replace(R.id.fra_content_main_content, f_intro);
			break;
		case 1:
			txt_option_result.setTextColor(getResources().getColor(R.color.option));
			txt_option_result_ok.setBackgroundResource(R.color.option);
			ft.replace(R.id.fra_content_main_content, f_result);
			break;
		case 2:
			txt_option_data.setTextColor(getResources().getColor(R.color.option));
			txt_option_data_ok.setBackgroundResource(R.color.option);
			ft.replace(R.id.fra_content_main_content, f_data);
			break;
		case 3:
			txt_option_space.setTextColor(getResources().getColor(R.color.option));
			txt_option_space_ok.setBackgroundResource(R.color.option);
			ft.replace(R.id.fra_content_main_content, f_apace);
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets this run from an AsyncTask callback even after the
		// activity's state has been saved, where commit would throw IllegalStateException.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Resets every tab label to white text and every underline to the header background color.
	 */
	private void clearColor() {
		txt_option_intro.setTextColor(getResources().getColor(R.color.white));
		txt_option_intro_ok.setBackgroundResource(R.color.headerbg);
		txt_option_result.setTextColor(getResources().getColor(R.color.white));
		txt_option_result_ok.setBackgroundResource(R.color.headerbg);
		txt_option_data.setTextColor(getResources().getColor(R.color.white));
		txt_option_data_ok.setBackgroundResource(R.color.headerbg);
		txt_option_space.setTextColor(getResources().getColor(R.color.white));
		txt_option_space_ok.setBackgroundResource(R.color.headerbg);
	}

	@Override
	public void onBottom() {
		// Sends a broadcast with the action "isOnBottom" and no extras each time the scroll view
		// reports reaching the bottom.
		Intent intent = new Intent("isOnBottom");
		sendBroadcast(intent);

	}

	/**
	 * Fetches the team details: doInBackground returns the raw response text, and onPostExecute
	 * does all parsing and view updates on the UI thread.
	 */
	class TeamListInfoClickTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null or empty response is ignored silently, leaving the header, join button and
			// fragment area unfilled.
			boolean empty = TextUtils.isEmpty(result);
			try {
				if (!empty) {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						// Each getString or getInt throws JSONException for a missing key. The
						// catch below then stops processing, so fields set before the failing key
						// stay in tIntro and no fragment is loaded.
						ProtUtil.tIntro.setAreaname(jsobj.getString("areaname"));
						ProtUtil.tIntro.setBuilddate(jsobj.getString("builddate"));

						ProtUtil.tIntro.setBuildlength(jsobj.getString("buildlength"));
						ProtUtil.tIntro.setGround(jsobj.getString("ground"));
						ProtUtil.tIntro.setGuestcolor(jsobj.getString("guestcolor"));
						ProtUtil.tIntro.setHomecolor(jsobj.getString("homecolor"));
						ProtUtil.tIntro.setIntroduction(jsobj.getString("introduction"));
						ProtUtil.tIntro.setIsadmin(jsobj.getInt("isadmin"));

						ProtUtil.tIntro.setIsjoin(jsobj.getInt("isjoin"));
						ProtUtil.tIntro.setLogo(jsobj.getString("logo"));
						ProtUtil.tIntro.setTeam_id(jsobj.getString("teamid"));
						ProtUtil.tIntro.setName(jsobj.getString("name"));
						// Overwrites the stored team id with the one returned by the server; the
						// join request reads this value back later.
						SharedUtil.putString(getApplicationContext(), "create_team_id", jsobj.getString("teamid")); // 创建的球队ID
						SharedUtil.putString(getApplicationContext(), "is_join", jsobj.getString("isjoin"));
						ProtUtil.tIntro.setType(jsobj.getString("type"));
						ProtUtil.tIntro.setChecking(jsobj.getInt("checking"));
						// isopenrequest is read as a string and parsed, so a non-numeric value
						// throws NumberFormatException, which is caught below like the JSON
						// errors.
						ProtUtil.tIntro.setIsopenrequest(Integer.parseInt(jsobj.getString("isopenrequest")));
						txt_content_head_team_name.setText(ProtUtil.tIntro.getName());
						if (!TextUtils.isEmpty(ProtUtil.tIntro.getLogo())) {
							mImageLoader.displayImage(ProtUtil.tIntro.getLogo(), img_content_head_team_logo, mOptions, mAnimateFirstListener);
						} else {
							img_content_head_team_logo.setBackgroundResource(R.drawable.team_logo_default_normal);
						}
						// 判断球队管理，成员，数据，球场的显示跳转
						if (ProtUtil.tIntro.getIsjoin() == 1) {
							count = 1;
							txt_option_result.setTextColor(getResources().getColor(R.color.option));
							txt_option_result_ok.setBackgroundResource(R.color.option);
						} else {
							count = 0;
							txt_option_intro.setTextColor(getResources().getColor(R.color.option));
							txt_option_intro_ok.setBackgroundResource(R.color.option);
						}
						
						// With requests open, checking -1 enables the button, while 0 and 1
						// disable it with pending or joined text; any other checking value leaves
						// the button as laid out. With requests closed, the button is disabled.
						if(ProtUtil.tIntro.getIsopenrequest()==1){
							//-1=创建通过/未申请，0=已申请，1=已加入
							switch(ProtUtil.tIntro.getChecking()){
								case -1:
									//可以申请加入
									btn_jiaru.setBackgroundResource(R.drawable.register_next);
									btn_jiaru.setText("申请加入");
									btn_jiaru.setEnabled(true);			
									break;
								case 0:
									//可以进行申请审核等提示
									btn_jiaru.setBackgroundResource(R.drawable.btn_next_disabled);
									btn_jiaru.setText("审核中");
									btn_jiaru.setEnabled(false);	
									break;
								case 1:
									//可以进行已经加入的提示
									btn_jiaru.setBackgroundResource(R.drawable.btn_next_disabled);
									btn_jiaru.setText("已加入");
									btn_jiaru.setEnabled(false);	
									break;
							}
						}else{
							//禁用加入按钮
							btn_jiaru.setBackgroundResource(R.drawable.btn_next_disabled);
							btn_jiaru.setText("球队暂不招新");
							btn_jiaru.setEnabled(false);	
						}
						// The chosen tab is loaded only after tIntro has been filled, and
						// ProtUtil.is_not_team is set after it.
						replaceFra(count);
						ProtUtil.is_not_team = true;
					} else {
						// A non-ok result shows the server's message as a toast.
						Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the join request built by the dialog's send button and updates the join button from
	 * the reply.
	 */
	class JoinTeamTask extends AsyncTask<String, Void, String> {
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
						Toast.makeText(getApplicationContext(), "申请成功！", Toast.LENGTH_SHORT).show();
						//申请成功
						ProtUtil.tIntro.setChecking(0);
						btn_jiaru.setBackgroundResource(R.drawable.btn_next_disabled);
						btn_jiaru.setText("审核中");
						btn_jiaru.setEnabled(false);	
					} else {
						Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
						Log.i("verify", jsobj.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A null or empty response is reported as a server error, whereas the team-data
				// task ignores it.
				Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
			}

		}
	}

}
