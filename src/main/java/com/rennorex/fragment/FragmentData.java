/*
 * Shows a team's season statistics screen. It fetches the team's history data through
 * UserTeamController and stores the lists and summaries in fields, copying them into ProtUtil
 * static fields as well. It then fills the attendance, scorer, assist and foul top-three rows, the
 * season totals, a points pie, three goal bars, player body and age stats and up to five recent
 * results. Lifecycle order matters: onCreateView inflates the root into v, onViewCreated binds
 * every widget from v, and only onActivityCreated builds the image options and user id and starts
 * the load, so the result is written into views that are already bound. A TeamDataLoadedEvent from
 * the shared EventBus starts the same load again, and the fragment handles clicks for all wired
 * views except the invite button through one onClick switch on view id.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.Assist;
import com.rennorex.entity.Attendance;
import com.rennorex.entity.Foul;
import com.rennorex.entity.MyTeamDataEntity;
import com.rennorex.entity.Playerdata;
import com.rennorex.entity.Scorer;
import com.rennorex.entity.Seasondata;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.footapp.AccessedTeamActivity;
import com.rennorex.footapp.FootballMemberList;
import com.rennorex.footapp.team.accountbook.activity.MyAccountBookActivity;
import com.rennorex.footapp.MeActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.TeamDataHistoryActivity;
import com.rennorex.footapp.TeamDataInfoActivity2;
import com.rennorex.footapp.TeamDataManagerPlayerActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.PieChartView;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ValidFragment is suppressed because of the String constructor; when the system recreates a
 * fragment it calls the no-argument constructor and restores the arguments bundle, so only a
 * "start" argument carries the mode across recreation. The class is its own View.OnClickListener,
 * so widgets pass this as their listener.
 */
@SuppressLint({ "ResourceAsColor", "ValidFragment" })
public class FragmentData extends Fragment implements View.OnClickListener {
	// Pie area; initViewData adds a PieChartView and two labels here at runtime and tracks them in
	// pieViews.
	private RelativeLayout ll_team_data_pie;
	// Parent of the three goal bars; its laid-out height is the full scale that initViewData sizes
	// the bars against.
	private LinearLayout ll_team_data_columnar;
	// Bars resized in initViewData: blue shows goals, green shows loses and yellow shows wingoals,
	// each as a share of the three summed.
	private TextView txt_team_data_column_yellow;
	private TextView txt_team_data_column_green;
	private TextView txt_team_data_column_blue;
	private ImageView img_team_data_attendance_rate_one;
	private ImageView img_team_data_attendance_rate_two;
	private ImageView img_team_data_attendance_rate_three;
	private ImageView img_team_data_absent_one;
	private ImageView img_team_data_absent_two;
	private ImageView img_team_data_absent_three;
	private ImageView img_team_data_shooter_one;
	private ImageView img_team_data_shooter_two;
	private ImageView img_team_data_shooter_three;
	private ImageView img_team_data_assist_one;
	private ImageView img_team_data_assist_two;
	private ImageView img_team_data_assist_three;
	private ImageView img_team_data_foul_portrait_one;
	private ImageView img_team_data_foul_portrait_two;
	private ImageView img_team_data_foul_portrait_three;
	// Paired panes: rel_data_null is the empty state and rel_data_show holds the statistics; every
	// place that changes one of them also sets the other to the opposite visibility.
	private RelativeLayout rel_data_null, rel_data_show;

	private TextView txt_team_data_attendance_rate_name_one;
	private TextView txt_team_data_attendance_rate_alias_one;
	private TextView txt_team_data_absent_one;
	private TextView txt_team_data_absent_name_one;
	private TextView txt_team_data_absent_alias_one;

	private TextView txt_team_data_attendance_rate_name_two;
	private TextView txt_team_data_attendance_rate_alias_two;
	private TextView txt_team_data_absent_two;
	private TextView txt_team_data_absent_name_two;
	private TextView txt_team_data_absent_alias_two;

	private TextView txt_team_data_attendance_rate_name_three;
	private TextView txt_team_data_attendance_rate_alias_three;
	private TextView txt_team_data_absent_three;
	private TextView txt_team_data_absent_name_three;
	private TextView txt_team_data_absent_alias_three;

	// Five result badges, filled in order from recentSituation_list indices 0 to 4.
	private TextView txt_lately_match_case_one;
	private TextView txt_lately_match_case_two;
	private TextView txt_lately_match_case_three;
	private TextView txt_lately_match_case_four;
	private TextView txt_lately_match_case_five;

	private TextView txt_team_sum_match_number;
	private TextView txt_team_data_success_sum_value;
	private TextView txt_team_data_flat_sum_value;
	private TextView txt_team_data_lose_sum_value;
	private TextView txt_team_data_goal_amount_value;
	private TextView txt_team_data_fumble_value;
	private TextView txt_team_data_goal_difference_value;
	private TextView txt_team_data_winning_streak_value;
	private TextView txt_team_data_goal_record_value;
	private TextView txt_team_data_yellow_card_num_value;
	private TextView txt_team_data_red_card_num_value;

	private TextView txt_team_person_number_info;
	private TextView txt_team_data_max_cm_value;
	private TextView txt_team_data_min_cm_value;
	private TextView txt_team_data_mean_cm_value;
	private TextView txt_team_data_sum_cm_value;

	private TextView txt_team_data_max_kg_value;
	private TextView txt_team_data_mix_kg_value;
	private TextView txt_team_data_mean_kg_value;
	private TextView txt_team_data_kg_sum_value;

	private TextView txt_team_data_max_age_value;
	private TextView txt_team_data_min_age_value;
	private TextView txt_team_data_mean_age_value;
	private TextView txt_team_data_age_sum_value;
	// Era captions for the four age-count fields; initViewData picks their wording from
	// playerdata.getYear60().
	private TextView tv_team_data_niandai1, tv_team_data_niandai2,
			tv_team_data_niandai3, tv_team_data_niandai4;
	// Era counts. Whatever the suffix in their names, they hold the 60s-to-90s counts instead when
	// getYear60() is not -1.
	private TextView txt_team_data_age_70_value;
	private TextView txt_team_data_age_80_value;
	private TextView txt_team_data_age_90_value;
	private TextView txt_team_data_age_00_value;

	private TextView txt_team_data_main_assist_hint;
	private TextView txt_team_data_assist_name_one;
	private TextView txt_team_data_assist_alias_one;
	private TextView txt_team_data_assist_number_one;

	private TextView txt_team_data_assist_name_two;
	private TextView txt_team_data_assist_alias_two;
	private TextView txt_team_data_assist_number_two;

	private TextView txt_team_data_assist_name_three;
	private TextView txt_team_data_assist_alias_three;
	private TextView txt_team_data_assist_number_three;

	private TextView txt_team_data_main_foul_hint;
	private TextView txt_team_data_foul_name_one;
	private TextView txt_team_data_foul_alias_one;
	private TextView txt_team_data_foul_yellow_card_one;
	private TextView txt_team_data_foul_red_card_one;

	private TextView txt_team_data_foul_name_two;
	private TextView txt_team_data_foul_alias_two;
	private TextView txt_team_data_foul_yellow_card_two;
	private TextView txt_team_data_foul_red_card_two;

	private TextView txt_team_data_foul_name_three;
	private TextView txt_team_data_foul_alias_three;
	private TextView txt_team_data_foul_yellow_card_three;
	private TextView txt_team_data_foul_red_card_three;

	private LinearLayout ll_team_data_attendance_rate;
	private LinearLayout ll_team_data_assist;
	private LinearLayout ll_team_data_foul;
	private LinearLayout ll_team_data_shooter;
	// 点开历史页面查看各项数据
	private LinearLayout ll_team_data_shooter_one;
	private LinearLayout ll_team_data_shooter_two;
	private LinearLayout ll_team_data_shooter_three;
	private LinearLayout ll_team_data_assist_one;
	private LinearLayout ll_team_data_assist_two;
	private LinearLayout ll_team_data_assist_three;
	private LinearLayout ll_team_data_foul_portrait_one;
	private LinearLayout ll_team_data_foul_portrait_two;
	private LinearLayout ll_team_data_foul_portrait_three;

	// 查看球队势力、管理球员、录入数据历史
	Button btn_team_data_see_history;
	Button btn_team_data_manage_player;
	Button btn_team_data_entering_history_data;

	private TextView txt_team_data_main_scorer_hint;
	private TextView txt_team_data_shooter_name_one;
	private TextView txt_team_data_shooter_alias_one;
	private TextView txt_team_data_shooter_number_one;
	private TextView txt_team_data_shooter_name_two;
	private TextView txt_team_data_shooter_alias_two;
	private TextView txt_team_data_shooter_number_two;
	private TextView txt_team_data_shooter_name_three;
	private TextView txt_team_data_shooter_alias_three;
	private TextView txt_team_data_shooter_number_three;

	// Entry to the member list; hidden in "look" mode.
	private RelativeLayout rel_teamlist_member_entrance;
	// Reused for each profile and member-list launch in onClick; each branch assigns a new Intent
	// before using it.
	private Intent mIntent;

	// Lists from the latest non-null load in onTeamDataGet. The head of attendance_list feeds the
	// three attendance-rate rows and its tail feeds the three absent rows. Scorer, assist and foul
	// rows use indices 0 to 2 of their own list. onClick indexes these same lists, so they must
	// match what the rows display.
	private List<MyTeamDataEntity.Attendances> attendance_list;
	private List<Scorer> scorer_list;
	// Result codes of recent matches: 0 draw, 1 win, 2 loss; only the first five are shown.
	private List<Integer> recentSituation_list;

