/*
 * Shows one player's profile, fetched from the server for the user id passed in the launching
 * intent. onCreate builds the image options, reads the id, binds the views, then starts
 * GetUserInfoTask. The task downloads the JSON on a background thread, parses it with Gson into an
 * ME object and stores it in the shared static ProtUtil.me. Only after that store does
 * initViewData read ProtUtil.me to fill the header, body data, positions (via setPosition), the
 * joined-teams list and up to three liked teams. An empty or failed download shows a short toast
 * and leaves the views unfilled.
 */
package com.rennorex.footapp;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.adapter.MeTeamsAdapter;
import com.rennorex.entity.ME;
import com.rennorex.entity.Player;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 
 * 简单说明： 查看球员信息activity
 * 
 */
public class LookMeActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_look_header_left;// 标题栏左侧的按钮
	private Button btn_look_header_right;// 标题栏右侧的按钮
	private ImageView img_look_header_team_logo;// 标题栏左下角的球员头像
	private TextView txt_look_head_team_name;// 标题栏左下角的球员名字

	private TextView txt_look_weight_value;// 体重数值
	private TextView txt_look_height_value;// 身高数值
	private TextView txt_look_age_value;// 年龄数值

	private RelativeLayout rel_look_place_one;// 场上位置所在的layout
	private RelativeLayout rel_look_place_two;// 场上位置所在的layout
	private RelativeLayout rel_look_place_three;// 场上位置所在的layout

	private TextView txt_look_place_one_title;// 场上位置标题
	private TextView txt_look_place_two_title;// 场上位置标题
	private TextView txt_look_place_three_title;// 场上位置标题
	private TextView txt_look_place_one_value;// 场上位置数值
	private TextView txt_look_place_two_value;// 场上位置数值
	private TextView txt_look_place_three_value;// 场上位置数值

	private TextView txt_look_patch_appear_value;// 出场数值
	private TextView txt_look_patch_goal_value;// 进球数值
	private TextView txt_look_patch_assist_value;// 助攻数值
	private TextView txt_look_patch_mvp_value;// MVP数值
	private TextView txt_look_patch_yellow_card_value;// 黄牌数值
	private TextView txt_look_patch_red_card_value;// 红牌数值

	private ListViewForScrollView lv_look_teams;// 展示地球员加入的所有球队信息

	private TextView txt_me_like_team_hint;// 喜欢的球队提示信息
	private TextView txt_like_team_one;// 第一个喜欢的球队
	private TextView txt_like_team_two;// 第二个喜欢的球队
	private TextView txt_like_team_three;// 第三个喜欢的球队
	private ImageView img_like_team_one;// 第一个喜欢的球队的球队徽
	private ImageView img_like_team_two;// 第二个喜欢的球队的球队徽
	private ImageView img_like_team_three;// 第三个喜欢的球队的球队徽
	private LinearLayout line_selected_like_team;// 喜欢的球队的线性布局

	/**
	 * Stays -1 when the intent carries no "user_id" extra, and that value is then sent unchanged
	 * as targetuserid.
	 */
	int user_id = -1;// 标识当前正在查看的球员的id

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built in onCreate, and every displayImage call in this class passes it, so all loaded images
	 * share the same placeholder and caching.
	 */
	private DisplayImageOptions mOptions = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_me);
		// The same default portrait covers loading, failed loads and empty URIs, and images are
		// cached in memory and on disk with EXIF orientation honoured.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_max)
				.showImageOnFail(R.drawable.person_logo_default_max)
				.showImageForEmptyUri(R.drawable.person_logo_default_max)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		// Read before initData, since the request URL embeds it.
		user_id = getIntent().getIntExtra("user_id", -1);
		// Views must be bound before initData, because the task's result is written straight into
		// these fields.
		initView();
		initData();
	}

	/** 初始化view */
	private void initView() {
		txt_me_like_team_hint = (TextView) findViewById(R.id.txt_me_like_team_hint);
		txt_like_team_one = (TextView) findViewById(R.id.txt_like_team_one);
		txt_like_team_two = (TextView) findViewById(R.id.txt_like_team_two);
		txt_like_team_three = (TextView) findViewById(R.id.txt_like_team_three);

		// Loaded once here and applied only to the six match-stat values below.
		Typeface fontFace = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueCE35Thin.ttf");

		img_like_team_one = (ImageView) findViewById(R.id.img_like_team_one);
		img_like_team_two = (ImageView) findViewById(R.id.img_like_team_two);
		img_like_team_three = (ImageView) findViewById(R.id.img_like_team_three);
		line_selected_like_team = (LinearLayout) findViewById(R.id.line_selected_like_team);

		img_look_header_team_logo = (ImageView) findViewById(R.id.img_look_header_team_logo);
		btn_look_header_right = (Button) findViewById(R.id.btn_look_header_right);
		btn_look_header_left = (Button) findViewById(R.id.btn_look_header_left);
		txt_look_weight_value = (TextView) findViewById(R.id.txt_look_weight_value);
		txt_look_height_value = (TextView) findViewById(R.id.txt_look_height_value);
		txt_look_age_value = (TextView) findViewById(R.id.txt_look_age_value);
		rel_look_place_one = (RelativeLayout) findViewById(R.id.rel_look_place_one);
		rel_look_place_two = (RelativeLayout) findViewById(R.id.rel_look_place_two);
		rel_look_place_three = (RelativeLayout) findViewById(R.id.rel_look_place_three);
		txt_look_place_one_title = (TextView) findViewById(R.id.txt_look_place_one_title);
		txt_look_place_two_title = (TextView) findViewById(R.id.txt_look_place_two_title);
		txt_look_place_three_title = (TextView) findViewById(R.id.txt_look_place_three_title);

		txt_look_place_one_value = (TextView) findViewById(R.id.txt_look_place_one_value);
		txt_look_place_two_value = (TextView) findViewById(R.id.txt_look_place_two_value);
		txt_look_place_three_value = (TextView) findViewById(R.id.txt_look_place_three_value);

		txt_look_patch_appear_value = (TextView) findViewById(R.id.txt_look_patch_appear_value);
		txt_look_patch_appear_value.setTypeface(fontFace);
		txt_look_patch_goal_value = (TextView) findViewById(R.id.txt_look_patch_goal_value);
		txt_look_patch_goal_value.setTypeface(fontFace);
		txt_look_patch_assist_value = (TextView) findViewById(R.id.txt_look_patch_assist_value);
		txt_look_patch_assist_value.setTypeface(fontFace);
		txt_look_patch_mvp_value = (TextView) findViewById(R.id.txt_look_patch_mvp_value);
		txt_look_patch_mvp_value.setTypeface(fontFace);
		txt_look_patch_yellow_card_value = (TextView) findViewById(R.id.txt_look_patch_yellow_card_value);
		txt_look_patch_yellow_card_value.setTypeface(fontFace);
		txt_look_patch_red_card_value = (TextView) findViewById(R.id.txt_look_patch_red_card_value);
		txt_look_patch_red_card_value.setTypeface(fontFace);

		lv_look_teams = (ListViewForScrollView) findViewById(R.id.lv_look_teams);
		txt_look_head_team_name = (TextView) findViewById(R.id.txt_look_head_team_name);

		lv_look_teams.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/** 加载数据 */
	private void initData() {
		GetUserInfoTask getUserInfoTask = new GetUserInfoTask();
		// The request identifies the viewer by the user_id and login_token stored in shared
		// preferences, and names the viewed player through targetuserid. The task's single
		// argument is this full URL.
		getUserInfoTask.execute(ProtUtil.PATH
				+ "userinfo?userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token")
				+ "&targetuserid=" + user_id);
	}

	@Override
	public void onClick(View v) {
		// Only the left header button has a case, and it closes the screen. The right button is
		// registered as well, but with no case a click on it does nothing.
		switch (v.getId()) {
		case R.id.btn_look_header_left:
			finish();
			break;
		}
	}

	/** 初始化数据 */
	private void initViewData() {
		// Reads ProtUtil.me, which the task has just replaced, so this must run only after
		// onPostExecute assigns it.
		setPosition();
		// With a null or empty team array no adapter is set, and the list keeps whatever it had.
		if (ProtUtil.me.getTeamarray() != null
				&& ProtUtil.me.getTeamarray().size() > 0) {
			Log.i("me", "我加入的所有球队数量：" + ProtUtil.me.getTeamarray().size());
			MeTeamsAdapter mtAdapter = new MeTeamsAdapter(ProtUtil.me
					.getTeamarray(), getApplicationContext());
			lv_look_teams.setAdapter(mtAdapter);
		}

		// Listeners are attached here rather than in initView, so the header buttons react only
		// after a successful load.
		if (btn_look_header_left != null) {
			btn_look_header_left.setOnClickListener(this);
		}
		if (btn_look_header_right != null) {
			btn_look_header_right.setOnClickListener(this);
		}
		// A null or empty logo URL sets the default portrait as the background instead of starting
		// a download.
		if (ProtUtil.me.getUserinfo().getLogo() != null
				&& ProtUtil.me.getUserinfo().getLogo().length() > 0) {
			mImageLoader.displayImage(ProtUtil.me.getUserinfo().getLogo(),
					img_look_header_team_logo, mOptions, mAnimateFirstListener);
		} else {
			img_look_header_team_logo
					.setBackgroundResource(R.drawable.person_logo_default_max);
		}
		txt_look_head_team_name.setText(ProtUtil.me.getUserinfo().getName());

		// Appending an empty string turns each numeric value into text, so setText shows the
		// number itself rather than treating it as a resource id.
		txt_look_weight_value.setText(ProtUtil.me.getUserinfo().getWeight()
				+ "");
		txt_look_height_value.setText(ProtUtil.me.getUserinfo().getHeight()
				+ "");
		txt_look_age_value.setText(ProtUtil.me.getUserinfo().getAge() + "");
		txt_look_patch_appear_value.setText(ProtUtil.me.getPlayerdata()
				.getShowTimes()
				+ "");
		txt_look_patch_goal_value.setText(ProtUtil.me.getPlayerdata()
				.getGoals()
				+ "");
		txt_look_patch_assist_value.setText(ProtUtil.me.getPlayerdata()
				.getAssists()
				+ "");
		txt_look_patch_mvp_value.setText(ProtUtil.me.getPlayerdata().getMvps()
				+ "");
		txt_look_patch_red_card_value.setText(ProtUtil.me.getPlayerdata()
				.getReds()
				+ "");
		txt_look_patch_yellow_card_value.setText(ProtUtil.me.getPlayerdata()
				.getYellows()
				+ "");

		// The liked-team row and its hint appear only when the list has at least one entry.
		// Otherwise both are hidden, and the three slots keep their previous state.
		if (ProtUtil.me.userinfo.liketeam.size() > 0) {
			line_selected_like_team.setVisibility(View.VISIBLE);
			txt_me_like_team_hint.setVisibility(View.VISIBLE);
			// Each slot is shown only when its team has a non-empty logo URL. A team with an empty
			// URL hides both its name and its badge.
			if (ProtUtil.me.userinfo.liketeam.get(0).getLogourl().length() > 0) {
				txt_like_team_one.setVisibility(View.VISIBLE);
				img_like_team_one.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(ProtUtil.me.userinfo.liketeam.get(0)
						.getLogourl(), img_like_team_one, mOptions,
						mAnimateFirstListener);
				txt_like_team_one.setText(ProtUtil.me.userinfo.liketeam.get(0)
						.getName());
			} else {
				txt_like_team_one.setVisibility(View.GONE);
				img_like_team_one.setVisibility(View.GONE);
			}

			// The size check guards get(1). For example, with two liked teams slot two is filled
			// and slot three is hidden by the check below.
			if (ProtUtil.me.userinfo.liketeam.size() > 1
					&& ProtUtil.me.userinfo.liketeam.get(1).getLogourl().length() > 0) {
				txt_like_team_two.setVisibility(View.VISIBLE);
				img_like_team_two.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(ProtUtil.me.userinfo.liketeam.get(1)
						.getLogourl(), img_like_team_two, mOptions,
						mAnimateFirstListener);
				txt_like_team_two.setText(ProtUtil.me.userinfo.liketeam.get(1)
						.getName());
			} else {
				img_like_team_two.setVisibility(View.GONE);
				txt_like_team_two.setVisibility(View.GONE);
			}

			if (ProtUtil.me.userinfo.liketeam.size() > 2
					&& ProtUtil.me.userinfo.liketeam.get(2).getLogourl().length() > 0) {
				txt_like_team_three.setVisibility(View.VISIBLE);
				img_like_team_three.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(ProtUtil.me.userinfo.liketeam.get(2)
						.getLogourl(), img_like_team_three, mOptions,
						mAnimateFirstListener);
				txt_like_team_three.setText(ProtUtil.me.userinfo.liketeam
						.get(2).getName());
			} else {
				img_like_team_three.setVisibility(View.GONE);
				txt_like_team_three.setVisibility(View.GONE);
			}
		} else {
			line_selected_like_team.setVisibility(View.GONE);
			txt_me_like_team_hint.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows one box per field position, up to three, and splits each position string at its first
	 * space into a title and a value.
	 */
	private void setPosition() {
		List<Player.pos> list = ProtUtil.me.getUserinfo().getPosition();
		if (list != null) {
			// A list of size 0 or above three falls to default and leaves the boxes' visibility as
			// the layout set it.
			switch (list.size()) {
			case 1:
				rel_look_place_one.setVisibility(View.VISIBLE);
				rel_look_place_two.setVisibility(View.INVISIBLE);
				rel_look_place_three.setVisibility(View.INVISIBLE);
				break;
			case 2:
				rel_look_place_one.setVisibility(View.VISIBLE);
				rel_look_place_two.setVisibility(View.VISIBLE);
				rel_look_place_three.setVisibility(View.INVISIBLE);
				break;
			case 3:
				rel_look_place_one.setVisibility(View.VISIBLE);
				rel_look_place_two.setVisibility(View.VISIBLE);
				rel_look_place_three.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// Entries past the third match no case and are skipped.
			for (int i = 0; i < list.size(); i++) {
				// Each value must contain a space. For "AB CD" the index is 2, giving title "AB"
				// and value "CD". Without a space indexOf returns -1, and substring(0, -1) throws
				// StringIndexOutOfBoundsException, which is caught in onPostExecute and leaves the
				// later views unfilled.
				int index = list.get(i).value.indexOf(" ");
				switch (i) {
				case 0:
					txt_look_place_one_title.setText(list.get(i).value
							.substring(0, index));
					txt_look_place_one_value.setText(list.get(i).value
							.substring(index + 1));
					break;

				case 1:
					txt_look_place_two_title.setText(list.get(i).value
							.substring(0, index));
					txt_look_place_two_value.setText(list.get(i).value
							.substring(index + 1));
					break;
				case 2:
					txt_look_place_three_title.setText(list.get(i).value
							.substring(0, index));
					txt_look_place_three_value.setText(list.get(i).value
							.substring(index + 1));
					break;
				}
			}
		}
	}

	/**
	 * Fetches the profile JSON off the main thread and applies it on the main thread.
	 */
	class GetUserInfoTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... args) {
			// args[0] is the URL built in initData, and only the first argument is used.
			return ProtUtil.getJsonString(args[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Null and empty responses both take the toast branch.
			if (!TextUtils.isEmpty(result)) {
				try {
					Gson g = new Gson();
					// Parsing and all view filling sit in one try, so a malformed response or a
					// failure inside initViewData only prints the stack trace. Views set before
					// the failure keep their new values.
					ME me = g.fromJson(result, ME.class);
					// Overwrites the shared static value, so any code reading ProtUtil.me
					// afterwards sees the viewed player's data.
					ProtUtil.me = me;
					initViewData();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(LookMeActivity.this, "服务异常", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
