/*
 * Shows a football team's match schedule: one upcoming match, with its line-up drawn on a pitch,
 * plus a list of finished matches. onCreateView inflates the layout and binds the views in
 * initView. onActivityCreated then starts GetTeamResultTask, whose reply ShowTwo parses, splits
 * into ProtUtil.match_list_end and ProtUtil.match_list_start, and renders through setToUI, which
 * starts MatchInfoTask to fill the pitch. The static count indexes match_list_start and is shared
 * by the paging buttons, the click handler and MatchInfoTask. Clicks either open other screens,
 * some of them after fetching the MVP list into ProtUtil.match_player_list, or send a
 * re-registration request through ReplycallTask.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.adapter.MatchEndAdapter;
import com.rennorex.entity.MVPPlayer;
import com.rennorex.entity.Match;
import com.rennorex.entity.Position;
import com.rennorex.entity.SummarysEntity;
import com.rennorex.footapp.App;
import com.rennorex.footapp.CheckRequestListActivity;
import com.rennorex.footapp.EditMatchInfoActivity;
import com.rennorex.footapp.IssueMatchInfoActivity;
import com.rennorex.footapp.LeaveReasonActivity;
import com.rennorex.footapp.LookLeaveListActivity;
import com.rennorex.footapp.LookTeamActivity;
import com.rennorex.footapp.MainActivity;
import com.rennorex.footapp.MatchInfoActivity;
import com.rennorex.footapp.OnlySharedActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.SortByTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ValidFragment lint check is suppressed because both constructors take arguments. start and
 * hande are set only through these constructors, so they are the only way this fragment learns its
 * host and its notification handler.
 */
@SuppressLint("ValidFragment")
public class FragmentResult extends Fragment implements OnClickListener  {
	/**
	 * btn_result_show_last and btn_result_show_next page through ProtUtil.match_list_start by
	 * moving count. Their labels are page numbers that setToUI writes.
	 */
	private Button btn_result_info_leave, btn_result_info_rob_issue,
			btn_result_show_last, btn_result_show_next;
	private TextView txt_result_show_date, txt_result_show_address,
			txt_result_info_match_team_date_hint,
			txt_result_info_match_team_date_time, txt_line_rel_result_show_date,line_line;
	private ImageView img_team_result_add;
	private RelativeLayout rel_result_show_date, rel_result_info_match_team;
	private LinearLayout line_team_result_null_txt, line_result_info_leave_rob_issue;
	private RelativeLayout rel_look_entry_btn,rel_look_entry_btn_null,rel_result_info_match_team_info,rel_look_issue,
			rel_result_match_info, rel_result_alter_game_info,
			rel_result_check_leave_list, rel_result_null,rel_result_null_notadmin,
			rel_result_show,rel_issue_match_btn;
	private Intent inte;
	private SummarysEntity summarysEntity;
	private TextView txt_look_entry_btn,txt_look_entry_btn_null,txt_result_info_match_team_left_name,
			txt_result_info_match_team_right_name;
	private ImageView txt_result_info_match_team_left_icon,
			txt_result_info_match_team_right_icon,iv_loading;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private ListViewForScrollView lv_match_record;
	private DisplayImageOptions mOptions = null;
	/**
	 * Set by setToUI from the match on screen and used to build the yetchoice request that fills
	 * the pitch.
	 */
	int match_id = 0;
	/**
	 * Static, so every instance shares it and it keeps its value when a new fragment is created.
	 * It is the index into ProtUtil.match_list_start of the match on screen. ShowTwo uses it only
	 * while it is below the list size; otherwise it hides the match card.
	 */
	public static	int count = 0;
	/**
	 * Records the last join action: 2 after the leave button, 1 after the re-register button.
	 * ReplycallTask passes it to IsApply once the server answers.
	 */
	private int match_stats = 0;
	 /**
	  * Optional. When it is present, ShowTwo posts an empty Message to it whenever the server
	  * reports pending check-ins or match notifications, so the receiver learns only that
	  * something is pending.
	  */
	 Handler hande = null;
	private RelativeLayout rel_result_picth_3, rel_result_picth_5,
			rel_result_picth_7, rel_result_picth_9, rel_result_picth_11;
	/**
	 * Root view inflated in onCreateView; every findViewById lookup in initView and
	 * initViewNotTeam goes through it, so it must be set before those run. onClick's parameter of
	 * the same name hides it inside that method.
	 */
	private View v;
	/**
	 * "main" when hosted from MainActivity; any other value takes the LookTeamActivity path.
	 * equals is called on it directly, so it must not be null.
	 */
	private String start;
	
	public FragmentResult(String start) {
		super();
		this.start = start;
	}
	@SuppressLint("ValidFragment")
	public FragmentResult(String start,Handler hande) {
		super();
		this.start = start;
		this.hande = hande;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The image options are built before any image is shown, because setToUI and setTextOnBack
		// pass mOptions to the image loader and would otherwise pass null.
		super.onCreateView(inflater, container, savedInstanceState);
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		v = inflater.inflate(R.layout.fragment_result_info, container, false);
		// initView depends on v, so it has to run after the inflate above.
		initView();
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		// Only when ProtUtil.is_not_team is set does the fragment request the match list. Both
		// hosts then call initData and mark their static result flag as 1. The non-main host also
		// hides the add icon, the empty-state hint and its apply button. Otherwise no request is
		// made: the loading spinner is hidden and the empty panel for admins or for members is
		// shown, chosen by getIsadmin() == 1.
		if(ProtUtil.is_not_team){
			if(start.equals("main")){
				initData();
				MainActivity.result =1;
			}else {
				initData();
				LookTeamActivity.result= 1;
				img_team_result_add.setVisibility(View.GONE);
				line_team_result_null_txt.setVisibility(View.GONE);
				rel_look_entry_btn_null.setVisibility(View.GONE);
			}
		}else{
			rel_result_show.setVisibility(View.GONE);
			if (ProtUtil.tIntro.getIsadmin() == 1) {
				iv_loading.setVisibility(View.GONE);
				rel_result_null.setVisibility(View.VISIBLE);
			} else {
				iv_loading.setVisibility(View.GONE);
				rel_result_null_notadmin.setVisibility(View.VISIBLE);
			}
		}
		
		
	}
	
	/**
	 * Parses the matchlist reply with Gson into SummarysEntity and drives the whole screen from
	 * it. The parsed data list must be present, because its size is read before any null check.
	 */
	private void ShowTwo(String result) {
		
		Gson gson = new Gson();
		summarysEntity = gson.fromJson(result, SummarysEntity.class);
		// With at least one match, the content area replaces the spinner and the empty panel that
		// fits the user's role is hidden. With none, the content is hidden and the empty panel for
		// admins or for members is shown.
		if (summarysEntity.getData().size() > 0) {
			rel_result_show.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.GONE);
			if (ProtUtil.tIntro.getIsadmin() == 1) {
				rel_result_null.setVisibility(View.GONE);
			} else {
				rel_result_null_notadmin.setVisibility(View.GONE);
			}
		} else {
			rel_result_show.setVisibility(View.GONE);
			if (ProtUtil.tIntro.getIsadmin() == 1) {
				iv_loading.setVisibility(View.GONE);
				rel_result_null.setVisibility(View.VISIBLE);
			} else {
				iv_loading.setVisibility(View.GONE);
				rel_result_null_notadmin.setVisibility(View.VISIBLE);
			}
		}
		// Kept in a field so onClick can decide later whether the apply list can be opened.
		checkincount = summarysEntity.checkincount;
		
		// The shared lists are emptied first so that reloading the fragment does not append the
		// same matches twice.
		ProtUtil.match_list_end.clear();
		ProtUtil.match_list_start.clear();

