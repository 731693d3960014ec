/*
 * Shows another user's profile. onCreate binds the views, reads targetuserid from the intent and,
 * when it is non-zero, shows a loading dialog and starts GetUserInfoTask with a userinfo URL built
 * from the stored user_id and login_token. The task fetches the JSON off the main thread, parses
 * it with Gson into the shared me field and then calls initViewData, which fills the name, body
 * stats, match counts, up to three positions, the avatar and the team list. Tapping the avatar
 * opens the image pager on the logo URL, tapping a team opens LookTeamActivity2 with its team id,
 * and the back button finishes the screen.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rennorex.adapter.MeTeamsAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.ME;
import com.rennorex.entity.MeTeamInfo;
import com.rennorex.entity.Player;
import com.rennorex.eventbus.EventBus;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.footapp.widget.pictureviewer.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AccessedTeamActivity extends FragmentActivity implements View.OnClickListener, APPMainActivity.OnTabActivityResultListener{
	/**返回按钮*/
	@BindView(R.id.bt_back)
	Button bt_back;
	/**用户头像*/
	@BindView(R.id.civ_avatar)
	CircleImageView civ_avatar;
	/**姓名球号*/
	@BindView(R.id.tv_name_number)
	TextView tv_name_number;
	/**年龄*/
	@BindView(R.id.tv_age)
	TextView tv_age;
	/**身高*/
	@BindView(R.id.tv_length)
	TextView tv_length;
	/**体重*/
	@BindView(R.id.tv_weight)
	TextView tv_weight;
	/**位置1*/
	@BindView(R.id.txt_me_place_one_title)
	TextView txt_me_place_one_title;
	/**位置2*/
	@BindView(R.id.txt_me_place_two_title)
	TextView txt_me_place_two_title;
	/**位置3*/
	@BindView(R.id.txt_me_place_three_title)
	TextView txt_me_place_three_title;
	/**出场*/
	@BindView(R.id.tv_appear)
	TextView tv_appear;
	/**进球*/
	@BindView(R.id.tv_goal)
	TextView tv_goal;
	/**助攻*/
	@BindView(R.id.tv_assists)
	TextView tv_assists;
	/**最佳球员*/
	@BindView(R.id.tv_mvp)
	TextView tv_mvp;
	/**俱乐部*/
	@BindView(R.id.lv_teams)
	ListViewForScrollView lv_teams;
	/**
	 * Defaults to 0 when the intent carries no extra, and 0 makes initData skip the request,
	 * leaving every view at its layout default.
	 */
	private long targetuserid;
	private LoadingDialog loadingDialog;	
	private ME me;// 用来存储从服务器获取的用户信息
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mOptions = null;
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	
	/**
	 * 控制器
	 */
	private UserTeamController mUserTeamController = ControllerFactory
			.getController(UserTeamController.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accessed_team);
		// Must follow setContentView, because the binder finds the views in this activity's own
		// layout.
		new AccessedTeamActivity$$ViewBinder<AccessedTeamActivity>().bind(Finder.ACTIVITY, this, this);
		targetuserid = getIntent().getLongExtra("targetuserid", 0);
		EventBus.INSTANCE.register(this);
		// Built before initData, so the options are ready by the time the task's result reaches
		// initViewData.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		initData();
		

	}

	private void initData() {
		// Created on every start so that GetUserInfoTask.onPostExecute always has a dialog to
		// dismiss.
		loadingDialog = new LoadingDialog(AccessedTeamActivity.this, R.style.MyDialog);
		if (targetuserid!=0) {
			loadingDialog.show();
			// For user_id "7", token "abc" and targetuserid 42 this gives PATH +
			// "userinfo?userid=7&token=abc&targetuserid=42&version=1.0"; the values are
			// concatenated without URL encoding.
			String result = ProtUtil.PATH + "userinfo?userid="
					+ SharedUtil.getString(this.getApplicationContext(), "user_id")
					+ "&token=" + SharedUtil.getString(this.getApplicationContext(), "login_token")
					+ "&targetuserid=" + targetuserid + "&version=1.0";
			new GetUserInfoTask().execute(result);
		}

	}

	/**
	 * 刷新界面
	 */
	private void initViewData() {


		// Called only with a non-null me; getUserinfo and getPlayerdata are dereferenced without
		// checks, so a missing part throws and is caught by onPostExecute, which then shows the
		// server-error toast.
		tv_name_number.setText(me.getUserinfo().getName());
		// Appending "" turns each number into a String, so setText shows the value itself rather
		// than treating an int as a string resource id.
		tv_age.setText(me.getUserinfo().getAge() + "");
		tv_length.setText(me.getUserinfo().getHeight() + "");
		tv_weight.setText(me.getUserinfo().getWeight() + "");

		Typeface fontFace = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueCE35Thin.ttf");
		tv_appear.setTypeface(fontFace);
		tv_goal.setTypeface(fontFace);
		tv_assists.setTypeface(fontFace);
		tv_mvp.setTypeface(fontFace);

		tv_appear.setText(me.getPlayerdata().getShowTimes() + "");// 出场
		tv_goal.setText(me.getPlayerdata().getGoals() + "");// 进球
		tv_assists.setText(me.getPlayerdata().getAssists() + "");// 助攻
		tv_mvp.setText(me.getPlayerdata().getMvps() + "");// 最佳

		// 位置
		setPosition();
		// 用户头像
		if (me.getUserinfo().getLogo() != null&& me.getUserinfo().getLogo().length() > 0) {
			// Only a non-null, non-empty logo URL is loaded, cached in memory and on disk through
			// mOptions; otherwise the default picture is set as the background.
			mImageLoader.displayImage(me.getUserinfo().getLogo(),
					civ_avatar, mOptions,
					mAnimateFirstListener);
		} else {
			civ_avatar.setBackgroundResource(R.drawable.person_logo_default_max);
		}

		civ_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// A one-element list opened at index 0; when the user has no logo, that element is
				// whatever getLogo returned.
				ArrayList<String> urls2 = new ArrayList<String>();
				urls2.add(me.getUserinfo().getLogo());
				imageBrower(0, urls2);

			}
		});

		// 球队信息展示
		if (me.getTeamarray() != null && me.getTeamarray().size() > 0) {
			// The adapter is set only when teams exist; the item listener below is set either way,
			// but with no adapter there are no rows to tap.
			MeTeamsAdapter mtAdapter = new MeTeamsAdapter(me.getTeamarray(),
					getApplicationContext());
			lv_teams.setAdapter(mtAdapter);
		}

		lv_teams.setFocusable(false);
		lv_teams.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes teamarray directly, which matches the rows because the adapter
				// was built from that same list.
				int teamId =	((MeTeamInfo) me.getTeamarray().get(position)).getTeamid();
				Intent intent  = new Intent(AccessedTeamActivity.this, LookTeamActivity2.class);
				intent.putExtra("teamid",  teamId);
				startActivity(intent);
			}
		});
	}
	
	
	
	// 大图浏览
		protected void imageBrower(int i, ArrayList<String> urls2) {
			// The pager receives the URL list as "image_urls" and the starting page as
			// "image_index".
			Intent intent = new Intent(AccessedTeamActivity.this,
					ImagePagerActivity.class);
			intent.putExtra("image_urls", urls2);
			intent.putExtra("image_index", i);
			startActivity(intent);
		}

	// 位置文字设置
	private void setPosition() {
		// Each position text is cut at its first space, so "A B" shows "A". Only entries 0 to 2
		// are shown and any further ones are ignored. A value with no space gives index -1, and
		// substring then throws, which ends up in onPostExecute's catch.
		List<Player.pos> list = me.getUserinfo().getPosition();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				int index = list.get(i).value.indexOf(" ");
				switch (i) {
				case 0:
					txt_me_place_one_title.setText(list.get(i).value.substring(0,
							index));
					break;
				case 1:
					txt_me_place_two_title.setText(list.get(i).value.substring(0,
							index));
					break;
				case 2:
					txt_me_place_three_title.setText(list.get(i).value.substring(
							0, index));
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Tab results are ignored by this screen.
	 */
	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		
		
	}
	
	
	/**
	 * Runs the profile request; the loading dialog is already shown by initData, so onPreExecute
	 * adds nothing.
	 */
	class GetUserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs off the UI thread; params[0] is the URL built in initData and the raw response is
		 * returned unparsed.
		 */
		@Override
		protected String doInBackground(String... params) {
			 //请求服务器得到json
			return ProtUtil.getJsonString(params[0]);	
		}

		/**
		 * Runs on the UI thread, so views can be touched here; an empty or null response only
		 * shows the toast.
		 */
		@Override
		protected void onPostExecute(String result) {
			
			if (!TextUtils.isEmpty(result)) {
				// Any exception thrown while parsing or while binding views is caught, printed and
				// reported with a toast, so a bad payload leaves the page unfilled.
				try {

					// 使用gson把json转成bean
					Gson g = new Gson();
					me = g.fromJson(result,ME.class);
					// A null parse result leaves the page unfilled and shows no toast.
					if (me != null) {
						initViewData();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(AccessedTeamActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
				
				
			} else {
				Toast.makeText(AccessedTeamActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
			
			// Reached on every path through this method, because the catch keeps parse and binding
			// errors from escaping.
			loadingDialog.dismiss();
		}
	}

	/**
	 * The binder already routes bt_back clicks here; any other id does nothing.
	 */
	@OnClick({R.id.bt_back})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back://返回按钮
			finish();
			break;
		
		default:
			break;
		}
		
	}
	
}