	// Season totals and player summary; rendered only inside initViewData, and only when
	// playerdata is non-null.
	private Seasondata seasondata;
	private Playerdata playerdata;
	private List<Assist> assist_list;
	private List<Foul> foul_list;

	// Current user's id from shared preferences; onClick compares it with a tapped player's user
	// id to open MeActivity instead of AccessedTeamActivity.
	private long user_id;
	// Root view inflated in onCreateView; every findViewById here goes through it, so binding must
	// run after inflation.
	private View v;
	// Kept as fields rather than locals; initViewData appends the three attendance rows' views to
	// them and then toggles each group's visibility together.
	private final List<View> firstAttendanceViews = new ArrayList<>();
	private final List<View> secondAttendanceViews = new ArrayList<>();
	private final List<View> thirdAttendanceViews = new ArrayList<>();
	// Views that initViewData added to ll_team_data_pie on the previous render. They are removed
	// before new ones are added, so a reload replaces the chart instead of stacking another one on
	// top.
	private final List<View> pieViews = new ArrayList<>();
	// Date.getYear returns years since 1900, so adding 1900 gives the full calendar year. It is
	// fixed when the fragment is constructed, labels the section headings and is sent to the
	// history screens.
	private int year = new Date().getYear() + 1900;

	// Shared ImageLoader instance; every avatar loads through it with mOptions and
	// mAnimateFirstListener.
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	// Null until onActivityCreated builds it. Loading, failed and empty-URI avatars all fall back
	// to the default person drawable, and images are cached in memory and on disk.
	private DisplayImageOptions mOptions = null;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler();
	// Start mode: "main" shows the history, data-entry, member and account-book entries, and
	// "look" hides them. Any other value leaves the layout's own visibility.
	private String start;

	// Stores the mode; initView can replace it with a "start" value from the arguments bundle.
	public FragmentData(String start) {
		this.start = start;
	}

	// Defaults the mode to "main".
	public FragmentData() {
		this("main");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	// Registers with the EventBus singleton so onTeamDataLoaded receives events; paired with the
	// unregister call in onDestroy.
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.INSTANCE.register(this);
	}