		// Entries with an empty start time are skipped, because setToUI later splits that string.
		// Matches with matchStatus 2 go to the finished list; the rest go to the upcoming list
		// unless joinStatus is -1. Example: statuses 2, 0, 1 with join statuses 1, 1, -1 put the
		// first match in match_list_end, the second in match_list_start, and drop the third.
		if (summarysEntity != null && summarysEntity.data.size() > 0) {
			for (int i = 0; i < summarysEntity.data.size(); i++) {// 按比赛状态分成已结束和未结束两组
				if (!TextUtils.isEmpty(summarysEntity.data.get(i).getStartTime())) {
					if (summarysEntity.data.get(i).matchStatus == 2) {
						ProtUtil.match_list_end.add(summarysEntity.data.get(i));
					} else {
						if (((Match) summarysEntity.getData().get(i)).getJoinStatus() != -1) {
							ProtUtil.match_list_start.add((summarysEntity.data.get(i)));
						}
					}
				}
			}
		}
		// Example: checkincount 0 plus matchnotifycount 2 is positive, so one empty Message goes
		// to hande; with both at zero nothing is sent.
		if (summarysEntity.checkincount + summarysEntity.matchnotifycount > 0) {
			if (hande != null) {
				hande.sendMessage(new Message());
			}
		}
		
		// isAdded guards getActivity, which is null once the fragment is detached. The cast to
		// MainActivity happens only when start is "main", the host this code expects in that case.
		if(isAdded()){
			if(start.equals("main")){
				rel_look_issue.setVisibility(View.VISIBLE);
				// The label carries the pending count, e.g. 3 gives "查看申请(3)", with the
				// highlighted icon; zero gives the plain icon. setBounds is needed because
				// setCompoundDrawables draws with the drawable's own bounds, unlike the
				// WithIntrinsicBounds variant used in initView.
				if (checkincount > 0) {
					txt_look_entry_btn.setText("查看申请(" + checkincount + ")");
					Drawable left = ((MainActivity) getActivity()).getResources().getDrawable(
							R.drawable.look_entry_ok);
					left.setBounds(0, 0, left.getMinimumWidth(),
							left.getMinimumHeight());
					txt_look_entry_btn.setCompoundDrawables(left, null, null, null);
				} else {
					txt_look_entry_btn.setText("查看申请(0)");
					Drawable left = ((MainActivity) getActivity()).getResources().getDrawable(
							R.drawable.look_entry_normal);
					left.setBounds(0, 0, left.getMinimumWidth(),
							left.getMinimumHeight());
					txt_look_entry_btn.setCompoundDrawables(left, null, null, null);
				}
			}else{
				rel_look_issue.setVisibility(View.GONE);
			}
		}
		// Same update for the apply button inside the empty panel. Both labels are refreshed so
		// that whichever panel is visible shows the server's count, replacing the cached count
		// initView wrote.
		if(isAdded()){
			if(start.equals("main")){
				if (checkincount > 0) {
					txt_look_entry_btn_null.setText("查看申请(" + checkincount + ")");
					Drawable left = ((MainActivity) getActivity()).getResources().getDrawable(
							R.drawable.look_entry_ok);
					left.setBounds(0, 0, left.getMinimumWidth(),
							left.getMinimumHeight());
					txt_look_entry_btn_null.setCompoundDrawables(left, null, null, null);
				} else {
					txt_look_entry_btn_null.setText("查看申请(0)");
					Drawable left = ((MainActivity) getActivity()).getResources().getDrawable(
							R.drawable.look_entry_normal);
					left.setBounds(0, 0, left.getMinimumWidth(),
							left.getMinimumHeight());
					txt_look_entry_btn_null.setCompoundDrawables(left, null, null, null);
				}
			}else{
				rel_look_issue.setVisibility(View.GONE);
			}
		}
		// A new adapter is built on every reply over the shared finished list, which the loop
		// above has just refilled.
		lv_match_record.setAdapter(new MatchEndAdapter(getActivity(),
				ProtUtil.match_list_end));
		// Admins who have joined see the upcoming matches sorted by SortByTime before the one at
		// count is shown. Admins who have not joined, or who have no match at count, get the issue
		// button and the match card pieces hidden.
		if (ProtUtil.tIntro.getIsadmin() == 1) {// 如果是管理员
			if (ProtUtil.tIntro.getIsjoin() == 1) {
				Collections.sort(ProtUtil.match_list_start, new SortByTime());
				if (ProtUtil.match_list_start.size() > 0 && count < ProtUtil.match_list_start.size()) {
				
					setToUI(ProtUtil.match_list_start.get(count));
				} else {
					rel_look_issue.setVisibility(View.VISIBLE);
					line_line.setVisibility(View.GONE);
					rel_result_info_match_team_info.setVisibility(View.GONE);
					rel_result_info_match_team.setVisibility(View.GONE);
					txt_line_rel_result_show_date.setVisibility(View.GONE);
					rel_result_show_date.setVisibility(View.GONE);
				}
			} else {
				rel_look_issue.setVisibility(View.VISIBLE);
				line_line.setVisibility(View.GONE);
				rel_result_info_match_team_info.setVisibility(View.GONE);
				rel_result_info_match_team.setVisibility(View.GONE);
				txt_line_rel_result_show_date.setVisibility(View.GONE);
				rel_result_show_date.setVisibility(View.GONE);
			}
		} else {
			// Members lose every management control: the leave list, match editing, issuing and
			// the apply list.
			rel_result_check_leave_list.setVisibility(View.GONE);
			rel_result_alter_game_info.setVisibility(View.GONE);
			rel_issue_match_btn.setVisibility(View.GONE);
			rel_look_entry_btn.setVisibility(View.GONE);
			if (ProtUtil.tIntro.getIsjoin() == 1) {
				// A member's list is not sorted here, so count indexes the upcoming matches in the
				// order the loop above added them.
				if (ProtUtil.match_list_start.size() > 0 && count < ProtUtil.match_list_start.size()) {
					setToUI(ProtUtil.match_list_start.get(count));
				} else {
					rel_result_match_info.setVisibility(View.GONE);
				}
			} else {
				rel_result_match_info.setVisibility(View.GONE);
			}
		}
			
		
	}

	/**
	 * Pending check-in count from the last ShowTwo. It is zero until the first reply, so a click
	 * before that shows the "no applications" toast.
	 */
	private int checkincount;
	/**
	 * Builds the matchlist URL from the team id, user id and login token stored in SharedUtil and
	 * runs it off the main thread. The values are concatenated as stored, without URL encoding.
	 */
	private void initData() {
		new GetTeamResultTask().execute(ProtUtil.PATH
				+ "matchlist?teamid="
				+ SharedUtil.getString(getActivity(), "create_team_id")
				+ "&userid=" + SharedUtil.getString(getActivity(), "user_id")
				+ "&token=" + SharedUtil.getString(getActivity(), "login_token"));

	}

	/**
	 * The add icon exists only in some layouts, hence the null check. Tapping it opens the screen
	 * for issuing a new match.
	 */
	private void initViewNotTeam() {
		img_team_result_add = (ImageView) v.findViewById(R.id.img_team_result_add);
		if (img_team_result_add != null) {
			img_team_result_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(),
							IssueMatchInfoActivity.class));
				}
			});
		}
	}

	/**
	 * Hides all five formation layouts so that MatchInfoTask can then show exactly the one
	 * matching the match type.
	 */
	private void clearPicth() {
		rel_result_picth_3.setVisibility(View.GONE);
		rel_result_picth_5.setVisibility(View.GONE);
		rel_result_picth_7.setVisibility(View.GONE);
		rel_result_picth_9.setVisibility(View.GONE);
		rel_result_picth_11.setVisibility(View.GONE);
	}

	
	 /**
	  * Pitch slots per formation plus the bench and staff seats. Each shares pitchClickListener
	  * and carries a Position tag once setTextOnBack has filled it.
	  */
	 private TextView txt_result_pitch_hint;
	 private ImageView txt_result_picth_fc_top, txt_result_picth_fc_bottom,
	 txt_result_picth_mr, txt_result_picth_mc_top, txt_result_picth_mc_bottom,
	 txt_result_picth_ml, txt_result_picth_dr, txt_result_picth_dc_top,
	 txt_result_picth_dc_bottom, txt_result_picth_dl, txt_result_picth_gk,
	 /* 9人制 */txt_result_picth_fc_top_9, txt_result_picth_fc_bottom_9,
	 txt_result_picth_mr_9, txt_result_picth_ml_9, txt_result_picth_mc_9,
	 txt_result_picth_dr_9, txt_result_picth_dc_9, txt_result_picth_dl_9,
	 txt_result_picth_gk_9,
	 /* 7人制 */txt_result_picth_fc_7, txt_result_picth_mr_7,
	 txt_result_picth_ml_7, txt_result_picth_mc_7, txt_result_picth_dc_top_7,
	 txt_result_picth_dc_bottom_7, txt_result_picth_gk_7,
	 /* 5人制 */txt_result_picth_fc_5, txt_result_picth_mc_5,
	 txt_result_picth_dc_top_5, txt_result_picth_dc_bottom_5,
	 txt_result_picth_gk_5,
	 /* 3人制 */txt_result_picth_fc_3, txt_result_picth_mc_3,
	 txt_result_picth_dc_3,
	 /* 候补队员 及 教练席 */txt_result_picth_assist_alternate,
	 txt_result_picth_assist_caddie, txt_result_picth_assist_waterboy,
	 txt_result_picth_assist_doctor, txt_result_picth_assist_photographer,
	 txt_result_picth_assist_cheer, txt_result_picth_assist_mascot;
	/**
	 * Binds the views and click listeners. It starts the loading animation at once, which requires
	 * iv_loading's background to be an AnimationDrawable, or the cast fails; ShowTwo or
	 * onActivityCreated later hides it.
	 */
	private void initView() {
		iv_loading = (ImageView) v.findViewById(R.id.iv_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable)iv_loading.getBackground();
		animationDrawable.start();
		line_team_result_null_txt = (LinearLayout) v.findViewById(R.id.line_team_result_null_txt);
		rel_look_entry_btn_null = (RelativeLayout) v.findViewById(R.id.rel_look_entry_btn_null);
		rel_look_entry_btn_null.setOnClickListener(this);
		txt_look_entry_btn_null = (TextView) v.findViewById(R.id.txt_look_entry_btn_null);
		rel_result_show_date = (RelativeLayout) v.findViewById(R.id.rel_result_show_date);
		txt_line_rel_result_show_date = (TextView) v.findViewById(R.id.txt_line_rel_result_show_date);
		rel_result_info_match_team = (RelativeLayout) v.findViewById(R.id.rel_result_info_match_team);
		rel_result_info_match_team_info = (RelativeLayout) v.findViewById(R.id.rel_result_info_match_team_info);
		line_line = (TextView) v.findViewById(R.id.line_line);
		txt_result_info_match_team_date_hint = (TextView) v.findViewById(R.id.txt_result_info_match_team_date_hint);
		rel_look_issue = (RelativeLayout) v.findViewById(R.id.rel_look_issue);
		rel_result_show = (RelativeLayout) v.findViewById(R.id.rel_result_show);
		rel_result_null = (RelativeLayout) v.findViewById(R.id.rel_result_null);
		rel_result_null_notadmin = (RelativeLayout) v.findViewById(R.id.rel_result_null_notadmin);
		initViewNotTeam();
		lv_match_record = (ListViewForScrollView) v.findViewById(R.id.lv_match_record);
		lv_match_record.setEnabled(false);
		lv_match_record.setFocusable(false);
		rel_result_alter_game_info = (RelativeLayout) v.findViewById(R.id.rel_result_alter_game_info);
		rel_result_alter_game_info.setOnClickListener(this);
		rel_look_entry_btn = (RelativeLayout) v.findViewById(R.id.rel_look_entry_btn);
		txt_look_entry_btn = (TextView) v.findViewById(R.id.txt_look_entry_btn);
		Drawable dra1;
		// Before the first server reply, the apply labels show the count cached in SharedUtil. The
		// click listener on rel_look_entry_btn is attached only when that count is nonzero, so
		// with a cached zero that button stays inert even after ShowTwo finds new applications.
		if (SharedUtil.getInt(getActivity(), "request_person_number") != 0) {
			txt_look_entry_btn.setText("查看申请("
					+ SharedUtil.getInt(getActivity(), "request_person_number") + ")");
			dra1 = getResources().getDrawable(R.drawable.look_entry_ok);
			txt_look_entry_btn.setCompoundDrawablesWithIntrinsicBounds(dra1,null, null, null);
			if (rel_look_entry_btn != null) {
				rel_look_entry_btn.setOnClickListener(this);
			}
		} else {
			dra1 = getResources().getDrawable(R.drawable.look_entry_no);
			txt_look_entry_btn.setCompoundDrawablesWithIntrinsicBounds(dra1,null, null, null);
		}
		// The same cached count drives the empty-panel label. Its container
		// rel_look_entry_btn_null already received a listener above, so that panel stays clickable
		// either way.
		if (SharedUtil.getInt(getActivity(), "request_person_number") != 0) {
			txt_look_entry_btn_null.setText("查看申请("
					+ SharedUtil.getInt(getActivity(), "request_person_number") + ")");
			dra1 = getResources().getDrawable(R.drawable.look_entry_ok);
			txt_look_entry_btn_null.setCompoundDrawablesWithIntrinsicBounds(dra1,null, null, null);
			if (txt_look_entry_btn_null != null) {
				txt_look_entry_btn_null.setOnClickListener(this);
			}
		} else {
			dra1 = getResources().getDrawable(R.drawable.look_entry_no);
			txt_look_entry_btn_null.setCompoundDrawablesWithIntrinsicBounds(dra1,null, null, null);
		}
		rel_result_picth_3 = (RelativeLayout) v.findViewById(R.id.rel_result_picth_3);
		rel_result_picth_5 = (RelativeLayout) v.findViewById(R.id.rel_result_picth_5);
		rel_result_picth_7 = (RelativeLayout) v.findViewById(R.id.rel_result_picth_7);
		rel_result_picth_9 = (RelativeLayout) v.findViewById(R.id.rel_result_picth_9);
		rel_result_picth_11 = (RelativeLayout) v.findViewById(R.id.rel_result_picth_11);
		rel_result_match_info = (RelativeLayout) v.findViewById(R.id.rel_result_match_info);
		btn_result_info_leave = (Button) v.findViewById(R.id.btn_result_info_leave);
		btn_result_info_leave.setOnClickListener(this);
		btn_result_info_rob_issue = (Button) v.findViewById(R.id.btn_result_info_rob_issue);
		btn_result_info_rob_issue.setOnClickListener(this);
		rel_issue_match_btn = (RelativeLayout) v.findViewById(R.id.rel_issue_match_btn);
		rel_issue_match_btn.setOnClickListener(this);
		rel_result_check_leave_list = (RelativeLayout) v.findViewById(R.id.rel_result_check_leave_list);
		rel_result_check_leave_list.setOnClickListener(this);
		line_result_info_leave_rob_issue = (LinearLayout)v.findViewById(R.id.line_result_info_leave_rob_issue);
		// The leave and re-register row is shown only for the "main" host. setToUI may still
		// change it per match according to matchStatus.
		if(start.equals("main")){
			line_result_info_leave_rob_issue.setVisibility(View.VISIBLE);
		}else {
			line_result_info_leave_rob_issue.setVisibility(View.GONE);
		}
		btn_result_show_last = (Button) v.findViewById(R.id.btn_result_show_last);
		btn_result_show_last.setOnClickListener(this);
		btn_result_show_next = (Button) v.findViewById(R.id.btn_result_show_next);
		btn_result_show_next.setOnClickListener(this);
		txt_result_show_date = (TextView) v.findViewById(R.id.txt_result_show_date);
		txt_result_show_date.setOnClickListener(this);
		txt_result_show_address = (TextView) v.findViewById(R.id.txt_result_show_address);
		txt_result_show_address.setOnClickListener(this);
		txt_result_info_match_team_date_time = (TextView) v.findViewById(R.id.txt_result_info_match_team_date_time);
		txt_result_info_match_team_date_time.setOnClickListener(this);
		txt_result_info_match_team_left_icon = (ImageView) v.findViewById(R.id.txt_result_info_match_team_left_icon);
		txt_result_info_match_team_left_icon.setOnClickListener(this);
		txt_result_info_match_team_left_name = (TextView) v.findViewById(R.id.txt_result_info_match_team_left_name);
		txt_result_info_match_team_left_name.setOnClickListener(this);
		txt_result_info_match_team_right_icon = (ImageView) v.findViewById(R.id.txt_result_info_match_team_right_icon);
		txt_result_info_match_team_right_icon.setOnClickListener(this);
		txt_result_info_match_team_right_name = (TextView) v.findViewById(R.id.txt_result_info_match_team_right_name);
		txt_result_info_match_team_right_name.setOnClickListener(this);
		txt_result_pitch_hint = (TextView) v.findViewById(R.id.txt_result_pitch_hint);
		// Every pitch slot shares pitchClickListener, which reads the Position tag that
		// setTextOnBack stores, so a slot reacts only after a line-up has been loaded.
		txt_result_picth_fc_top = (ImageView) v.findViewById(R.id.txt_result_picth_fc_top);
		txt_result_picth_fc_top.setOnClickListener(pitchClickListener);
		txt_result_picth_fc_bottom = (ImageView) v.findViewById(R.id.txt_result_picth_fc_bottom);
		txt_result_picth_fc_bottom.setOnClickListener(pitchClickListener);
		txt_result_picth_mr = (ImageView) v.findViewById(R.id.txt_result_picth_mr);
		txt_result_picth_mr.setOnClickListener(pitchClickListener);
		txt_result_picth_mc_top = (ImageView) v.findViewById(R.id.txt_result_picth_mc_top);
		txt_result_picth_mc_top.setOnClickListener(pitchClickListener);
		txt_result_picth_mc_bottom = (ImageView) v.findViewById(R.id.txt_result_picth_mc_bottom);
		txt_result_picth_mc_bottom.setOnClickListener(pitchClickListener);
		txt_result_picth_ml = (ImageView) v.findViewById(R.id.txt_result_picth_ml);
		txt_result_picth_ml.setOnClickListener(pitchClickListener);
		txt_result_picth_dr = (ImageView) v.findViewById(R.id.txt_result_picth_dr);
		txt_result_picth_dr.setOnClickListener(pitchClickListener);
		txt_result_picth_dc_top = (ImageView) v.findViewById(R.id.txt_result_picth_dc_top);
		txt_result_picth_dc_top.setOnClickListener(pitchClickListener);
		txt_result_picth_dc_bottom = (ImageView) v.findViewById(R.id.txt_result_picth_dc_bottom);
		txt_result_picth_dc_bottom.setOnClickListener(pitchClickListener);
		txt_result_picth_dl = (ImageView) v.findViewById(R.id.txt_result_picth_dl);
		txt_result_picth_dl.setOnClickListener(pitchClickListener);
		txt_result_picth_gk = (ImageView) v.findViewById(R.id.txt_result_picth_gk);
		txt_result_picth_gk.setOnClickListener(pitchClickListener);
		/* 9人制点击事件 */
		txt_result_picth_fc_top_9 = (ImageView) v.findViewById(R.id.txt_result_picth_fc_top_9);
		txt_result_picth_fc_top_9.setOnClickListener(pitchClickListener);
		txt_result_picth_fc_bottom_9 = (ImageView) v.findViewById(R.id.txt_result_picth_fc_bottom_9);
		txt_result_picth_fc_bottom_9.setOnClickListener(pitchClickListener);
		txt_result_picth_mr_9 = (ImageView) v.findViewById(R.id.txt_result_picth_mr_9);
		txt_result_picth_mr_9.setOnClickListener(pitchClickListener);
		txt_result_picth_mc_9 = (ImageView) v.findViewById(R.id.txt_result_picth_mc_9);
		txt_result_picth_mc_9.setOnClickListener(pitchClickListener);
		txt_result_picth_ml_9 = (ImageView) v.findViewById(R.id.txt_result_picth_ml_9);
		txt_result_picth_ml_9.setOnClickListener(pitchClickListener);
		txt_result_picth_dr_9 = (ImageView) v.findViewById(R.id.txt_result_picth_dr_9);
		txt_result_picth_dr_9.setOnClickListener(pitchClickListener);
		txt_result_picth_dc_9 = (ImageView) v.findViewById(R.id.txt_result_picth_dc_9);
		txt_result_picth_dc_9.setOnClickListener(pitchClickListener);
		txt_result_picth_dl_9 = (ImageView) v.findViewById(R.id.txt_result_picth_dl_9);
		txt_result_picth_dl_9.setOnClickListener(pitchClickListener);
		txt_result_picth_gk_9 = (ImageView) v.findViewById(R.id.txt_result_picth_gk_9);
		txt_result_picth_gk_9.setOnClickListener(pitchClickListener);
		/* 7人制 */
		txt_result_picth_fc_7 = (ImageView) v.findViewById(R.id.txt_result_picth_fc_7);
		txt_result_picth_fc_7.setOnClickListener(pitchClickListener);
		txt_result_picth_mr_7 = (ImageView) v.findViewById(R.id.txt_result_picth_mr_7);
		txt_result_picth_mr_7.setOnClickListener(pitchClickListener);
		txt_result_picth_mc_7 = (ImageView) v.findViewById(R.id.txt_result_picth_mc_7);
		txt_result_picth_mc_7.setOnClickListener(pitchClickListener);
		txt_result_picth_ml_7 = (ImageView) v.findViewById(R.id.txt_result_picth_ml_7);
		txt_result_picth_ml_7.setOnClickListener(pitchClickListener);
		txt_result_picth_dc_top_7 = (ImageView) v.findViewById(R.id.txt_result_picth_dc_top_7);
		txt_result_picth_dc_top_7.setOnClickListener(pitchClickListener);
		txt_result_picth_dc_bottom_7 = (ImageView) v.findViewById(R.id.txt_result_picth_dc_bottom_7);
		txt_result_picth_dc_bottom_7.setOnClickListener(pitchClickListener);
		txt_result_picth_gk_7 = (ImageView) v.findViewById(R.id.txt_result_picth_gk_7);
		txt_result_picth_gk_7.setOnClickListener(pitchClickListener);
		/* 5人制 */
		txt_result_picth_fc_5 = (ImageView) v.findViewById(R.id.txt_result_picth_fc_5);
		txt_result_picth_fc_5.setOnClickListener(pitchClickListener);
		txt_result_picth_mc_5 = (ImageView) v.findViewById(R.id.txt_result_picth_mc_5);
		txt_result_picth_mc_5.setOnClickListener(pitchClickListener);
		txt_result_picth_dc_top_5 = (ImageView) v.findViewById(R.id.txt_result_picth_dc_top_5);
		txt_result_picth_dc_top_5.setOnClickListener(pitchClickListener);
		txt_result_picth_dc_bottom_5 = (ImageView) v.findViewById(R.id.txt_result_picth_dc_bottom_5);
		txt_result_picth_dc_bottom_5.setOnClickListener(pitchClickListener);
		txt_result_picth_gk_5 = (ImageView) v.findViewById(R.id.txt_result_picth_gk_5);
		txt_result_picth_gk_5.setOnClickListener(pitchClickListener);
		/* 3人制 */
		txt_result_picth_fc_3 = (ImageView) v.findViewById(R.id.txt_result_picth_fc_3);
		txt_result_picth_fc_3.setOnClickListener(pitchClickListener);
		txt_result_picth_mc_3 = (ImageView) v.findViewById(R.id.txt_result_picth_mc_3);
		txt_result_picth_mc_3.setOnClickListener(pitchClickListener);
		txt_result_picth_dc_3 = (ImageView) v.findViewById(R.id.txt_result_picth_dc_3);
		txt_result_picth_dc_3.setOnClickListener(pitchClickListener);
		/* 候补替补 及 教练席 */
		txt_result_picth_assist_alternate = (ImageView) v.findViewById(R.id.txt_result_picth_assist_alternate);
		txt_result_picth_assist_alternate.setOnClickListener(pitchClickListener);
		txt_result_picth_assist_caddie = (ImageView) v.findViewById(R.id.txt_result_picth_assist_caddie);
		txt_result_picth_assist_caddie.setOnClickListener(pitchClickListener);
		txt_result_picth_assist_waterboy = (ImageView) v.findViewById(R.id.txt_result_picth_assist_waterboy);
		txt_result_picth_assist_waterboy.setOnClickListener(pitchClickListener);
		txt_result_picth_assist_doctor = (ImageView) v.findViewById(R.id.txt_result_picth_assist_doctor);
		txt_result_picth_assist_doctor.setOnClickListener(pitchClickListener);
		txt_result_picth_assist_photographer = (ImageView) v.findViewById(R.id.txt_result_picth_assist_photographer);
		txt_result_picth_assist_photographer.setOnClickListener(pitchClickListener);
		txt_result_picth_assist_cheer = (ImageView) v.findViewById(R.id.txt_result_picth_assist_cheer);
		txt_result_picth_assist_cheer.setOnClickListener(pitchClickListener);
		txt_result_picth_assist_mascot = (ImageView) v.findViewById(R.id.txt_result_picth_assist_mascot);
		txt_result_picth_assist_mascot.setOnClickListener(pitchClickListener);
		
	}

	/**
	 * 重置候补及教练席位置的默认图标
	 */
	public void clearBack(){
		txt_result_picth_assist_alternate.setImageResource(R.drawable.result_pitch_alternate);
		txt_result_picth_assist_caddie.setImageResource(R.drawable.result_pitch_caddie);
		txt_result_picth_assist_waterboy.setImageResource(R.drawable.result_pitch_waterboy);
		txt_result_picth_assist_doctor.setImageResource(R.drawable.result_pitch_doctor);
		txt_result_picth_assist_photographer.setImageResource(R.drawable.result_pitch_photographer);
		txt_result_picth_assist_cheer.setImageResource(R.drawable.result_pitch_cheer);
		txt_result_picth_assist_mascot.setImageResource(R.drawable.result_pitch_mascot);                                  
	}
	/**
	 * Resets the eleven-a-side slots to their role icons, so player photos from the match shown
	 * before do not stay visible when the next match has an empty slot.
	 */
	public void clearBack11(){
		txt_result_picth_fc_top.setImageResource(R.drawable.result_pitch_fc);
		txt_result_picth_fc_bottom.setImageResource(R.drawable.result_pitch_fc);
		txt_result_picth_mr.setImageResource(R.drawable.result_pitch_mr);
		txt_result_picth_mc_top.setImageResource(R.drawable.result_pitch_mc);
		txt_result_picth_mc_bottom.setImageResource(R.drawable.result_pitch_mc);
		txt_result_picth_ml.setImageResource(R.drawable.result_pitch_ml);
		txt_result_picth_dr.setImageResource(R.drawable.result_pitch_dr);
		txt_result_picth_dc_top.setImageResource(R.drawable.result_pitch_dc);
		txt_result_picth_dc_bottom.setImageResource(R.drawable.result_pitch_dc);
		txt_result_picth_dl.setImageResource(R.drawable.result_pitch_dl);
		txt_result_picth_gk.setImageResource(R.drawable.result_pitch_gk);
	}
	/**
	 * Nine-a-side counterpart of clearBack11, called by MatchInfoTask before it fills that
	 * formation.
	 */
	public void clearBack9(){
		txt_result_picth_fc_top_9.setImageResource(R.drawable.result_pitch_fc);
		txt_result_picth_fc_bottom_9.setImageResource(R.drawable.result_pitch_fc);
		txt_result_picth_mr_9.setImageResource(R.drawable.result_pitch_mr);
		txt_result_picth_ml_9.setImageResource(R.drawable.result_pitch_ml);
		txt_result_picth_mc_9.setImageResource(R.drawable.result_pitch_mc);
		txt_result_picth_dr_9.setImageResource(R.drawable.result_pitch_dr);
		txt_result_picth_dc_9.setImageResource(R.drawable.result_pitch_dc);
		txt_result_picth_dl_9.setImageResource(R.drawable.result_pitch_dl);
		txt_result_picth_gk_9.setImageResource(R.drawable.result_pitch_gk);
	}
	/**
	 * Seven-a-side counterpart; the two centre-back slots share the same default icon.
	 */
	public void clearBack7(){
		txt_result_picth_fc_7.setImageResource(R.drawable.result_pitch_fc);
		txt_result_picth_mr_7.setImageResource(R.drawable.result_pitch_mr);
		txt_result_picth_ml_7.setImageResource(R.drawable.result_pitch_ml);
		txt_result_picth_mc_7.setImageResource(R.drawable.result_pitch_mc);
		txt_result_picth_dc_top_7.setImageResource(R.drawable.result_pitch_dc);
		txt_result_picth_dc_bottom_7.setImageResource(R.drawable.result_pitch_dc);
		txt_result_picth_gk_7.setImageResource(R.drawable.result_pitch_gk);
	}
	/**
	 * Five-a-side counterpart, with one forward, one midfielder, two centre backs and a keeper.
	 */
	public void clearBack5(){
		txt_result_picth_fc_5.setImageResource(R.drawable.result_pitch_fc);
		txt_result_picth_mc_5.setImageResource(R.drawable.result_pitch_mc);
		txt_result_picth_dc_top_5.setImageResource(R.drawable.result_pitch_dc);
		txt_result_picth_dc_bottom_5.setImageResource(R.drawable.result_pitch_dc);
		txt_result_picth_gk_5.setImageResource(R.drawable.result_pitch_gk);
	}
	/**
	 * Three-a-side counterpart; this formation has no keeper slot.
	 */
	public void clearBack3(){
		txt_result_picth_fc_3.setImageResource(R.drawable.result_pitch_fc);
		txt_result_picth_mc_3.setImageResource(R.drawable.result_pitch_mc);
		txt_result_picth_dc_3.setImageResource(R.drawable.result_pitch_dc);
	}
	/**
	 * Each case either pages count, opens another screen, or starts a request whose reply does the
	 * rest. The cases that read match_list_start.get(count) assume the list holds a match at
	 * count.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_result_show_last://上一场比赛
			// Example: with three matches, count 0 shows the "first match" toast, and count 2 on
			// next shows the "last match" toast. Otherwise count moves by one and setToUI redraws
			// the card and reloads the pitch for the new match.
			if(count == 0){
				Toast.makeText(getActivity(), "这是第一场比赛，前面没有比赛了", Toast.LENGTH_SHORT).show();
			}else{
				count --;
				setToUI(ProtUtil.match_list_start.get(count));
			}
			break;
		case R.id.btn_result_show_next://下一场比赛
			if(count+1 == ProtUtil.match_list_start.size()){
				Toast.makeText(getActivity(), "这是最后一场比赛", Toast.LENGTH_SHORT).show();
			}else{
				count ++;
				setToUI(ProtUtil.match_list_start.get(count));
			}
			
			break;
		
		case R.id.txt_result_show_date://比赛的时间
		case R.id.txt_result_show_address://比赛地点
		case R.id.txt_result_info_match_team_date_time://比赛的时分
		case R.id.txt_result_info_match_team_left_icon:// 左边球队的logo
		case R.id.txt_result_info_match_team_left_name:// 左边球队的名称
			// The intent is kept in the inte field and not started here. GetMatchPlayersListTask
			// starts it once the MVP list for ProtUtil.match_info has been loaded, so the info
			// screen opens with match_player_list already filled.
			inte = new Intent(getActivity(), MatchInfoActivity.class);
			ProtUtil.match_info =ProtUtil. match_list_start.get(count);
			new GetMatchPlayersListTask().execute(ProtUtil.PATH
					+ "mvplist?userid="
					+ SharedUtil.getString(getActivity(), "user_id") + "&token="
					+ SharedUtil.getString(getActivity(), "login_token") + "&matchid="
					+ ProtUtil.match_info.getMatchId());
			break;
		case R.id.txt_result_info_match_team_right_icon:// 右边球队的logo
		case R.id.txt_result_info_match_team_right_name:// 右边球队的名称
			// 对方球队有id时进入对方的资料界面，否则显示这场比赛的参赛人员
			if ( ProtUtil.match_list_start.get(count).getAwayId() != 0) {
				SharedUtil.putString(getActivity(), "create_team_id",
						ProtUtil.match_list_start.get(count).getAwayId() + "");
				inte = new Intent(getActivity(), LookTeamActivity.class);
				getActivity().startActivity(inte);
			} else {
				inte = new Intent(getActivity(), MatchInfoActivity.class);
				ProtUtil.match_info =ProtUtil. match_list_start.get(count);
				new GetMatchPlayersListTask().execute(ProtUtil.PATH
						+ "mvplist?userid="
						+ SharedUtil.getString(getActivity(), "user_id") + "&token="
						+ SharedUtil.getString(getActivity(), "login_token")
						+ "&matchid=" + ProtUtil.match_info.getMatchId());
			}
			break;
		// IsApply(2) switches the buttons to the re-register state at once, before
		// LeaveReasonActivity opens; this handler sends nothing to the server itself.
		case R.id.btn_result_info_leave:// 请假按钮
			match_stats = 2;
			ProtUtil.match_info =ProtUtil. match_list_start.get(count);
			IsApply(match_stats);
			Intent intent = new Intent(getActivity(), LeaveReasonActivity.class);
			startActivity(intent);
			
			break;
		// Sends status 1 for the match at count. The buttons change only after ReplycallTask
		// receives an ok reply that carries a role.
		case R.id.btn_result_info_rob_issue:// 抢着重新报名
			match_stats = 1;
			new ReplycallTask().execute(ProtUtil.PATH
					+ "replycall?userid="
					+ SharedUtil.getString(getActivity(), "user_id") + "&token="
					+ SharedUtil.getString(getActivity(), "login_token") + "&matchid="
					+ ProtUtil.match_list_start.get(count).getMatchId() + "&status="
					+ 1);

			break;
		case R.id.rel_result_check_leave_list:// 查看请假名单
			Intent intents = new Intent(getActivity(), LookLeaveListActivity.class);
			intents.putExtra("matchid",ProtUtil.match_list_start.get(count).matchId);
			getActivity().startActivity(intents);
			break;
		case R.id.rel_result_alter_game_info://修改比赛信息
			// EditMatchInfoActivity gets the match through its static field, set before the
			// activity starts.
			EditMatchInfoActivity.match_info =ProtUtil. match_list_start.get(count);
			startActivity(new Intent(getActivity(), EditMatchInfoActivity.class));
			break;
		case R.id.rel_look_entry_btn://查看申请
		case R.id.rel_look_entry_btn_null:
		case R.id.txt_look_entry_btn_null:
			// Gated on the server's checkincount, not on the cached count initView used for the
			// labels.
			if(checkincount > 0){
				Intent checkIntent = new Intent(getActivity(),CheckRequestListActivity.class);
				startActivity(checkIntent);
			}else {
				Toast.makeText(getActivity(), "当前没有申请", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rel_issue_match_btn://发布比赛信息
			getActivity().startActivity(new Intent(getActivity(), IssueMatchInfoActivity.class));
			break;
		}
	}

	// 点击阵型上的位置时，以气泡显示该位置的角色和球员名
	View.OnClickListener pitchClickListener = new View.OnClickListener() {
		
		// A shown PopupWindow is dismissed first, so at most one bubble is open at a time.
		public void onClick(View vi) {
			if(popuWindow != null){
				popuWindow.dismiss();
				popuWindow = null;
			}
			// Views without a Position tag do nothing. setTextOnBack sets the tag to null for
			// empty slots, so only occupied positions open a bubble; any failure while building it
			// is only logged.
			if(vi.getTag() != null){
				try {
					Position p = (Position)vi.getTag();
					View view = LayoutInflater.from(getActivity()).inflate(R.layout.qipao, null);
					// The popup is focusable and touchable outside; together with the background
					// drawable set below, a tap outside it closes it.
					popuWindow = new PopupWindow(view,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
					popuWindow.setOutsideTouchable(true);
					TextView txt_qipao_name = (TextView) view.findViewById(R.id.txt_qipao_name);
					txt_qipao_name.setText(p.getChoicerole()+"-"+p.getName());
					// A colour value of zero has zero alpha, so the background is fully
					// transparent and only the bubble layout shows.
					ColorDrawable cd = new ColorDrawable(0x0000000);  
					popuWindow.setBackgroundDrawable(cd);  
					 DisplayMetrics metric = new DisplayMetrics();
					 getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric); 
					 int width = metric.widthPixels; 
					 int height = metric.heightPixels; 
					// Offsets are raw pixels that move the bubble left of and above the tapped
					// slot. Example: a 1080x1920 screen uses -50,-200; a 720x1280 screen fails the
					// test and uses -30,-150.
					if(width >=1080 && height >= 1920){
						popuWindow.showAsDropDown(vi,-50,-200);
					}else {
						popuWindow.showAsDropDown(vi,-30,-150);
					}
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};


	/**
	 * Holds the bubble currently open so that the next tap on a pitch slot can dismiss it first.
	 */
	PopupWindow popuWindow;
	
	/**
	 * Fills one pitch slot from the positionarray entry under KEY: the player's photo, or the
	 * default person icon when the logo is empty, plus the Position tag. The local count hides the
	 * static field and only records whether a player was found. Any JSON or other error is
	 * swallowed, so one bad entry leaves that slot with its default icon.
	 */
	public void setTextOnBack(ImageView v, JSONObject js_address,String KEY){
		int count  = 0;
		Position p = null;
		try {
			try {
				// isNull is true for a missing key as well as a JSON null, so a slot without an
				// entry skips getPosition and p stays null.
				if(!js_address.isNull(KEY) && js_address.has(KEY) ){
					JSONObject obj = js_address.getJSONObject(KEY);
					p = getPosition(obj);
				}
				if(p != null){
					Log.i("verify", p.getPositionname());
					
					System.out.println(p.getLogo()+p.getPositionname());
					if(!TextUtils.isEmpty(p.getLogo())){
						mImageLoader.displayImage(p.getLogo(), v, mOptions,mAnimateFirstListener);
					}else{
						v.setImageResource(R.drawable.person_logo_default_min);
					}
					v.setTag(p);
					count ++;
				}
				
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		
		// The tag is set again outside the try, so an empty slot gets a null tag. This removes a
		// Position left from the match shown before and keeps pitchClickListener silent for that
		// slot.
		v.setTag(p);
		if(count != 0){
			
			Log.i("position", KEY+"不存在这个KEY");
		}
	}
	
	
	/**
	 * Builds a Position from the first element of the entry's "array"; any other elements are
	 * ignored. positionname comes from the outer entry, the rest from that element. Empty strings
	 * for logo, name, no and reason leave those fields unset. If a later key is missing or not a
	 * number, the exception is logged and the partly filled Position is still returned.
	 */
	public Position getPosition(JSONObject js){
		Position p = null;
		boolean isOK = false;
		JSONObject j = null;
		JSONArray ja;
		try {
			Log.i("position","js:"+ js.toString());
			ja = js.getJSONArray("array");
			if(ja != null){
				if(ja.length() > 0){
					j = ja.getJSONObject(0);
					Log.i("position", j.toString());
				}
			}
			if(j != null){
				p = new Position();
				p.setChoiceposition(j.getString("choiceposition"));
				p.setChoicerole(j.getString(("choicerole")));
				if(!j.getString("logo").equalsIgnoreCase("")){
					p.setLogo(j.getString("logo"));
				}
				p.setMatchid(j.getInt("matchid"));
				if(!j.getString("name").equalsIgnoreCase("")){
					p.setName(j.getString("name"));
				}
				if(!j.getString("no").equalsIgnoreCase("")){
					p.setNo(j.getInt("no"));
				}
				p.setPlayerid(j.getInt("playerid"));
				p.setPositionname(js.getString("positionname"));
				if(!j.getString("reason").equalsIgnoreCase("")){
					p.setReason(j.getString("reason"));
				}
				p.setReplytime(j.getLong("replytime"));
				p.setStatus(j.getInt("status"));
				p.setUserid(j.getInt("userid"));
				isOK = true;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		if(!isOK){
			Log.i("position", "数组为空");
		}
		return p;
	}
	

	/**
	 * Loads the line-up for one match from yetchoice. The reply's positionarray maps position
	 * codes such as FC, DCR or GK to entries that setTextOnBack turns into slot images.
	 */
	class MatchInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsobj;
				try {
					jsobj = new JSONObject(result);
					if (jsobj != null
							&& jsobj.getString("result").equals("ok")) {//请求成功
						JSONObject js_address = jsobj.getJSONObject("positionarray");
						if(js_address != null){
							// The bench icons are reset on every reply, because only some
							// formations fill them and a previous match's photos would otherwise
							// remain.
							clearBack();//先清除掉所有选择状态背景
							if (ProtUtil.match_list_start != null
									&& ProtUtil.match_list_start.size() > 0) {
								// The type is read from the match at count when the reply arrives,
								// not from the match that was requested. A non-numeric type
								// throws, which the outer catch logs, and the pitch is left as it
								// was.
								int type = Integer
										.parseInt(ProtUtil.match_list_start
												.get(count).getType());
								// Each case resets its own slots, hides every formation and shows
								// only its own before filling it. A type outside 3, 5, 7, 9 and 11
								// changes no formation, but the bench and staff seats below are
								// still filled.
								switch (type) {
								case 3: // 三人制
									clearBack3();
									clearPicth();
									rel_result_picth_3.setVisibility(View.VISIBLE);
									setTextOnBack(
											txt_result_picth_fc_3,
											js_address,"FC");
									setTextOnBack(
											txt_result_picth_mc_3,
											js_address,"MC");
									setTextOnBack(
											txt_result_picth_dc_3,
											js_address,"DC");
									break;
								case 5: // 五人制
									clearBack5();
									clearPicth();
									rel_result_picth_5.setVisibility(View.VISIBLE);
									setTextOnBack(
											txt_result_picth_fc_5,
											js_address,"FC");
									setTextOnBack(
											txt_result_picth_mc_5,
											js_address,"MC");
									setTextOnBack(
											txt_result_picth_dc_top_5,
											js_address,"DCR");
									setTextOnBack(
											txt_result_picth_dc_bottom_5,
											js_address,"DCL");
									setTextOnBack(
											txt_result_picth_gk_5,
											js_address,"GK");
									break;
								case 7: // 七人制
									clearBack7();
									clearPicth();
									rel_result_picth_7.setVisibility(View.VISIBLE);
									setTextOnBack(
											txt_result_picth_fc_7,
											js_address,"FC");
									setTextOnBack(
											txt_result_picth_mr_7,
											js_address,"MR");
									setTextOnBack(
											txt_result_picth_ml_7,
											js_address,"ML");
									setTextOnBack(
											txt_result_picth_mc_7,
											js_address,"MC");
									setTextOnBack(
											txt_result_picth_dc_top_7,
											js_address,"DCR");
									setTextOnBack(
											txt_result_picth_dc_bottom_7,
											js_address,"DCL");
									setTextOnBack(
											txt_result_picth_gk_7,
											js_address,"GK");

									break;
								case 9: // 九人制
									clearBack9();
									clearPicth();
									rel_result_picth_9.setVisibility(View.VISIBLE);
									setTextOnBack(
											txt_result_picth_fc_top_9,
											js_address,"FCR");
									setTextOnBack(
											txt_result_picth_fc_bottom_9,
											js_address,"FCL");
									setTextOnBack(
											txt_result_picth_mr_9,
											js_address,"MR");
									setTextOnBack(
											txt_result_picth_ml_9,
											js_address,"ML");
									setTextOnBack(
											txt_result_picth_mc_9,
											js_address,"MC");
									setTextOnBack(
											txt_result_picth_dr_9,
											js_address,"DR");
									setTextOnBack(
											txt_result_picth_dc_9,
											js_address,"DC");
									setTextOnBack(
											txt_result_picth_dl_9,
											js_address,"DL");
									setTextOnBack(
											txt_result_picth_gk_9,
											js_address,"GK");

									break;
								case 11: // 十一人制
									clearBack11();
									clearPicth();
									rel_result_picth_11.setVisibility(View.VISIBLE);
									setTextOnBack(
											txt_result_picth_fc_top,
											js_address,"FCR");
									setTextOnBack(
											txt_result_picth_fc_bottom,
											js_address,"FCL");
									setTextOnBack(
											txt_result_picth_mr,
											js_address,"MR");
									setTextOnBack(
											txt_result_picth_mc_top,
											js_address,"MCR");
									setTextOnBack(
											txt_result_picth_mc_bottom,
											js_address,"MCL");
									setTextOnBack(
											txt_result_picth_ml,
											js_address,"ML");
									setTextOnBack(
											txt_result_picth_dr,
											js_address,"DR");
									setTextOnBack(
											txt_result_picth_dc_top,
											js_address,"DCR");
									setTextOnBack(
											txt_result_picth_dc_bottom,
											js_address,"DCL");
									setTextOnBack(
											txt_result_picth_dl,
											js_address,"DL");
									setTextOnBack(
											txt_result_picth_gk,
											js_address,"GK");
									break;
								}
								//各个人制的候补成员
								setTextOnBack(txt_result_picth_assist_alternate, js_address, "SUB");
								//设置对应的教练席
								setTextOnBack(txt_result_picth_assist_caddie, js_address, "DB1");
								// The staff seats take the keys DB1 to DB6 in a fixed order:
								// caddie, waterboy, doctor, photographer, cheer and mascot. Keys
								// missing from the reply leave their seat's default icon.
								setTextOnBack(txt_result_picth_assist_waterboy, js_address, "DB2");
								setTextOnBack(txt_result_picth_assist_doctor, js_address, "DB3");
								setTextOnBack(txt_result_picth_assist_photographer, js_address, "DB4");
								setTextOnBack(txt_result_picth_assist_cheer, js_address, "DB5");
								setTextOnBack(txt_result_picth_assist_mascot, js_address, "DB6");
							}
						}
					} else {
						Log.i("verify", jsobj.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Draws one upcoming match and starts MatchInfoTask for its pitch. The request uses
	 * App.instance rather than getActivity for SharedUtil, so building it does not depend on the
	 * fragment being attached.
	 */
	public void setToUI(Match m) {

		match_id = m.getMatchId();
		new MatchInfoTask().execute(ProtUtil.PATH + "yetchoice?userid="
				+ SharedUtil.getString(App.instance, "user_id") + "&token="
				+ SharedUtil.getString(App.instance, "login_token") + "&matchid="
				+ match_id); // 初始化阵型
		txt_result_pitch_hint.setText(m.getType() + "人制足球赛    球衣："
				+ m.color);// 显示球衣的颜色
		System.out.println(ProtUtil.PATH + "yetchoice?userid="
				+ SharedUtil.getString(App.instance, "user_id") + "&matchid="
				+ match_id);
		txt_result_pitch_hint.setText(m.getType() + "人制足球赛    球衣："
				+ m.color);// 显示球衣的颜色

		// The start time must contain a space between date and time. Without one, indexOf gives -1
		// and substring throws, so the rest of the card is not drawn.
		int fenge = m.getStartTime().indexOf(" ");
		String date = m.getStartTime().substring(0, fenge);// 2015-2-28
		String time = m.getStartTime().substring(fenge + 1);// 17:30

		// The previous button shows the current page number and the next button shows the
		// following one. Example: three matches with count 0 label them "1" and "2"; count 2 hides
		// next and labels previous "3". A single match hides both.
		if (ProtUtil.match_list_start.size() > 1) {// 如果是到这个界面了，一定有值，所以只需要判断下当前的号数是不是最末尾就可以了
			if (ProtUtil.match_list_start.size() != count + 1) {
				btn_result_show_next.setVisibility(View.VISIBLE);
				btn_result_show_next.setText((count + 2)+"");
			} else {
				btn_result_show_next.setVisibility(View.INVISIBLE);
			}
			btn_result_show_last.setVisibility(View.VISIBLE);
			btn_result_show_last.setText((count + 1)+"");
		} else {
			btn_result_show_next.setVisibility(View.INVISIBLE);
			btn_result_show_last.setVisibility(View.INVISIBLE);
		}

		// The date must be "-"-separated numbers, or parseInt throws. The parsed parts build the
		// Date that ProtUtil.getWeek turns into the weekday shown after the date.
		int one = date.indexOf("-");
		int year = Integer.parseInt(date.substring(0, one));// 2015
		String month_day = date.substring(one + 1);// 2-28
		int two = month_day.indexOf("-");
		int month = Integer.parseInt(month_day.substring(0, two));// 2
		int day = Integer.parseInt(month_day.substring(two + 1));// 28
		Date da = new Date(year, month - 1, day - 1);
		txt_result_show_date.setText(date + " " + ProtUtil.getWeek(da));
		txt_result_show_address.setText(m.getGround());
		// 根据该比赛是否申请状态，显示请假按钮还是抢重新报名按钮
		IsApply(m.getJoinStatus());

		// 未开赛显示开球时间，已开赛显示比分
		if (m.matchStatus == 0) {// 状态为0说明不用判断结束比分
			// Status 0 shows the kick-off time and the leave or re-register row; status 1 shows
			// goals against losses and hides that row. Any other status leaves both views as the
			// previous match set them.
			txt_result_info_match_team_date_hint.setVisibility(View.VISIBLE);
			txt_result_info_match_team_date_time.setText(time);// 17:30
			line_result_info_leave_rob_issue.setVisibility(View.VISIBLE);
		} else if (m.matchStatus == 1) {// 状态为1说明需要判断比分
			txt_result_info_match_team_date_hint.setVisibility(View.INVISIBLE);
			txt_result_info_match_team_date_time.setText(m.getGoals()
			 + ":" + m.getLoses());// 400:400
			line_result_info_leave_rob_issue.setVisibility(View.INVISIBLE);
		}

		try {
			// The default logo is set before the asynchronous load so that a match without a logo
			// does not keep the previous match's image. Errors in this block are ignored.
			txt_result_info_match_team_left_icon.setImageResource(R.drawable.team_logo_default_normal);
			if (!TextUtils.isEmpty(m.getLogo())) {
				mImageLoader.displayImage(m.getLogo(),
						txt_result_info_match_team_left_icon, mOptions,
						mAnimateFirstListener);
			}

			txt_result_info_match_team_left_name.setText(m.getHomeName());// 显示真实的球队名称

			txt_result_info_match_team_right_icon.setImageResource(R.drawable.team_logo_default_normal);
			if (!TextUtils.isEmpty(m.getAwayLogo())) {
				mImageLoader.displayImage(m.getAwayLogo(),
						txt_result_info_match_team_right_icon, mOptions,
						mAnimateFirstListener);
			}
		} catch (Exception e) {
		}
		txt_result_info_match_team_right_name.setText( m.getAwayName());// 显示对方球队的名称
		
	}

	// 判断是请假还是重新参加
	private void IsApply(int match_status) {
		// Any other code, 0 included, leaves both buttons as they were, so a previous match's
		// state can carry over to the next card.
		switch (match_status) {// 0表示未现在还没有报名状态选项，1为报名成功状态，2为请假状态，9表示可以请假或者抢首发状态
		case 1:
			btn_result_info_leave.setVisibility(View.VISIBLE);
			btn_result_info_rob_issue.setVisibility(View.GONE);
			btn_result_info_leave.setText("临时请假");
			break;
		case 2:
			// 判断为请假，显示表示当前已请假的字样
			btn_result_info_leave.setVisibility(View.GONE);
			btn_result_info_rob_issue.setVisibility(View.VISIBLE);
			btn_result_info_rob_issue.setText("重新报名");
			break;
		case 9:
			// 可以请假
			btn_result_info_leave.setVisibility(View.VISIBLE);
			btn_result_info_rob_issue.setVisibility(View.VISIBLE);
			btn_result_info_leave.setText("请假");
			btn_result_info_rob_issue.setText("报名抢首发");
			break;

		}
	}

	/**
	 * Fetches the match list. A non-empty reply is first stored raw under "result_gson" in
	 * SharedUtil, then rendered by ShowTwo. A null or empty reply does nothing, so the loading
	 * spinner keeps running.
	 */
	class GetTeamResultTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			if (!TextUtils.isEmpty(result)) {
				SharedUtil.putString(App.instance, "result_gson",
						result);
				ShowTwo(result);
			}
		}
	}

	/**
	 * Loads the MVP list for ProtUtil.match_info and only then opens the intent prepared in
	 * onClick. If parsing fails, or the reply is null and Gson yields no object, the exception is
	 * logged and no screen opens.
	 */
	class GetMatchPlayersListTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {

			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				Gson g = new Gson();
				MVPPlayer m = g.fromJson(result, MVPPlayer.class);
				// clear() empties the old list object, so anything still holding that reference
				// sees it empty. The field then points at the parsed list; a reply with no home
				// team list keeps the emptied list.
				ProtUtil.match_player_list.clear();
				if (null != m.getHometeamplayerlist()) {
					ProtUtil.match_player_list = m.getHometeamplayerlist();
				}

				// inte was set by the click that started this task. A later click that assigns
				// inte before this reply arrives changes which screen opens here.
				startActivity(inte);
			} catch (Exception e) {

				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Sends a re-registration for the match at count. On an ok reply with a non-empty
	 * positiondesc, a role sets the position extra and refreshes the buttons through
	 * IsApply(match_stats). OnlySharedActivity opens only when imgaeurl is present. A non-ok reply
	 * just logs its message; parse errors are logged.
	 */
	class ReplycallTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsobj = new JSONObject(result);
				Log.i("zone", jsobj.toString());
				if (jsobj.getString("result").equals("ok")) {
					Log.i("managera", jsobj.toString());
					if (jsobj.isNull("positiondesc")
							|| jsobj.getString("positiondesc").equalsIgnoreCase(
									"")) {

					} else {
						JSONObject js = jsobj.getJSONObject("positiondesc");
						// 跳转到报名成功后面的界面
						Intent intent = new Intent(getActivity(),
								OnlySharedActivity.class);
						if (js.isNull("role")
								|| js.getString("role").equalsIgnoreCase("")) {

						} else {
							String position = js.getString("role");

							intent.putExtra("position", position);// 位置名称
							// match_stats is 1 on this path, so the buttons switch to the
							// registered state with the "临时请假" label.
							IsApply(match_stats);
						}
						if (js.isNull("imgaeurl")) {

						} else {

							intent.putExtra("imgurl", js.getString("imgaeurl"));
							getActivity().startActivity(intent);
						}
					}
				} else {
					Log.i("verify", jsobj.getString("message"));

				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}

}