	// Inflates team_data_fragment_main without attaching it to the container and keeps it in v for
	// initView.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		v = inflater.inflate(R.layout.team_data_fragment_main, container, false);
		return v;
	}

	// Binds widgets first, then registers the section listeners; addClick reads the fields that
	// initView sets.
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		addClick();
	}

	// Unregisters from the bus so it no longer holds this fragment or delivers events to it after
	// destruction.
	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.INSTANCE.unregister(this);

	}

	// Runs after onViewCreated, so the views are bound. It builds mOptions before any load so
	// avatar requests carry them, reads the user id, and then either starts the load or shows the
	// empty pane.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_min)
				.showImageOnFail(R.drawable.person_logo_default_min)
				.showImageForEmptyUri(R.drawable.person_logo_default_min)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		// A non-numeric stored value makes Long.parseLong throw NumberFormatException.
		user_id = Long.parseLong(SharedUtil.getString(getActivity(), "user_id"));
		// When ProtUtil.is_not_team is true the data is loaded. Otherwise the empty pane stays
		// until a TeamDataLoadedEvent arrives.
		if(ProtUtil.is_not_team)
			initData();
		else {
			rel_data_null.setVisibility(View.VISIBLE);
			rel_data_show.setVisibility(View.GONE);
		}
	}

	// Otto subscriber: switches to the data pane and starts a fresh request. Each event issues a
	// new request, and each response re-renders through onTeamDataGet.
	@Subscribe
	public void onTeamDataLoaded(TeamDataLoadedEvent event) {
		rel_data_null.setVisibility(View.GONE);
		rel_data_show.setVisibility(View.VISIBLE);
		initData();
	}
	
	// Invite button in the empty pane; bound by initViewNotTeam.
	private Button btn_yaoqing_next;
	
	// Looks up every widget from v, sets the asset font on the numeric value fields, wires the
	// member and account-book entrances, and applies the start mode. It must run after
	// onCreateView and before anything reads these fields.
	private void initView() {
		// Loaded from the app assets once per call and shared by all value fields below.
		Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/HelveticaNeueCE35Thin.ttf");
		ll_team_data_pie = (RelativeLayout) v.findViewById(R.id.ll_team_data_pie);
		tv_team_data_niandai1 = (TextView) v
				.findViewById(R.id.tv_team_data_niandai1);
		tv_team_data_niandai2 = (TextView) v
				.findViewById(R.id.tv_team_data_niandai2);
		tv_team_data_niandai3 = (TextView) v
				.findViewById(R.id.tv_team_data_niandai3);
		tv_team_data_niandai4 = (TextView) v
				.findViewById(R.id.tv_team_data_niandai4);
		ll_team_data_columnar = (LinearLayout) v
				.findViewById(R.id.ll_team_data_columnar);
		txt_team_data_column_yellow = (TextView) v
				.findViewById(R.id.txt_team_data_column_yellow);
		txt_team_data_column_green = (TextView) v
				.findViewById(R.id.txt_team_data_column_green);
		txt_team_data_column_blue = (TextView) v
				.findViewById(R.id.txt_team_data_column_blue);

		img_team_data_attendance_rate_one = (ImageView) v
				.findViewById(R.id.img_team_data_attendance_rate_one);
		img_team_data_attendance_rate_two = (ImageView) v
				.findViewById(R.id.img_team_data_attendance_rate_two);
		img_team_data_attendance_rate_three = (ImageView) v
				.findViewById(R.id.img_team_data_attendance_rate_three);
		img_team_data_absent_one = (ImageView) v
				.findViewById(R.id.img_team_data_absent_one);
		img_team_data_absent_two = (ImageView) v
				.findViewById(R.id.img_team_data_absent_two);
		img_team_data_absent_three = (ImageView) v
				.findViewById(R.id.img_team_data_absent_three);
		img_team_data_shooter_one = (ImageView) v
				.findViewById(R.id.img_team_data_shooter_one);
		img_team_data_shooter_two = (ImageView) v
				.findViewById(R.id.img_team_data_shooter_two);
		img_team_data_shooter_three = (ImageView) v
				.findViewById(R.id.img_team_data_shooter_three);
		img_team_data_assist_one = (ImageView) v
				.findViewById(R.id.img_team_data_assist_one);
		img_team_data_assist_two = (ImageView) v
				.findViewById(R.id.img_team_data_assist_two);
		img_team_data_assist_three = (ImageView) v
				.findViewById(R.id.img_team_data_assist_three);
		img_team_data_foul_portrait_one = (ImageView) v
				.findViewById(R.id.img_team_data_foul_portrait_one);
		img_team_data_foul_portrait_two = (ImageView) v
				.findViewById(R.id.img_team_data_foul_portrait_two);
		img_team_data_foul_portrait_three = (ImageView) v
				.findViewById(R.id.img_team_data_foul_portrait_three);
		
		// Both panes are bound here, before onActivityCreated or onTeamDataGet change their
		// visibility.
		rel_data_null = (RelativeLayout) v.findViewById(R.id.rel_data_null);
		rel_data_show = (RelativeLayout) v.findViewById(R.id.rel_data_show);
		
		// Binds the empty-pane invite button; it only needs v.
		initViewNotTeam();
		txt_team_data_attendance_rate_name_one = (TextView) v
				.findViewById(R.id.txt_team_data_attendance_rate_name_one);
		txt_team_data_attendance_rate_alias_one = (TextView) v
				.findViewById(R.id.txt_team_data_attendance_rate_alias_one);
		txt_team_data_absent_one = (TextView) v
				.findViewById(R.id.txt_team_data_absent_one);

		txt_team_data_attendance_rate_name_two = (TextView) v
				.findViewById(R.id.txt_team_data_attendance_rate_name_two);
		txt_team_data_attendance_rate_alias_two = (TextView) v
				.findViewById(R.id.txt_team_data_attendance_rate_alias_two);
		txt_team_data_absent_two = (TextView) v
				.findViewById(R.id.txt_team_data_absent_two);

		txt_team_data_attendance_rate_name_three = (TextView) v
				.findViewById(R.id.txt_team_data_attendance_rate_name_three);
		txt_team_data_attendance_rate_alias_three = (TextView) v
				.findViewById(R.id.txt_team_data_attendance_rate_alias_three);
		txt_team_data_absent_three = (TextView) v
				.findViewById(R.id.txt_team_data_absent_three);

		txt_team_data_absent_name_one = (TextView) v
				.findViewById(R.id.txt_team_data_absent_name_one);
		txt_lately_match_case_one = (TextView) v
				.findViewById(R.id.txt_lately_match_case_one);
		txt_team_data_absent_name_two = (TextView) v
				.findViewById(R.id.txt_team_data_absent_name_two);
		txt_lately_match_case_two = (TextView) v
				.findViewById(R.id.txt_lately_match_case_two);
		txt_team_data_absent_name_three = (TextView) v
				.findViewById(R.id.txt_team_data_absent_name_three);
		txt_lately_match_case_three = (TextView) v
				.findViewById(R.id.txt_lately_match_case_three);

		txt_team_data_absent_alias_one = (TextView) v
				.findViewById(R.id.txt_team_data_absent_alias_one);
		txt_team_data_absent_alias_two = (TextView) v
				.findViewById(R.id.txt_team_data_absent_alias_two);
		txt_team_data_absent_alias_three = (TextView) v
				.findViewById(R.id.txt_team_data_absent_alias_three);
		txt_lately_match_case_four = (TextView) v
				.findViewById(R.id.txt_lately_match_case_four);
		txt_lately_match_case_five = (TextView) v
				.findViewById(R.id.txt_lately_match_case_five);

		txt_team_sum_match_number = (TextView) v
				.findViewById(R.id.txt_team_sum_match_number);
		txt_team_data_success_sum_value = (TextView) v
				.findViewById(R.id.txt_team_data_success_sum_value);
		txt_team_data_success_sum_value.setTypeface(fontFace);
		txt_team_data_flat_sum_value = (TextView) v
				.findViewById(R.id.txt_team_data_flat_sum_value);
		txt_team_data_flat_sum_value.setTypeface(fontFace);
		txt_team_data_lose_sum_value = (TextView) v
				.findViewById(R.id.txt_team_data_lose_sum_value);
		txt_team_data_lose_sum_value.setTypeface(fontFace);
		txt_team_data_goal_amount_value = (TextView) v
				.findViewById(R.id.txt_team_data_goal_amount_value);
		txt_team_data_goal_amount_value.setTypeface(fontFace);
		txt_team_data_fumble_value = (TextView) v
				.findViewById(R.id.txt_team_data_fumble_value);
		txt_team_data_fumble_value.setTypeface(fontFace);

		txt_team_data_goal_difference_value = (TextView) v
				.findViewById(R.id.txt_team_data_goal_difference_value);
		txt_team_data_goal_difference_value.setTypeface(fontFace);
		txt_team_data_winning_streak_value = (TextView) v
				.findViewById(R.id.txt_team_data_winning_streak_value);
		txt_team_data_winning_streak_value.setTypeface(fontFace);
		txt_team_data_goal_record_value = (TextView) v
				.findViewById(R.id.txt_team_data_goal_record_value);
		txt_team_data_goal_record_value.setTypeface(fontFace);
		txt_team_data_yellow_card_num_value = (TextView) v
				.findViewById(R.id.txt_team_data_yellow_card_num_value);
		txt_team_data_yellow_card_num_value.setTypeface(fontFace);
		txt_team_data_red_card_num_value = (TextView) v
				.findViewById(R.id.txt_team_data_red_card_num_value);
		txt_team_data_red_card_num_value.setTypeface(fontFace);

		txt_team_person_number_info = (TextView) v
				.findViewById(R.id.txt_team_person_number_info);
		txt_team_data_max_cm_value = (TextView) v
				.findViewById(R.id.txt_team_data_max_cm_value);
		txt_team_data_max_cm_value.setTypeface(fontFace);
		txt_team_data_min_cm_value = (TextView) v
				.findViewById(R.id.txt_team_data_min_cm_value);
		txt_team_data_min_cm_value.setTypeface(fontFace);
		txt_team_data_mean_cm_value = (TextView) v
				.findViewById(R.id.txt_team_data_mean_cm_value);
		txt_team_data_mean_cm_value.setTypeface(fontFace);
		txt_team_data_sum_cm_value = (TextView) v
				.findViewById(R.id.txt_team_data_sum_cm_value);

		txt_team_data_max_kg_value = (TextView) v
				.findViewById(R.id.txt_team_data_max_kg_value);
		txt_team_data_max_kg_value.setTypeface(fontFace);
		txt_team_data_mix_kg_value = (TextView) v
				.findViewById(R.id.txt_team_data_mix_kg_value);
		txt_team_data_mix_kg_value.setTypeface(fontFace);
		txt_team_data_mean_kg_value = (TextView) v
				.findViewById(R.id.txt_team_data_mean_kg_value);
		txt_team_data_mean_kg_value.setTypeface(fontFace);
		txt_team_data_kg_sum_value = (TextView) v
				.findViewById(R.id.txt_team_data_kg_sum_value);

		txt_team_data_max_age_value = (TextView) v
				.findViewById(R.id.txt_team_data_max_age_value);
		txt_team_data_max_age_value.setTypeface(fontFace);
		txt_team_data_min_age_value = (TextView) v
				.findViewById(R.id.txt_team_data_min_age_value);
		txt_team_data_min_age_value.setTypeface(fontFace);
		txt_team_data_mean_age_value = (TextView) v
				.findViewById(R.id.txt_team_data_mean_age_value);
		txt_team_data_mean_age_value.setTypeface(fontFace);
		txt_team_data_age_sum_value = (TextView) v
				.findViewById(R.id.txt_team_data_age_sum_value);
		txt_team_data_age_70_value = (TextView) v
				.findViewById(R.id.txt_team_data_age_70_value);
		txt_team_data_age_80_value = (TextView) v
				.findViewById(R.id.txt_team_data_age_80_value);
		txt_team_data_age_90_value = (TextView) v
				.findViewById(R.id.txt_team_data_age_90_value);
		txt_team_data_age_00_value = (TextView) v
				.findViewById(R.id.txt_team_data_age_00_value);

		txt_team_data_main_assist_hint = (TextView) v
				.findViewById(R.id.txt_team_data_main_assist_hint);
		txt_team_data_assist_name_one = (TextView) v
				.findViewById(R.id.txt_team_data_assist_name_one);
		txt_team_data_assist_alias_one = (TextView) v
				.findViewById(R.id.txt_team_data_assist_alias_one);
		txt_team_data_assist_number_one = (TextView) v
				.findViewById(R.id.txt_team_data_assist_number_one);
		txt_team_data_assist_number_one.setTypeface(fontFace);
		txt_team_data_assist_name_two = (TextView) v
				.findViewById(R.id.txt_team_data_assist_name_two);
		txt_team_data_assist_alias_two = (TextView) v
				.findViewById(R.id.txt_team_data_assist_alias_two);
		txt_team_data_assist_number_two = (TextView) v
				.findViewById(R.id.txt_team_data_assist_number_two);
		txt_team_data_assist_number_two.setTypeface(fontFace);
		txt_team_data_assist_name_three = (TextView) v
				.findViewById(R.id.txt_team_data_assist_name_three);
		txt_team_data_assist_alias_three = (TextView) v
				.findViewById(R.id.txt_team_data_assist_alias_three);
		txt_team_data_assist_number_three = (TextView) v
				.findViewById(R.id.txt_team_data_assist_number_three);
		txt_team_data_assist_number_three.setTypeface(fontFace);

		txt_team_data_main_foul_hint = (TextView) v
				.findViewById(R.id.txt_team_data_main_foul_hint);
		txt_team_data_foul_name_one = (TextView) v
				.findViewById(R.id.txt_team_data_foul_name_one);
		txt_team_data_foul_alias_one = (TextView) v
				.findViewById(R.id.txt_team_data_foul_alias_one);
		txt_team_data_foul_yellow_card_one = (TextView) v
				.findViewById(R.id.txt_team_data_foul_yellow_card_one);
		txt_team_data_foul_yellow_card_one.setTypeface(fontFace);
		txt_team_data_foul_red_card_one = (TextView) v
				.findViewById(R.id.txt_team_data_foul_red_card_one);
		txt_team_data_foul_red_card_one.setTypeface(fontFace);
		txt_team_data_foul_name_two = (TextView) v
				.findViewById(R.id.txt_team_data_foul_name_two);
		txt_team_data_foul_alias_two = (TextView) v
				.findViewById(R.id.txt_team_data_foul_alias_two);
		txt_team_data_foul_yellow_card_two = (TextView) v
				.findViewById(R.id.txt_team_data_foul_yellow_card_two);
		txt_team_data_foul_yellow_card_two.setTypeface(fontFace);
		txt_team_data_foul_red_card_two = (TextView) v
				.findViewById(R.id.txt_team_data_foul_red_card_two);
		txt_team_data_foul_red_card_two.setTypeface(fontFace);
		txt_team_data_foul_name_three = (TextView) v
				.findViewById(R.id.txt_team_data_foul_name_three);
		txt_team_data_foul_alias_three = (TextView) v
				.findViewById(R.id.txt_team_data_foul_alias_three);
		txt_team_data_foul_yellow_card_three = (TextView) v
				.findViewById(R.id.txt_team_data_foul_yellow_card_three);
		txt_team_data_foul_yellow_card_three.setTypeface(fontFace);
		txt_team_data_foul_red_card_three = (TextView) v
				.findViewById(R.id.txt_team_data_foul_red_card_three);
		txt_team_data_foul_red_card_three.setTypeface(fontFace);

		ll_team_data_attendance_rate = (LinearLayout) v
				.findViewById(R.id.ll_team_data_attendance_rate);
		ll_team_data_shooter = (LinearLayout) v
				.findViewById(R.id.ll_team_data_shooter);
		ll_team_data_assist = (LinearLayout) v
				.findViewById(R.id.ll_team_data_assist);
		ll_team_data_foul = (LinearLayout) v.findViewById(R.id.ll_team_data_foul);
		ll_team_data_shooter_one = (LinearLayout) v
				.findViewById(R.id.ll_team_data_shooter_one);
		ll_team_data_shooter_two = (LinearLayout) v
				.findViewById(R.id.ll_team_data_shooter_two);
		ll_team_data_shooter_three = (LinearLayout) v
				.findViewById(R.id.ll_team_data_shooter_three);
		ll_team_data_assist_one = (LinearLayout) v
				.findViewById(R.id.ll_team_data_assist_one);
		ll_team_data_assist_two = (LinearLayout) v
				.findViewById(R.id.ll_team_data_assist_two);
		ll_team_data_assist_three = (LinearLayout) v
				.findViewById(R.id.ll_team_data_assist_three);
		ll_team_data_foul_portrait_one = (LinearLayout) v
				.findViewById(R.id.ll_team_data_foul_portrait_one);
		ll_team_data_foul_portrait_two = (LinearLayout) v
				.findViewById(R.id.ll_team_data_foul_portrait_two);
		ll_team_data_foul_portrait_three = (LinearLayout) v
				.findViewById(R.id.ll_team_data_foul_portrait_three);
		btn_team_data_see_history = (Button) v
				.findViewById(R.id.btn_team_data_see_history);
		btn_team_data_manage_player = (Button) v
				.findViewById(R.id.btn_team_data_manage_player);
		btn_team_data_entering_history_data = (Button) v
				.findViewById(R.id.btn_team_data_entering_history_data);

		txt_team_data_main_scorer_hint = (TextView) v
				.findViewById(R.id.txt_team_data_main_scorer_hint);
		txt_team_data_shooter_name_one = (TextView) v
				.findViewById(R.id.txt_team_data_shooter_name_one);
		txt_team_data_shooter_alias_one = (TextView) v
				.findViewById(R.id.txt_team_data_shooter_alias_one);
		txt_team_data_shooter_number_one = (TextView) v
				.findViewById(R.id.txt_team_data_shooter_number_one);
		txt_team_data_shooter_number_one.setTypeface(fontFace);
		txt_team_data_shooter_name_two = (TextView) v
				.findViewById(R.id.txt_team_data_shooter_name_two);
		txt_team_data_shooter_alias_two = (TextView) v
				.findViewById(R.id.txt_team_data_shooter_alias_two);
		txt_team_data_shooter_number_two = (TextView) v
				.findViewById(R.id.txt_team_data_shooter_number_two);
		txt_team_data_shooter_number_two.setTypeface(fontFace);
		txt_team_data_shooter_name_three = (TextView) v
				.findViewById(R.id.txt_team_data_shooter_name_three);
		txt_team_data_shooter_alias_three = (TextView) v
				.findViewById(R.id.txt_team_data_shooter_alias_three);
		txt_team_data_shooter_number_three = (TextView) v
				.findViewById(R.id.txt_team_data_shooter_number_three);
		txt_team_data_shooter_number_three.setTypeface(fontFace);
		rel_teamlist_member_entrance = (RelativeLayout) v
				.findViewById(R.id.rel_teamlist_member_entrance);
		// The entrances route taps to onClick. The section containers are wired by addClick, and
		// player rows only after a show method fills them.
		rel_teamlist_member_entrance.setOnClickListener(this);

		rel_temaccountbook_entrance = (RelativeLayout) v
				.findViewById(R.id.rel_temaccountbook_entrance);
		rel_temaccountbook_entrance.setOnClickListener(this);
		
		// When an arguments bundle exists, its "start" value replaces the constructor value.
		Bundle bundle = getArguments();
        if (bundle != null)
        	start = bundle.getString("start");
		
		// In "main" mode the data-entry button is made visible here. When initData runs later it
		// sets that button again from the admin flag, so in that case the flag decides its final
		// state in either mode.
		if(start.equals("main")){
			btn_team_data_see_history.setVisibility(View.VISIBLE);
			btn_team_data_entering_history_data.setVisibility(View.VISIBLE);
			rel_teamlist_member_entrance.setVisibility(View.VISIBLE);
			rel_temaccountbook_entrance.setVisibility(View.VISIBLE);
		} else if(start.equals("look")){
			btn_team_data_see_history.setVisibility(View.GONE);
			btn_team_data_entering_history_data.setVisibility(View.GONE);
			rel_teamlist_member_entrance.setVisibility(View.GONE);
			rel_temaccountbook_entrance.setVisibility(View.GONE);
		}
	}

	// Account-book entrance; bound in initView and hidden in "look" mode.
	private RelativeLayout rel_temaccountbook_entrance;

	// Requests history data for the team id stored under create_team_id, and the result comes back
	// through the callback into onTeamDataGet. It also shows the data-entry button only when the
	// stored create_team_isAdmin value equals 1.
	private void initData() {
		String create_team_id = SharedUtil.getString(getActivity(),
				"create_team_id");
		
		UserTeamController controller = ControllerFactory
				.getController(UserTeamController.class);
		// Asynchronous; onPostExecute passes the entity to onTeamDataGet, which shows the empty
		// pane if it is null.
		controller.getTeamHistoryData(create_team_id,
				new AsyncTaskCallback<MyTeamDataEntity>() {
					@Override
					public void onPostExecute(MyTeamDataEntity data) {
						onTeamDataGet(data);
					}
				});

		// Any value other than 1 hides the data-entry button.
		if (SharedUtil.getInt(getActivity(), "create_team_isAdmin") == 1)
			btn_team_data_entering_history_data.setVisibility(View.VISIBLE);
		else
			btn_team_data_entering_history_data.setVisibility(View.GONE);

	}
	
	// Binds the empty-pane invite button; tapping it only shows a short toast reading "invite
	// friends".
	private void initViewNotTeam() {
		btn_yaoqing_next = (Button) v.findViewById(R.id.btn_yaoqing_next);
		btn_yaoqing_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "邀请好友", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// Loads a player's avatar into img for any of the four row entity types. A null item, or a
	// Scorer, Assist or Foul with no player, gets the default drawable. An item of any other type
	// leaves the image unchanged.
	private void imgViewSetImg(ImageView img, Object item) {
		if (item != null) {
			if (item instanceof MyTeamDataEntity.Attendances) {
				MyTeamDataEntity.Attendances a = (MyTeamDataEntity.Attendances) item;
				if (a != null) {
					mImageLoader.displayImage(a.getPlayer().getAvator(), img,
							mOptions, mAnimateFirstListener);
				} else {
					img.setImageResource(R.drawable.person_logo_default_min);
				}
			} else if (item instanceof Scorer) {
				Scorer s = (Scorer) item;
				// Scorer, Assist and Foul each wrap an Attendance player whose avatar URL is
				// loaded; a missing player falls back to the default drawable.
				Attendance a = s.getPlayer();
				if (a != null) {
					mImageLoader.displayImage(a.getAvator(), img, mOptions,
							mAnimateFirstListener);
				} else {
					img.setImageResource(R.drawable.person_logo_default_min);
				}
			} else if (item instanceof Assist) {
				Assist ass = (Assist) item;
				Attendance a = ass.getPlayer();
				if (a != null) {
					mImageLoader.displayImage(a.getAvator(), img, mOptions,
							mAnimateFirstListener);
				} else {
					img.setImageResource(R.drawable.person_logo_default_min);
				}
			} else if (item instanceof Foul) {
				Foul f = (Foul) item;
				Attendance a = f.getPlayer();
				if (a != null) {
					mImageLoader.displayImage(a.getAvator(), img, mOptions,
							mAnimateFirstListener);
				} else {
					img.setImageResource(R.drawable.person_logo_default_min);
				}
			}
		} else {
			img.setImageResource(R.drawable.person_logo_default_min);
		}
	}

	// Writes a player's number-and-position line for any of the four entity types: number 7 with
	// position P gives "7-" followed by ProtUtil.subStrQ(P). A null position writes the number
	// with a "player has no position" note. An empty position or a null number leaves the text
	// unchanged. A Scorer, Assist or Foul with no player gets a "player not yet set" note.
	private void textViewSetText(TextView tv, Object item) {
		if (item != null) {
			if (item instanceof MyTeamDataEntity.Attendances) {
				MyTeamDataEntity.Attendances as = (MyTeamDataEntity.Attendances) item;
				Attendance a = as.getPlayer();
				if (a.getNo() != null) {
					if (a.getPosition() != null) {
						// equalsIgnoreCase with "" is true only for the empty string, so an empty
						// position skips setText.
						if (!a.getPosition().equalsIgnoreCase(""))
							tv.setText(a.getNo() + "-"
									+ ProtUtil.subStrQ(a.getPosition()));
					} else {
						tv.setText(a.getNo() + "-该球员无位置");
					}
				}
			} else if (item instanceof Scorer) {
				Scorer s = (Scorer) item;
				Attendance a = s.getPlayer();
				if (a != null) {
					if (a.getNo() != null) {
						if (a.getPosition() != null) {
							if (!a.getPosition().equalsIgnoreCase(""))
								tv.setText(a.getNo() + "-"
										+ ProtUtil.subStrQ(a.getPosition()));
						} else {
							tv.setText(a.getNo() + "-该球员无位置");
						}
					}
				} else {
					tv.setText("该球员暂无设置");
				}
			} else if (item instanceof Assist) {
				Assist ass = (Assist) item;
				Attendance a = ass.getPlayer();
				if (a != null) {
					if (a.getNo() != null) {
						if (a.getPosition() != null) {
							if (!a.getPosition().equalsIgnoreCase(""))
								tv.setText(a.getNo() + "-"
										+ ProtUtil.subStrQ(a.getPosition()));
						} else {
							tv.setText(a.getNo() + "-该球员无位置");
						}
					}
				} else {
					tv.setText("该球员暂无设置");
				}
			} else if (item instanceof Foul) {
				Foul f = (Foul) item;
				Attendance a = f.getPlayer();
				if (a != null) {
					if (a.getNo() != null) {
						if (a.getPosition() != null) {
							if (!a.getPosition().equalsIgnoreCase(""))
								tv.setText(a.getNo() + "-"
										+ ProtUtil.subStrQ(a.getPosition()));
						} else {
							tv.setText(a.getNo() + "-该球员无位置");
						}
					}
				} else {
					tv.setText("该球员暂无设置");
				}
			}
		}
	}

	// Overload for names. Java picks it at compile time when the argument's static type is String,
	// and picks the Object overload for entity arguments.
	private void textViewSetText(TextView txt, String name) {
		txt.setText(name);
	}

	// Registers the four section containers and three action buttons with this fragment; the show
	// methods wire the per-player rows later.
	private void addClick() {
		addAllViewClick(ll_team_data_attendance_rate, ll_team_data_shooter,
				ll_team_data_assist, ll_team_data_foul, btn_team_data_see_history,
				btn_team_data_manage_player, btn_team_data_entering_history_data);
	}

	// Null entries are skipped, so a view absent from the layout does not stop the others being
	// wired.
	private void addAllViewClick(View... params) {
		for (View c : params) {
			if (c != null) {
				c.setOnClickListener(this);
			}
		}
	}

	// One switch on view id. Player-row cases read the list entry at the same index the matching
	// show method rendered; the show methods set those listeners only after filling the row from
	// that index. Section cases open TeamDataHistoryActivity with a requestCode and the year.
	@Override
	public void onClick(View v) {
		// Shared by the branches that call setClass; the other branches build their own Intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rel_teamlist_member_entrance:
			// The team id is held as a string in ProtUtil.tIntro and parsed to int for the extra;
			// a non-numeric value throws NumberFormatException.
			int teamId = Integer.parseInt(ProtUtil.tIntro.getTeam_id());
			int isAdmin = ProtUtil.tIntro.getIsadmin();
			mIntent = new Intent(getActivity(), FootballMemberList.class);
			mIntent.putExtra("teamId", teamId);
			mIntent.putExtra("isAdmin", isAdmin);
			getActivity().startActivity(mIntent);
			break;

		// Sends only the admin flag to the account book.
		case R.id.rel_temaccountbook_entrance:
			int isAdminAccount = ProtUtil.tIntro.getIsadmin();
			Intent intentaccountBook = new Intent(getActivity(),
					MyAccountBookActivity.class);
			intentaccountBook.putExtra("isAdmin", isAdminAccount);
			getActivity().startActivity(intentaccountBook);
			break;

		case R.id.img_team_data_attendance_rate_one:
			// Tapping your own avatar opens MeActivity; anyone else's opens
			// AccessedTeamActivity. Both receive the same extras.
			if (user_id == attendance_list.get(0).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", attendance_list.get(0).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.img_team_data_attendance_rate_two:
			if (user_id == attendance_list.get(1).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", attendance_list.get(1).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.img_team_data_attendance_rate_three:
			if (user_id == attendance_list.get(2).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", attendance_list.get(2).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		// Absent rows count from the end: absent_one is the last entry, absent_two is size()-2 and
		// absent_three is size()-3, matching the show methods. With size 5 they open entries 4, 3
		// and 2.
		case R.id.img_team_data_absent_one:
			if (user_id == attendance_list.get(attendance_list.size() - 1)
					.getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid",
					attendance_list.get(attendance_list.size() - 1)
							.getPlayer().getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.img_team_data_absent_two:
			if (user_id == attendance_list.get(attendance_list.size() - 2)
					.getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid",
					attendance_list.get(attendance_list.size() - 2)
							.getPlayer().getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.img_team_data_absent_three:
			if (user_id == attendance_list.get(attendance_list.size() - 3)
					.getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid",
					attendance_list.get(attendance_list.size() - 3)
							.getPlayer().getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		// requestCodes sent to TeamDataHistoryActivity: 0 attendance, 1 shooter, 2 assist, 3 foul
		// and 4 the see-history button; all of them also carry the year.
		case R.id.ll_team_data_attendance_rate:
			intent.setClass(getActivity(), TeamDataHistoryActivity.class);
			intent.putExtra("requestCode", 0);
			intent.putExtra("year", year);
			getActivity().startActivity(intent);
			break;

		case R.id.btn_team_data_see_history:
			Intent intent_history = new Intent(getActivity(),
					TeamDataHistoryActivity.class);
			intent_history.putExtra("requestCode", 4);
			intent_history.putExtra("year", year);
			getActivity().startActivity(intent_history);
			break;

		// Opens player management with no extras.
		case R.id.btn_team_data_manage_player:
			Intent intent1 = new Intent(getActivity(),
					TeamDataManagerPlayerActivity.class);
			getActivity().startActivity(intent1);
			break;

		// Opens data entry with no extras.
		case R.id.btn_team_data_entering_history_data:
			intent.setClass(getActivity(), TeamDataInfoActivity2.class);
			getActivity().startActivity(intent);
			break;

		// Scorer, assist and foul rows follow the attendance pattern, using indices 0, 1 and 2 of
		// their own list.
		case R.id.ll_team_data_shooter_one:
			if (user_id == scorer_list.get(0).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", scorer_list.get(0).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.ll_team_data_shooter_two:
			if (user_id == scorer_list.get(1).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", scorer_list.get(1).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.ll_team_data_shooter_three:
			if (user_id == scorer_list.get(2).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", scorer_list.get(2).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.ll_team_data_shooter:
			intent.setClass(getActivity(), TeamDataHistoryActivity.class);
			intent.putExtra("requestCode", 1);
			intent.putExtra("year", year);
			getActivity().startActivity(intent);
			break;

		case R.id.ll_team_data_assist_one:
			if (user_id == assist_list.get(0).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", assist_list.get(0).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.ll_team_data_assist_two:
			if (user_id == assist_list.get(1).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", assist_list.get(1).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.ll_team_data_assist_three:
			if (user_id == assist_list.get(2).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", assist_list.get(2).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.ll_team_data_assist:
			intent.setClass(getActivity(), TeamDataHistoryActivity.class);
			intent.putExtra("requestCode", 2);
			intent.putExtra("year", year);
			getActivity().startActivity(intent);
			break;

		case R.id.ll_team_data_foul_portrait_one:
			if (user_id == foul_list.get(0).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", foul_list.get(0).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.ll_team_data_foul_portrait_two:
			if (user_id == foul_list.get(1).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", foul_list.get(1).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.ll_team_data_foul_portrait_three:
			if (user_id == foul_list.get(2).getPlayer().getUserid()) {
				mIntent = new Intent(getActivity(), MeActivity.class);
			} else {
				mIntent = new Intent(getActivity(), AccessedTeamActivity.class);
			}
			mIntent.putExtra("targetuserid", foul_list.get(2).getPlayer()
					.getUserid());
			mIntent.putExtra("isOther", true);
			getActivity().startActivity(mIntent);
			break;

		case R.id.ll_team_data_foul:
			intent.setClass(getActivity(), TeamDataHistoryActivity.class);
			intent.putExtra("requestCode", 3);
			intent.putExtra("year", year);
			getActivity().startActivity(intent);
			break;

		default:
			break;
		}
	}

	// Receives the loaded entity. On null it shows the empty pane and keeps the lists from any
	// earlier load. Otherwise it stores every list and summary both in ProtUtil static fields,
	// where code outside this fragment can read them, and in this fragment's fields.
	private void onTeamDataGet(MyTeamDataEntity teamData) {
		if (teamData == null) {
			rel_data_null.setVisibility(View.VISIBLE);
			rel_data_show.setVisibility(View.GONE);
		} else {
			rel_data_show.setVisibility(View.VISIBLE);
			rel_data_null.setVisibility(View.GONE);
			ProtUtil.attendance_list = teamData.attendance;
			ProtUtil.scorer_list = teamData.scorer;
			ProtUtil.recentSituation_list = teamData.recentSituation;
			ProtUtil.seasondata = teamData.seasondata;
			ProtUtil.assist_list = teamData.assist;
			ProtUtil.foul_list = teamData.foul;
			ProtUtil.playerdata = teamData.playerdata;

			attendance_list = teamData.attendance;
			scorer_list = teamData.scorer;
			recentSituation_list = teamData.recentSituation;
			seasondata = teamData.seasondata;
			assist_list = teamData.assist;
			foul_list = teamData.foul;
			playerdata = teamData.playerdata;
		}
		// Runs in both branches. On a first load that returns null, all lists are still null and
		// ShowTwo renders nothing; a null after a good load re-renders the earlier lists.
		ShowTwo();
	}

	// Renders each section only when its list is non-null and non-empty, so each render method can
	// assume at least one entry, and an empty section keeps what its views showed before. Season
	// totals, the pie, the bars, player stats and recent results are inside initViewData, so they
	// render only when the attendance list has entries.
	private void ShowTwo() {
		if (attendance_list != null && attendance_list.size() > 0)
			initViewData();

		if (foul_list != null && foul_list.size() > 0)
			initFoulView();

		if (assist_list != null && assist_list.size() > 0)
			initAssistView();

		if (scorer_list != null && scorer_list.size() > 0)
			initScoreView();
	}

	// Sets the heading to the year plus the assist-board label and groups the three assist rows'
	// views. It then picks visibility by list size: one entry shows row one, two show rows one and
	// two, and three or more show all three. Entries past index 2 are not shown.
	private void initAssistView() {
		txt_team_data_main_assist_hint.setText(year + "年助攻榜");
		final int length = assist_list.size();
		final List<View> firstViews = new ArrayList<>();
		final List<View> secondViews = new ArrayList<>();
		final List<View> thirdViews = new ArrayList<>();
		firstViews.add(txt_team_data_assist_name_one);
		firstViews.add(txt_team_data_assist_alias_one);
		firstViews.add(img_team_data_assist_one);
		firstViews.add(ll_team_data_assist_one);
		firstViews.add(txt_team_data_assist_number_one);
		secondViews.add(txt_team_data_assist_name_two);
		secondViews.add(txt_team_data_assist_alias_two);
		secondViews.add(img_team_data_assist_two);
		secondViews.add(ll_team_data_assist_two);
		secondViews.add(txt_team_data_assist_number_two);
		thirdViews.add(txt_team_data_assist_name_three);
		thirdViews.add(txt_team_data_assist_alias_three);
		thirdViews.add(img_team_data_assist_three);
		thirdViews.add(ll_team_data_assist_three);
		thirdViews.add(txt_team_data_assist_number_three);
		switch (length) {
		case 1:
			// INVISIBLE rather than GONE keeps the empty rows' space, so the layout does not
			// shift.
			showFirstAssit(length, firstViews, View.VISIBLE);
			showSecondAssit(length, secondViews, View.INVISIBLE);
			showThirdAssit(length, thirdViews, View.INVISIBLE);
			break;
		case 2:
			showFirstAssit(length, firstViews, View.VISIBLE);
			showSecondAssit(length, secondViews, View.VISIBLE);
			showThirdAssit(length, thirdViews, View.INVISIBLE);
			break;
		default:
			showFirstAssit(length, firstViews, View.VISIBLE);
			showSecondAssit(length, secondViews, View.VISIBLE);
			showThirdAssit(length, thirdViews, View.VISIBLE);
			break;
		}
	}

	// Applies the same size rule as initAssistView to foul_list: sizes 1 and 2 show that many rows
	// and anything larger shows three, each with yellow and red card counts.
	private void initFoulView() {
		txt_team_data_main_foul_hint.setText(year + "年犯规榜");
		final int length = foul_list.size();
		// The foul lists hold the portrait image; the second and third also hold their row container,
		// so a hidden row also hides its clickable area. The first row container is never toggled.
		final List<View> firstFoulViews = new ArrayList<>();
		final List<View> secondFoulViews = new ArrayList<>();
		final List<View> thirdFoulViews = new ArrayList<>();
		firstFoulViews.add(txt_team_data_foul_name_one);
		firstFoulViews.add(txt_team_data_foul_alias_one);
		firstFoulViews.add(img_team_data_foul_portrait_one);
		firstFoulViews.add(txt_team_data_foul_yellow_card_one);
		firstFoulViews.add(txt_team_data_foul_red_card_one);
		secondFoulViews.add(txt_team_data_foul_name_two);
		secondFoulViews.add(txt_team_data_foul_alias_two);
		secondFoulViews.add(img_team_data_foul_portrait_two);
		secondFoulViews.add(ll_team_data_foul_portrait_two);
		secondFoulViews.add(txt_team_data_foul_yellow_card_two);
		secondFoulViews.add(txt_team_data_foul_red_card_two);
		thirdFoulViews.add(txt_team_data_foul_name_three);
		thirdFoulViews.add(txt_team_data_foul_alias_three);
		thirdFoulViews.add(img_team_data_foul_portrait_three);
		thirdFoulViews.add(ll_team_data_foul_portrait_three);
		thirdFoulViews.add(txt_team_data_foul_yellow_card_three);
		thirdFoulViews.add(txt_team_data_foul_red_card_three);
		switch (length) {
		case 1:
			showFirstFoulPlayer(length, firstFoulViews, View.VISIBLE);
			showSecondFoulPlayer(length, secondFoulViews, View.INVISIBLE);
			showThirdFoulPlayer(length, thirdFoulViews, View.INVISIBLE);
			break;
		case 2:
			showFirstFoulPlayer(length, firstFoulViews, View.VISIBLE);
			showSecondFoulPlayer(length, secondFoulViews, View.VISIBLE);
			showThirdFoulPlayer(length, thirdFoulViews, View.INVISIBLE);
			break;
		default:
			showFirstFoulPlayer(length, firstFoulViews, View.VISIBLE);
			showSecondFoulPlayer(length, secondFoulViews, View.VISIBLE);
			showThirdFoulPlayer(length, thirdFoulViews, View.VISIBLE);
			break;
		}
	}

	// Applies the same size rule to scorer_list and shows goal counts. It writes the assist
	// heading as well as the scorer heading, so both carry the year whenever scorers exist.
	private void initScoreView() {
		txt_team_data_main_assist_hint.setText(year + "年助攻榜");
		txt_team_data_main_scorer_hint.setText(year + "年射手榜");
		final int length = scorer_list.size();
		final List<View> firstViews = new ArrayList<>();
		final List<View> secondViews = new ArrayList<>();
		final List<View> thirdViews = new ArrayList<>();
		firstViews.add(txt_team_data_shooter_name_one);
		firstViews.add(txt_team_data_shooter_alias_one);
		firstViews.add(img_team_data_shooter_one);
		firstViews.add(ll_team_data_shooter_one);
		firstViews.add(txt_team_data_shooter_number_one);
		secondViews.add(txt_team_data_shooter_name_two);
		secondViews.add(txt_team_data_shooter_alias_two);
		secondViews.add(img_team_data_shooter_two);
		secondViews.add(ll_team_data_shooter_two);
		secondViews.add(txt_team_data_shooter_number_two);
		thirdViews.add(txt_team_data_shooter_name_three);
		thirdViews.add(txt_team_data_shooter_alias_three);
		thirdViews.add(img_team_data_shooter_three);
		thirdViews.add(ll_team_data_shooter_three);
		thirdViews.add(txt_team_data_shooter_number_three);
		switch (length) {
		case 1:
			showFirstGoaler(length, firstViews, View.VISIBLE);
			showSecondGoaler(length, secondViews, View.INVISIBLE);
			showThirdGoaler(length, thirdViews, View.INVISIBLE);
			break;
		case 2:
			showFirstGoaler(length, firstViews, View.VISIBLE);
			showSecondGoaler(length, secondViews, View.VISIBLE);
			showThirdGoaler(length, thirdViews, View.INVISIBLE);
			break;
		default:
			showFirstGoaler(length, firstViews, View.VISIBLE);
			showSecondGoaler(length, secondViews, View.VISIBLE);
			showThirdGoaler(length, thirdViews, View.VISIBLE);
			break;
		}
	}

	// Fills the attendance rows; when playerdata is non-null, also the season totals, points pie,
	// goal bars and player body and age stats; then the recent-result badges. It is called only
	// from ShowTwo with a non-empty attendance list, so length is at least 1.
	private void initViewData() {
		final int length = attendance_list.size();

		// Appends to the field lists on each call, then hands them to the show methods.
		firstAttendanceViews.add(txt_team_data_attendance_rate_name_one);
		firstAttendanceViews.add(img_team_data_attendance_rate_one);
		firstAttendanceViews.add(txt_team_data_attendance_rate_alias_one);
		firstAttendanceViews.add(txt_team_data_absent_one);
		firstAttendanceViews.add(txt_team_data_absent_name_one);
		firstAttendanceViews.add(txt_team_data_absent_alias_one);
		firstAttendanceViews.add(img_team_data_absent_one);
		secondAttendanceViews.add(txt_team_data_attendance_rate_name_two);
		secondAttendanceViews.add(img_team_data_attendance_rate_two);
		secondAttendanceViews.add(txt_team_data_attendance_rate_alias_two);
		secondAttendanceViews.add(txt_team_data_absent_two);
		secondAttendanceViews.add(txt_team_data_absent_name_two);
		secondAttendanceViews.add(txt_team_data_absent_alias_two);
		secondAttendanceViews.add(img_team_data_absent_two);
		thirdAttendanceViews.add(txt_team_data_attendance_rate_name_three);
		thirdAttendanceViews.add(img_team_data_attendance_rate_three);
		thirdAttendanceViews.add(txt_team_data_attendance_rate_alias_three);
		thirdAttendanceViews.add(txt_team_data_absent_three);
		thirdAttendanceViews.add(txt_team_data_absent_name_three);
		thirdAttendanceViews.add(txt_team_data_absent_alias_three);
		thirdAttendanceViews.add(img_team_data_absent_three);
		// Sizes 1 and 2 show that many row groups, and three or more show all three. Row i shows
		// entry i from the head and entry length-1-i from the tail, so with one entry both halves
		// of row one show the same player.
		if (length > 0) {
			switch (length) {
			case 1:
				showFirstLinePlayer(length, firstAttendanceViews, View.VISIBLE);
				showSecondLinePlayer(length, secondAttendanceViews,
						View.INVISIBLE);
				showThirdLinePlayer(length, thirdAttendanceViews,
						View.INVISIBLE);
				break;
			case 2:
				showFirstLinePlayer(length, firstAttendanceViews, View.VISIBLE);
				showSecondLinePlayer(length, secondAttendanceViews,
						View.VISIBLE);
				showThirdLinePlayer(length, thirdAttendanceViews, View.INVISIBLE);
				break;
			default:
				showFirstLinePlayer(length, firstAttendanceViews, View.VISIBLE);
				showSecondLinePlayer(length, secondAttendanceViews, View.VISIBLE);
				showThirdLinePlayer(length, thirdAttendanceViews, View.VISIBLE);
				break;
			}
			// All five badges are hidden first, and the loop at the end reveals one per recent
			// result, so with three results the last two stay hidden.
			txt_lately_match_case_one.setVisibility(View.INVISIBLE);
			txt_lately_match_case_two.setVisibility(View.INVISIBLE);
			txt_lately_match_case_three.setVisibility(View.INVISIBLE);
			txt_lately_match_case_four.setVisibility(View.INVISIBLE);
			txt_lately_match_case_five.setVisibility(View.INVISIBLE);
		}
		// The block reads both seasondata and playerdata; onTeamDataGet stored both from the same
		// entity.
		if (playerdata != null) {

			// Heading: the year, the team-data label and the match count in parentheses.
			txt_team_sum_match_number.setText(year + "年球队数据("
					+ seasondata.getMatchNum() + "场)");

			Log.i("data_show", seasondata.getMatchNum() + "");

			txt_team_data_success_sum_value.setText(seasondata.getWins() + "");
			txt_team_data_flat_sum_value.setText(seasondata.getDraws() + "");
			txt_team_data_lose_sum_value.setText(seasondata.getFails() + "");
			txt_team_data_goal_amount_value.setText(seasondata.getGoals() + "");
			txt_team_data_fumble_value.setText(seasondata.getLoses() + "");
			txt_team_data_goal_difference_value.setText(seasondata.getWingoals()
					+ "");
			txt_team_data_winning_streak_value.setText(seasondata.getJoinwins()
					+ "");
			txt_team_data_goal_record_value
					.setText(seasondata.getUnbeatens() + "");
			txt_team_data_yellow_card_num_value
					.setText(seasondata.getYellows() + "");
			txt_team_data_red_card_num_value.setText(seasondata.getReds() + "");

			// Skips the chart when the fragment has no activity by the time the asynchronous
			// result arrives, since the new views need a Context.
			if (getActivity() != null) {
				// Removes the previous render's chart and labels; without this, each reload would
				// add another chart on top.
				for (View old : pieViews) {
					ll_team_data_pie.removeView(old);
				}
				pieViews.clear();
				// The chart, caption and points value are all added with MATCH_PARENT params, so
				// they overlap in one container. The caption is centered horizontally along the
				// top, and the points value is centered both ways.
				PieChartView pieChartView = new PieChartView(getActivity());
				pieChartView.setSeasondata(seasondata);
				pieChartView.repaint();
				ll_team_data_pie.addView(pieChartView,
						new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
				
				TextView textjf = new TextView(getActivity());
				textjf.setGravity(Gravity.CENTER_HORIZONTAL);
				textjf.setTextColor(Color.WHITE);
				textjf.setText("赛季积分");
				textjf.setTextSize(12);
				ll_team_data_pie.addView(textjf,
						new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
				
				TextView text = new TextView(getActivity());
				text.setGravity(Gravity.CENTER);
				text.setTextColor(Color.WHITE);
				text.setText(seasondata.getTeampoints() + "");
				text.setTextSize(14);
				ll_team_data_pie.addView(text,
						new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
				// Recorded so the next render can remove them.
				pieViews.add(pieChartView);
				pieViews.add(textjf);
				pieViews.add(text);
			}

			// The bar scale is goals + loses + wingoals. Each bar gets its share of the container
			// height and a top margin of the remainder, so all bars end at a common bottom edge.
			// Example: a height of 300 with goals 10, loses 5 and wingoals 5 gives sum 20, a blue
			// bar 150 tall with margin 150, and green and yellow bars 75 tall with margin 225.
			double sum = seasondata.goals + seasondata.loses
					+ seasondata.wingoals;
			// getHeight is 0 until the container has been laid out, and then every bar gets height
			// 0. When all three values are 0, each share is 0/0.0, which is NaN and casts to 0.
			int sum_height = ll_team_data_columnar.getHeight();
			double jingqiu = seasondata.goals / sum;
			int height = (int) (sum_height * jingqiu);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					txt_team_data_column_blue.getWidth(), height);
			// Each bar keeps its current measured width; the green and yellow bars also get a
			// 5-pixel left gap.
			lp.setMargins(0, sum_height - height, 0, 0);
			txt_team_data_column_blue.setLayoutParams(lp);

			double shiqiu = seasondata.loses / sum;
			int height1 = (int) (sum_height * shiqiu);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					txt_team_data_column_green.getWidth(), height1);
			lp1.setMargins(5, sum_height - height1, 0, 0);
			txt_team_data_column_green.setLayoutParams(lp1);

			double jingsheng = seasondata.wingoals / sum;
			int height2 = (int) (sum_height * jingsheng);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					txt_team_data_column_yellow.getWidth(), height2);
			lp2.setMargins(5, sum_height - height2, 0, 0);
			txt_team_data_column_yellow.setLayoutParams(lp2);

			// Shows counted players over total players, for example 12 of 15 as "(12/15)".
			txt_team_person_number_info.setText("球员数据统计("
					+ playerdata.getStatisticsPlayer() + "/"
					+ playerdata.getPlayers() + ")");

			txt_team_data_max_cm_value.setText(playerdata.getHighest() + "");
			txt_team_data_min_cm_value.setText(playerdata.getShortest() + "");
			txt_team_data_mean_cm_value.setText(playerdata.getHeightAve() + "");
			// The team height total is cast to int for display, while the other values print as
			// returned.
			txt_team_data_sum_cm_value.setText((int) playerdata.getTeamheight()
					+ "");

			txt_team_data_max_kg_value.setText(playerdata.getHeaviest() + "");
			txt_team_data_mix_kg_value.setText(playerdata.getLightest() + "");
			txt_team_data_mean_kg_value.setText(playerdata.getWeightAve() + "");
			txt_team_data_kg_sum_value.setText(playerdata.getTeamweight() + "");

			txt_team_data_max_age_value.setText(playerdata.getOldest() + "");
			txt_team_data_min_age_value.setText(playerdata.getYoungest() + "");
			txt_team_data_mean_age_value.setText(playerdata.getAgeAve() + "");
			txt_team_data_age_sum_value.setText(playerdata.getTeamAge() + "");
			// A getYear60() value of -1 selects the post-70s to post-00s labels and counts. Any
			// other value shifts every row one decade earlier, labelled post-60s to post-90s, and
			// the post-00s count is not shown.
			if (playerdata.getYear60() == -1) {
				tv_team_data_niandai1.setText("70后：");
				tv_team_data_niandai2.setText("80后：");
				tv_team_data_niandai3.setText("90后：");
				tv_team_data_niandai4.setText("00后：");
				txt_team_data_age_70_value.setText(playerdata.getYear70()
						+ "人");
				txt_team_data_age_80_value.setText(playerdata.getYear80()
						+ "人");
				txt_team_data_age_90_value.setText(playerdata.getYear90()
						+ "人");
				txt_team_data_age_00_value.setText(playerdata.getYear00() + "人");
			} else {
				tv_team_data_niandai1.setText("60后：");
				tv_team_data_niandai2.setText("70后：");
				tv_team_data_niandai3.setText("80后：");
				tv_team_data_niandai4.setText("90后：");
				txt_team_data_age_70_value.setText(playerdata.getYear60()
						+ "人");
				txt_team_data_age_80_value.setText(playerdata.getYear70()
						+ "人");
				txt_team_data_age_90_value.setText(playerdata.getYear80()
						+ "人");
				txt_team_data_age_00_value.setText(playerdata.getYear90() + "人");
			}
		}
		// Walks the recent results in order: entry i fills badge i+1 for i from 0 to 4, and later
		// entries hit the default branch and are ignored.
		if (recentSituation_list.size() > 0) {
			for (int i = 0; i < recentSituation_list.size(); i++) {
				switch (i) {
				case 0:
					// Code 0 is a draw, 1 a win and 2 a loss, each with its own text and
					// background. Any other code still makes the badge visible but leaves its text
					// and background unchanged.
					switch (recentSituation_list.get(i)) {
					case 0:
						txt_lately_match_case_one.setText("平");
						txt_lately_match_case_one
								.setBackgroundResource(R.drawable.draw);
						break;
					case 1:
						txt_lately_match_case_one.setText("胜");
						txt_lately_match_case_one
								.setBackgroundResource(R.drawable.success);
						break;
					case 2:
						txt_lately_match_case_one.setText("负");
						txt_lately_match_case_one
								.setBackgroundResource(R.drawable.lose);
						break;

					default:
						break;
					}
					txt_lately_match_case_one.setVisibility(View.VISIBLE);
					break;
				case 1:
					switch (recentSituation_list.get(i)) {
					case 0:
						txt_lately_match_case_two.setText("平");
						txt_lately_match_case_two
								.setBackgroundResource(R.drawable.draw);
						break;
					case 1:
						txt_lately_match_case_two.setText("胜");
						txt_lately_match_case_two
								.setBackgroundResource(R.drawable.success);
						break;
					case 2:
						txt_lately_match_case_two.setText("负");
						txt_lately_match_case_two
								.setBackgroundResource(R.drawable.lose);
						break;

					default:
						break;
					}
					txt_lately_match_case_two.setVisibility(View.VISIBLE);
					break;
				case 2:
					switch (recentSituation_list.get(i)) {
					case 0:
						txt_lately_match_case_three.setText("平");
						txt_lately_match_case_three
								.setBackgroundResource(R.drawable.draw);
						break;
					case 1:
						txt_lately_match_case_three.setText("胜");
						txt_lately_match_case_three
								.setBackgroundResource(R.drawable.success);
						break;
					case 2:
						txt_lately_match_case_three.setText("负");
						txt_lately_match_case_three
								.setBackgroundResource(R.drawable.lose);
						break;

					default:
						break;
					}
					txt_lately_match_case_three.setVisibility(View.VISIBLE);
					break;
				case 3:
					switch (recentSituation_list.get(i)) {
					case 0:
						txt_lately_match_case_four.setText("平");
						txt_lately_match_case_four
								.setBackgroundResource(R.drawable.draw);
						break;
					case 1:
						txt_lately_match_case_four.setText("胜");
						txt_lately_match_case_four
								.setBackgroundResource(R.drawable.success);
						break;
					case 2:
						txt_lately_match_case_four.setText("负");
						txt_lately_match_case_four
								.setBackgroundResource(R.drawable.lose);
						break;

					default:
						break;
					}
					txt_lately_match_case_four.setVisibility(View.VISIBLE);
					break;
				case 4:
					switch (recentSituation_list.get(i)) {
					case 0:
						txt_lately_match_case_five.setText("平");
						txt_lately_match_case_five
								.setBackgroundResource(R.drawable.draw);
						break;
					case 1:
						txt_lately_match_case_five.setText("胜");
						txt_lately_match_case_five
								.setBackgroundResource(R.drawable.success);
						break;
					case 2:
						txt_lately_match_case_five.setText("负");
						txt_lately_match_case_five
								.setBackgroundResource(R.drawable.lose);
						break;

					default:
						break;
					}
					txt_lately_match_case_five.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}
		}

	}

	// Fills the third attendance row only when it is to be shown and at least three entries exist.
	// The head half comes from index 2 and the tail half from index length-3, with the number
	// length-2; with length 3 the tail shows entry 0 and the number 1. It then applies visibleType
	// to every view in the group, even when the fill step was skipped.
	private void showThirdLinePlayer(int length, List<View> viewList,
			int visibleType) {
		if ((visibleType != View.INVISIBLE) && length > 2) {
			textViewSetText(txt_team_data_attendance_rate_name_three,
					attendance_list.get(2).getPlayer().getName());
			imgViewSetImg(img_team_data_attendance_rate_three,
					attendance_list.get(2));
			img_team_data_attendance_rate_three.setOnClickListener(this);
			textViewSetText(txt_team_data_attendance_rate_alias_three,
					attendance_list.get(2));
			txt_team_data_absent_three.setText("" + (length - 2));
			textViewSetText(txt_team_data_absent_name_three,
					attendance_list.get(length - 3).getPlayer().getName());
			textViewSetText(txt_team_data_absent_alias_three,
					attendance_list.get(length - 3));
			imgViewSetImg(img_team_data_absent_three,
					attendance_list.get(length - 3));
			img_team_data_absent_three.setOnClickListener(this);
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}

	// Second row: head index 1, tail index length-2, number length-1. With length 4 that gives
	// entries 1 and 2 and the number 3.
	private void showSecondLinePlayer(int length, List<View> viewList,
			int visibleType) {
		if (visibleType != View.INVISIBLE && length > 1) {
			textViewSetText(txt_team_data_attendance_rate_name_two,
					attendance_list.get(1).getPlayer().getName());
			imgViewSetImg(img_team_data_attendance_rate_two,
					attendance_list.get(1));
			img_team_data_attendance_rate_two.setOnClickListener(this);
			textViewSetText(txt_team_data_attendance_rate_alias_two,
					attendance_list.get(1));
			txt_team_data_absent_two.setText("" + (length - 1));
			textViewSetText(txt_team_data_absent_name_two,
					attendance_list.get(length - 2).getPlayer().getName());
			textViewSetText(txt_team_data_absent_alias_two,
					attendance_list.get(length - 2));
			imgViewSetImg(img_team_data_absent_two,
					attendance_list.get(length - 2));
			img_team_data_absent_two.setOnClickListener(this);
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}

	// First row: head index 0, tail index length-1, number length. With length 1 both halves show
	// entry 0 and the number reads 1.
	private void showFirstLinePlayer(int length, List<View> viewList,
			int visibleType) {
		if (visibleType != View.INVISIBLE && length > 0) {
			textViewSetText(txt_team_data_attendance_rate_name_one,
					attendance_list.get(0).getPlayer().getName());
			imgViewSetImg(img_team_data_attendance_rate_one,
					attendance_list.get(0));
			// Avatar listeners are attached only after the row is filled, so onClick's lookup at
			// this index finds the entry this render used.
			img_team_data_attendance_rate_one.setOnClickListener(this);
			textViewSetText(txt_team_data_attendance_rate_alias_one,
					attendance_list.get(0));
			txt_team_data_absent_one.setText(length + "");
			textViewSetText(txt_team_data_absent_name_one,
					attendance_list.get(length - 1).getPlayer().getName());
			textViewSetText(txt_team_data_absent_alias_one,
					attendance_list.get(length - 1));
			imgViewSetImg(img_team_data_absent_one,
					attendance_list.get(length - 1));
			img_team_data_absent_one.setOnClickListener(this);
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}

	// Fills foul row one from foul_list index 0 with the name, the number-and-position line, the
	// avatar and the yellow and red counts. It wires the row container to onClick, then applies
	// visibleType to the views grouped in initFoulView.
	private void showFirstFoulPlayer(int length, List<View> viewList,
			int visibleType) {
		if (visibleType != View.INVISIBLE && length > 0) {
			// The name goes through setText directly; the number-and-position line uses the Object
			// overload of textViewSetText.
			txt_team_data_foul_name_one.setText(foul_list.get(0).getPlayer()
					.getName());
			textViewSetText(txt_team_data_foul_alias_one, foul_list.get(0));
			imgViewSetImg(img_team_data_foul_portrait_one, foul_list.get(0));
			ll_team_data_foul_portrait_one.setOnClickListener(this);
			txt_team_data_foul_yellow_card_one.setText(""
					+ foul_list.get(0).getYellows());
			txt_team_data_foul_red_card_one.setText(""
					+ foul_list.get(0).getReds());
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}

	// Second foul row from index 1; filled only with at least two entries.
	private void showSecondFoulPlayer(int length, List<View> viewList,
			int visibleType) {
		if (visibleType != View.INVISIBLE && length > 1) {
			txt_team_data_foul_name_two.setText(foul_list.get(1).getPlayer()
					.getName());
			textViewSetText(txt_team_data_foul_alias_two, foul_list.get(1));
			imgViewSetImg(img_team_data_foul_portrait_two, foul_list.get(1));
			ll_team_data_foul_portrait_two.setOnClickListener(this);
			txt_team_data_foul_yellow_card_two.setText(""
					+ foul_list.get(1).getYellows());
			txt_team_data_foul_red_card_two.setText(""
					+ foul_list.get(1).getReds());
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}

	// Third foul row from index 2; filled only with at least three entries.
	private void showThirdFoulPlayer(int length, List<View> viewList,
			int visibleType) {
		if (visibleType != View.INVISIBLE && length > 2) {
			txt_team_data_foul_name_three.setText(foul_list.get(2).getPlayer()
					.getName());
			textViewSetText(txt_team_data_foul_alias_three, foul_list.get(2));
			imgViewSetImg(img_team_data_foul_portrait_three, foul_list.get(2));
			ll_team_data_foul_portrait_three.setOnClickListener(this);
			txt_team_data_foul_yellow_card_three.setText(""
					+ foul_list.get(2).getYellows());
			txt_team_data_foul_red_card_three.setText(""
					+ foul_list.get(2).getReds());
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}

	// Assist row one from index 0, showing getAssistNum; the row container is wired to onClick for
	// the profile lookup at the same index.
	private void showFirstAssit(int length, List<View> viewList, int visibleType) {
		if (visibleType != View.INVISIBLE && length > 0) {
			txt_team_data_assist_name_one.setText(assist_list.get(0).getPlayer()
					.getName());
			textViewSetText(txt_team_data_assist_alias_one, assist_list.get(0));
			imgViewSetImg(img_team_data_assist_one, assist_list.get(0));
			ll_team_data_assist_one.setOnClickListener(this);
			txt_team_data_assist_number_one.setText(""
					+ assist_list.get(0).getAssistNum());
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}

	// Assist row two from index 1; filled only with at least two entries.
	private void showSecondAssit(int length, List<View> viewList,
			int visibleType) {
		if (visibleType != View.INVISIBLE && length > 1) {
			txt_team_data_assist_name_two.setText(assist_list.get(1).getPlayer()
					.getName());
			textViewSetText(txt_team_data_assist_alias_two, assist_list.get(1));
			imgViewSetImg(img_team_data_assist_two, assist_list.get(1));
			ll_team_data_assist_two.setOnClickListener(this);
			txt_team_data_assist_number_two.setText(""
					+ assist_list.get(1).getAssistNum());
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}

	// Assist row three from index 2; filled only with at least three entries.
	private void showThirdAssit(int length, List<View> viewList, int visibleType) {
		if (visibleType != View.INVISIBLE && length > 2) {
			txt_team_data_assist_name_three.setText(assist_list.get(2)
					.getPlayer().getName());
			textViewSetText(txt_team_data_assist_alias_three, assist_list.get(2));
			imgViewSetImg(img_team_data_assist_three, assist_list.get(2));
			ll_team_data_assist_three.setOnClickListener(this);
			txt_team_data_assist_number_three.setText(""
					+ assist_list.get(2).getAssistNum());
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}

	// Scorer row one from index 0, showing the goal count; the row container is wired to onClick
	// for the profile lookup at scorer_list index 0.
	private void showFirstGoaler(int length, List<View> viewList, int visibleType) {
		if (visibleType != View.INVISIBLE && length > 0) {
			txt_team_data_shooter_name_one.setText(scorer_list.get(0)
					.getPlayer().getName());
			textViewSetText(txt_team_data_shooter_alias_one, scorer_list.get(0));
			imgViewSetImg(img_team_data_shooter_one, scorer_list.get(0));
			ll_team_data_shooter_one.setOnClickListener(this);
			txt_team_data_shooter_number_one.setText(""
					+ scorer_list.get(0).getGoals());
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}

	// Scorer row two from index 1; filled only with at least two entries.
	private void showSecondGoaler(int length, List<View> viewList,
			int visibleType) {
		if (visibleType != View.INVISIBLE && length > 1) {
			txt_team_data_shooter_name_two.setText(scorer_list.get(1)
					.getPlayer().getName());
			textViewSetText(txt_team_data_shooter_alias_two, scorer_list.get(1));
			imgViewSetImg(img_team_data_shooter_two, scorer_list.get(1));
			ll_team_data_shooter_two.setOnClickListener(this);
			txt_team_data_shooter_number_two.setText(""
					+ scorer_list.get(1).getGoals());
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}

	// Scorer row three from index 2; filled only with at least three entries.
	private void showThirdGoaler(int length, List<View> viewList, int visibleType) {
		if (visibleType != View.INVISIBLE && length > 2) {
			txt_team_data_shooter_name_three.setText(scorer_list.get(2)
					.getPlayer().getName());
			textViewSetText(txt_team_data_shooter_alias_three,
					scorer_list.get(2));
			imgViewSetImg(img_team_data_shooter_three, scorer_list.get(2));
			ll_team_data_shooter_three.setOnClickListener(this);
			txt_team_data_shooter_number_three.setText(""
					+ scorer_list.get(2).getGoals());
		}
		for (View view : viewList) {
			view.setVisibility(visibleType);
		}
	}
}
