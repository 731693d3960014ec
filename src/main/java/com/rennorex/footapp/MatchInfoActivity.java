/*
 * Builds the detail screen for the match held in the shared ProtUtil.match_info: the two teams,
 * the start time, the ground and the score, followed by either the pitch of chosen positions
 * (status 0) or the event timeline and photo grid. Users can apply, ask for leave, open the rival
 * team or the ground map, and record goals, substitutions, fouls and conceded goals through
 * chained bottom popups. Each of those posts a JSON action array to addaction and then reloads the
 * timeline. AsyncTask inner classes make the requests and update views in onPostExecute. The popup
 * steps pass choices through activity fields and the static PopuPalyerAdapter.posi, so each step
 * expects the previous one to have run.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.adapter.FusionAdapter;
import com.rennorex.adapter.MatchPicGridAdapter;
import com.rennorex.adapter.PopuPalyerAdapter;
import com.rennorex.entity.Fusion;
import com.rennorex.entity.MatchCaseInfo;
import com.rennorex.entity.MatchPlayer;
import com.rennorex.entity.Position;
import com.rennorex.entity.RegisterBaseActivity;
import com.rennorex.entity.ShiJian;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.BaseNumberPicker;
import com.rennorex.view.MyGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the header buttons, the rival team row, the ground
 * row, the leave and apply buttons and the leave-request row. The pitch slots, the event menu and
 * each recording popup use the separate listener fields declared further down.
 */
@SuppressLint("ResourceAsColor")
public class MatchInfoActivity extends RegisterBaseActivity implements
		View.OnClickListener {

	static TextView txt_verify_list;

	private Intent inte;
	private HttpUtils httpUtils;
	private Button btn_match_info_hearder_left, btn_match_info_hearder_right;
	private Button btn_match_info_leave, btn_match_info_rob_issue,
			btn_match_info_temp_leave;
	private TextView txt_match_show_date, txt_match_show_address,
			txt_match_info_duibi_team_left_name,
			txt_match_info_duibi_team_right_name, txt_match_info_duibi_date,
			txt_match_info_duibi_date_hint,txt_match_pitch_hint;
	private ImageView txt_match_info_duibi_team_left_icon,
			txt_match_info_duibi_team_right_icon;
	ImageView img_mvp_icon;
	private RelativeLayout rel_match_info_duibi_team_right,
			rel_match_info_not_start, rel_match_show_address,
			rel_date_line;
	private ListViewForScrollView lv_fusion;
	private ScrollView scrollView;

	private MyGridView grid_match_pic;

	/**
	 * Always holds the most recently built popup. Each popup builder and the pitch bubble
	 * overwrite it, and every cancel, back or confirm handler dismisses through it. Moving from
	 * one step to the next therefore dismisses the old popup first and then builds a new one.
	 */
	PopupWindow popuWindow;

	List<String> list_pic = new ArrayList<String>();

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built in onCreate before initView, which already uses it for the team logos; it stays null
	 * until then.
	 */
	private DisplayImageOptions mOptions = null;

	/**
	 * Join status of the current user, read from match_info in onCreate and passed to IsApply. It
	 * is static, so every instance and any other class see the same value.
	 */
	public static int match_stats = 0;
	private boolean is_apply = false;
	/**
	 * Own team id saved the first time the rival team is opened. onResume writes it back to
	 * create_team_id and then clears it; null means there is nothing to restore.
	 */
	private String own_team_id;

	/**
	 * Request codes for startActivityForResult. onActivityResult tells the camera, the photo
	 * picker and the publish screen apart only by these values, so they must stay distinct.
	 */
	private final int CAMERA_CODE = 1;
	private final int ISSUE_SCCESS = 4;
	private final int IMG_CODE = 5;

	private ImageView img_match_info_issue;
	private RelativeLayout rel_match_shenqing_leave_list,
			rel_match_check_leave_list;

	/**
	 * etxt_lose_num is reassigned by both the conceded-goal popup and the rival-foul popup. The
	 * lose and foul handlers therefore read the field of whichever of those popups was opened
	 * last.
	 */
	EditText etxt_lose_num, etxt_wulong_num;

	private PopupWindow SharePop;

	// 比赛上阵排序
	private RelativeLayout rel_match_picth_3, rel_match_picth_5,
			rel_match_picth_7, rel_match_picth_9, rel_match_picth_11;
	private ImageView txt_match_picth_fc_top, txt_match_picth_fc_bottom,
			txt_match_picth_mr, txt_match_picth_mc_top, txt_match_picth_mc_bottom,
			txt_match_picth_ml, txt_match_picth_dr, txt_match_picth_dc_top,
			txt_match_picth_dc_bottom, txt_match_picth_dl, txt_match_picth_gk;
	private ImageView txt_match_picth_fc_3, txt_match_picth_mc_3,
			txt_match_picth_dc_3;

	private ImageView txt_match_picth_fc_5, txt_match_picth_mc_5,
			txt_match_picth_dc_top_5, txt_match_picth_dc_bottom_5,
			txt_match_picth_gk_5;

	private ImageView txt_match_picth_fc_7, txt_match_picth_mr_7,
			txt_match_picth_ml_7, txt_match_picth_mc_7, txt_match_picth_dc_top_7,
			txt_match_picth_dc_bottom_7, txt_match_picth_gk_7;

	private ImageView txt_match_picth_fc_top_9, txt_match_picth_fc_bottom_9,
			txt_match_picth_mr_9, txt_match_picth_mc_9, txt_match_picth_ml_9,
			txt_match_picth_dr_9, txt_match_picth_dc_9, txt_match_picth_dl_9,
			txt_match_picth_gk_9;
	private ImageView txt_match_picth_assist_alternate, txt_match_picth_assist_caddie,
			txt_match_picth_assist_waterboy, txt_match_picth_assist_doctor,
			txt_match_picth_assist_photographer, txt_match_picth_assist_cheer,
			txt_match_picth_assist_mascot;
	private TextView txt_team_intro_cancel;

	/**
	 * The four player lists start empty and are later replaced whole by GetMatchPlayersListTask.
	 * seshou backs the scorer grid, zhugong the assist grid, fangui the foul grid, and chuqin both
	 * substitution grids.
	 */
	public MatchInfoActivity() {
		seshou = new ArrayList<MatchPlayer>();
		zhugong = new ArrayList<MatchPlayer>();
		chuqin = new ArrayList<MatchPlayer>();
		fangui = new ArrayList<MatchPlayer>();
	}

	/**
	 * match_stats must be read before initView, because initView ends with IsApply(match_stats).
	 * mOptions and img_match_info_issue must also be set before it, because initView uses both.
	 * initData then starts the first load, and onResume, which runs right after, calls initData
	 * again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_match_info);

		httpUtils = new HttpUtils();

		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		img_match_info_issue = (ImageView) findViewById(R.id.img_match_info_issue);
		match_stats = ProtUtil.match_info.getJoinStatus();
		initView();
		initData();
	}

	/**
	 * Splits startTime by hand rather than with a formatter. For a value shaped "yyyy-MM-dd
	 * HH:mm", fenge is 10 and time becomes " HH:mm" with its leading space kept. The date part is
	 * then split at each '-' into year, month and day, which must be plain integers or parseInt
	 * throws. A value with no space gives fenge -1, and substring throws.
	 */
	private void setMatchInfo() {

		if (ProtUtil.match_info.getMatchStatus() == 0) {
			rel_match_info_not_start.setVisibility(View.VISIBLE);
		} else {
			rel_match_info_not_start.setVisibility(View.GONE);
		}

		int fenge = ProtUtil.match_info.getStartTime().indexOf(" ");
		String time = ProtUtil.match_info.getStartTime().substring(fenge);

		String date = ProtUtil.match_info.getStartTime().substring(0, fenge);

		int one = date.indexOf("-");
		int year = Integer.parseInt(date.substring(0, one));

		String month_day = date.substring(one + 1);
		int two = month_day.indexOf("-");

		int month = Integer.parseInt(month_day.substring(0, two));
		int day = Integer.parseInt(month_day.substring(two + 1));

		Date weekDate = new Date(year, month - 1, day - 1);

		// Because time already starts with a space, the week name and the time are joined without
		// an extra separator.
		txt_match_show_date.setText(date + " " + ProtUtil.getWeek(weekDate)
				+ time);

		// Status 0 puts the kick-off time in the score slot and shows its hint. Status 1 shows
		// goals:loses and hides the hint. Any other status shows the score but leaves the hint's
		// visibility as it was.
		if (ProtUtil.match_info.matchStatus == 0) {
			txt_match_info_duibi_date_hint.setVisibility(View.VISIBLE);
			txt_match_info_duibi_date.setText(time);
		} else if (ProtUtil.match_info.matchStatus == 1) {
			txt_match_info_duibi_date_hint.setVisibility(View.INVISIBLE);
			txt_match_info_duibi_date.setText(ProtUtil.match_info.getGoals()
					+ ":" + ProtUtil.match_info.getLoses());
		} else {
			txt_match_info_duibi_date.setText(ProtUtil.match_info.getGoals()
					+ ":" + ProtUtil.match_info.getLoses());
		}

		txt_match_show_address.setText(ProtUtil.match_info.getGround());
	}

	/**
	 * Restores the own team id before initData runs. IsApply redraws the buttons from the static
	 * match_stats. initData reloads the pitch or the timeline, so events recorded on other screens
	 * show up after returning here.
	 */
	@Override
	protected void onResume() {
		if (own_team_id != null) {
			SharedUtil.putString(this, "create_team_id", own_team_id);
			own_team_id = null;
		}
		IsApply(match_stats);// 判断参赛状态
		initData();
		super.onResume();
	}

	/**
	 * Picks the request from the match status. Status 0 asks yetchoice for the chosen positions,
	 * which MatchInfoTask draws on the pitch. Any other status asks actionlist for the event
	 * timeline, which GetMatchCaseTask handles. Both requests pass user id, token and match id in
	 * the query string.
	 */
	private void initData() {
		if (ProtUtil.match_info.matchStatus == 0) {
			new MatchInfoTask()
					.execute(ProtUtil.PATH
							+ "yetchoice?userid="
							+ SharedUtil.getString(this, "user_id")
							+ "&token="
							+ SharedUtil.getString(this, "login_token")
							+ "&matchid=" + ProtUtil.match_info.getMatchId());

		} else {
			new GetMatchCaseTask().execute(ProtUtil.PATH + "actionlist?token="
					+ SharedUtil.getString(this, "login_token") + "&userid="
					+ SharedUtil.getString(this, "user_id") + "&matchid="
					+ ProtUtil.match_info.getMatchId());
		}
	}

	/**
	 * Asks for confirmation, then posts deleteaction with the event name and id of the
	 * long-pressed row. The dialog closes as soon as the request is sent, without waiting for the
	 * answer.
	 */
	private void showDialog(final String event, final long id) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage("确定要删除这个事件么？");
		b.setTitle("提示");

		b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				httpUtils.send(
						HttpRequest.HttpMethod.POST,
						ProtUtil.PATH
								+ "deleteaction?userid="
								+ SharedUtil.getString(MatchInfoActivity.this,
										"user_id") + "&token="
								+ SharedUtil.getString(MatchInfoActivity.this,
										"login_token") + "&matchid="
								+ ProtUtil.match_info.getMatchId() + "&event="
								+ event + "&id=" + id,
						new RequestCallBack<String>() {
							// Network failures are ignored here, so the timeline simply stays as
							// it was.
							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
							}
							@Override
							public void onSuccess(ResponseInfo<String> result) {
								// A null or blank body shows a toast. A body whose result is "ok"
								// triggers a fresh actionlist load, so the deleted row disappears.
								// Any other result only logs the server message, and parse errors
								// are printed.
								if (result.result != null
										&& !result.result.trim()
												.equalsIgnoreCase("")) {
									try {
										JSONObject jsobj = new JSONObject(
												result.result);
										if (jsobj.getString("result").equals(
												"ok")) {
											Log.i("case", "删除事件：" + jsobj.toString());
											new GetMatchCaseTask()
													.execute(ProtUtil.PATH
															+ "actionlist?token="
															+ SharedUtil
																	.getString(
																			MatchInfoActivity.this,
																			"login_token")
															+ "&userid="
															+ SharedUtil.getString(
																	MatchInfoActivity.this,
																	"user_id")
															+ "&matchid="
															+ ProtUtil.match_info
																	.getMatchId());
										} else {
											Log.i("verify",
													jsobj.getString("message"));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

								} else {
									Toast.makeText(
											getApplicationContext(),
											"返回结果为空，请核对",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				dialog.dismiss();
			}
		});

		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		b.create().show();
	}

	/**
	 * Finds and wires the header, the team comparison, the pitch and the event controls. Its last
	 * two calls, setMatchInfo and IsApply, need the date, address, score, not-started panel and
	 * button views found earlier in this method, so they must stay at the end.
	 */
	private void initView() {

		rel_match_shenqing_leave_list = (RelativeLayout) findViewById(R.id.rel_match_shenqing_leave_list);
		rel_match_shenqing_leave_list.setOnClickListener(this);

		txt_match_info_duibi_date_hint = (TextView) findViewById(R.id.txt_match_info_duibi_date_hint);

		rel_match_show_address = (RelativeLayout) findViewById(R.id.rel_match_show_address);
		rel_match_show_address.setOnClickListener(this);

		lv_fusion = (ListViewForScrollView) findViewById(R.id.lv_fusion);

		scrollView = (ScrollView) findViewById(R.id.match_info_main);

		grid_match_pic = (MyGridView) findViewById(R.id.grid_match_pic);
		
		// Must run before any MatchInfoTask finishes, because that task writes into the pitch slot
		// fields filled here.
		initPicth();
		
		// These views are wired only when findViewById returns them, unlike most others here,
		// which are used without a null check.
		if (img_match_info_issue != null) {
			img_match_info_issue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initPopupWindow();
				}
			});
		}
		rel_match_check_leave_list = (RelativeLayout) findViewById(R.id.rel_match_check_leave_list);
		if (rel_match_check_leave_list != null) {
			rel_match_check_leave_list.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intents = new Intent(getApplicationContext(),
							LookLeaveListActivity.class);
					intents.putExtra("matchid", ProtUtil.match_info.matchId);
					startActivity(intents);
				}
			});
		}

		txt_match_info_duibi_date = (TextView) findViewById(R.id.txt_match_info_duibi_date);

		rel_date_line = (RelativeLayout) findViewById(R.id.rel_date_line);

		// Before the match starts, the date line is hidden and rows cannot be deleted. Otherwise a
		// long press reads the event and id from ProtUtil.fusion at the same position. That
		// position matches the list only because GetMatchCaseTask builds the adapter from that
		// same data. Returning false leaves the long press unconsumed.
		if (ProtUtil.match_info.getMatchStatus() == 0) {
			rel_date_line.setVisibility(View.GONE);
		} else {
			lv_fusion
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {

							showDialog(
									((MatchCaseInfo) ProtUtil.fusion.getData()
											.get(position)).getEvent(),
									((MatchCaseInfo) ProtUtil.fusion.getData()
											.get(position)).getId());

							return false;
						}
					});
		}
		
		txt_match_pitch_hint = (TextView) findViewById(R.id.txt_match_pitch_hint);
		// type is the team size as text; MatchInfoTask parses the same value to choose which pitch
		// layout to show.
		txt_match_pitch_hint.setText(ProtUtil.match_info.type+"人制足球赛    球衣："+ProtUtil.match_info.color);

		rel_match_info_not_start = (RelativeLayout) findViewById(R.id.rel_match_info_not_start);
		btn_match_info_hearder_left = (Button) findViewById(R.id.btn_match_info_hearder_left);
		if (btn_match_info_hearder_left != null) {
			btn_match_info_hearder_left.setOnClickListener(this);
		}
		btn_match_info_hearder_right = (Button) findViewById(R.id.btn_match_info_hearder_right);
		if (btn_match_info_hearder_right != null) {
			btn_match_info_hearder_right.setOnClickListener(this);
		}
		txt_match_show_date = (TextView) findViewById(R.id.txt_match_show_date);
		txt_match_show_address = (TextView) findViewById(R.id.txt_match_show_address);
		txt_match_info_duibi_team_left_name = (TextView) findViewById(R.id.txt_match_info_duibi_team_left_name);
		txt_match_info_duibi_team_left_icon = (ImageView) findViewById(R.id.txt_match_info_duibi_team_left_icon);
		txt_match_info_duibi_team_right_icon = (ImageView) findViewById(R.id.txt_match_info_duibi_team_right_icon);
		txt_match_info_duibi_team_right_name = (TextView) findViewById(R.id.txt_match_info_duibi_team_right_name);

		// An empty logo string draws the default team logo as the background instead of loading an
		// image. The away logo below follows the same rule.
		if (ProtUtil.match_info.getLogo().length() > 0) {
			mImageLoader.displayImage(ProtUtil.match_info.getLogo(),
					txt_match_info_duibi_team_left_icon, mOptions,
					mAnimateFirstListener);
		} else {
			txt_match_info_duibi_team_left_icon
					.setBackgroundResource(R.drawable.team_logo_default_normal);
		}
		txt_match_info_duibi_team_left_name.setText(ProtUtil.match_info
				.getHomeName());

		if (ProtUtil.match_info.getAwayLogo().length() > 0) {
			mImageLoader.displayImage(ProtUtil.match_info.getAwayLogo(),
					txt_match_info_duibi_team_right_icon, mOptions,
					mAnimateFirstListener);
		} else {
			txt_match_info_duibi_team_right_icon
					.setBackgroundResource(R.drawable.team_logo_default_normal);
		}

		txt_match_info_duibi_team_right_name.setText(ProtUtil.match_info
				.getAwayName());

		rel_match_info_duibi_team_right = (RelativeLayout) findViewById(R.id.rel_match_info_duibi_team_right);
		if (rel_match_info_duibi_team_right != null) {
			rel_match_info_duibi_team_right.setOnClickListener(this);
		}
		btn_match_info_leave = (Button) findViewById(R.id.btn_match_info_leave);
		if (btn_match_info_leave != null) {
			btn_match_info_leave.setOnClickListener(this);
		}
		btn_match_info_rob_issue = (Button) findViewById(R.id.btn_match_info_rob_issue);
		if (btn_match_info_rob_issue != null) {
			btn_match_info_rob_issue.setOnClickListener(this);

		}
		btn_match_info_temp_leave = (Button) findViewById(R.id.btn_match_info_temp_leave);
		if (btn_match_info_temp_leave != null) {
			btn_match_info_temp_leave.setOnClickListener(this);
		}
		setMatchInfo();
		IsApply(match_stats);
	}

	/**
	 * Hides all five pitch layouts so that the caller can show only the one matching the team
	 * size.
	 */
	private void clearPicth(){
		
		rel_match_picth_3.setVisibility(View.GONE);
		rel_match_picth_5.setVisibility(View.GONE);
		rel_match_picth_7.setVisibility(View.GONE);
		rel_match_picth_9.setVisibility(View.GONE);
		rel_match_picth_11.setVisibility(View.GONE);
		
		
	}
	
	/**
	 * Finds every slot of all five pitch layouts and gives each the same pitchListener. That
	 * listener shows the Position tag that setTextOnBack later stores on the slot. Each id must
	 * exist in the layout, since the results are used without a null check. The 11-a-side slots
	 * carry no size suffix.
	 */
	private void initPicth(){
		
		rel_match_picth_3 = (RelativeLayout) findViewById(R.id.rel_match_picth_3);
		rel_match_picth_5 = (RelativeLayout) findViewById(R.id.rel_match_picth_5);
		rel_match_picth_7 = (RelativeLayout) findViewById(R.id.rel_match_picth_7);
		rel_match_picth_9 = (RelativeLayout) findViewById(R.id.rel_match_picth_9);
		rel_match_picth_11 = (RelativeLayout) findViewById(R.id.rel_match_picth_11);
		
		txt_match_picth_fc_top = (ImageView) findViewById(R.id.txt_match_picth_fc_top);
		txt_match_picth_fc_top.setOnClickListener(pitchListener);
		
		txt_match_picth_fc_bottom = (ImageView) findViewById(R.id.txt_match_picth_fc_bottom);
		txt_match_picth_fc_bottom.setOnClickListener(pitchListener);
		
		txt_match_picth_mr = (ImageView) findViewById(R.id.txt_match_picth_mr);
		txt_match_picth_mr.setOnClickListener(pitchListener);
		
		txt_match_picth_mc_top = (ImageView) findViewById(R.id.txt_match_picth_mc_top);
		txt_match_picth_mc_top.setOnClickListener(pitchListener);
		
		txt_match_picth_mc_bottom = (ImageView) findViewById(R.id.txt_match_picth_mc_bottom);
		txt_match_picth_mc_bottom.setOnClickListener(pitchListener);
		
		txt_match_picth_ml = (ImageView) findViewById(R.id.txt_match_picth_ml);
		txt_match_picth_ml.setOnClickListener(pitchListener);
		
		txt_match_picth_dr = (ImageView) findViewById(R.id.txt_match_picth_dr);
		txt_match_picth_dr.setOnClickListener(pitchListener);
		
		txt_match_picth_dc_top = (ImageView) findViewById(R.id.txt_match_picth_dc_top);
		txt_match_picth_dc_top.setOnClickListener(pitchListener);
		
		txt_match_picth_dc_bottom = (ImageView) findViewById(R.id.txt_match_picth_dc_bottom);
		txt_match_picth_dc_bottom.setOnClickListener(pitchListener);
		
		txt_match_picth_dl = (ImageView) findViewById(R.id.txt_match_picth_dl);
		txt_match_picth_dl.setOnClickListener(pitchListener);
		
		txt_match_picth_gk = (ImageView) findViewById(R.id.txt_match_picth_gk);
		txt_match_picth_gk.setOnClickListener(pitchListener);
		
		txt_match_picth_fc_top_9 = (ImageView) findViewById(R.id.txt_match_picth_fc_top_9);
		txt_match_picth_fc_top_9.setOnClickListener(pitchListener);
		
		txt_match_picth_fc_bottom_9 = (ImageView) findViewById(R.id.txt_match_picth_fc_bottom_9);
		txt_match_picth_fc_bottom_9.setOnClickListener(pitchListener);
		
		txt_match_picth_mr_9 = (ImageView) findViewById(R.id.txt_match_picth_mr_9);
		txt_match_picth_mr_9.setOnClickListener(pitchListener);
		
		txt_match_picth_mc_9 = (ImageView) findViewById(R.id.txt_match_picth_mc_9);
		txt_match_picth_mc_9.setOnClickListener(pitchListener);
		
		txt_match_picth_ml_9 = (ImageView) findViewById(R.id.txt_match_picth_ml_9);
		txt_match_picth_ml_9.setOnClickListener(pitchListener);
		
		txt_match_picth_dr_9 = (ImageView) findViewById(R.id.txt_match_picth_dr_9);
		txt_match_picth_dr_9.setOnClickListener(pitchListener);
		
		txt_match_picth_dc_9 = (ImageView) findViewById(R.id.txt_match_picth_dc_9);
		txt_match_picth_dc_9.setOnClickListener(pitchListener);
		
		txt_match_picth_dl_9 = (ImageView) findViewById(R.id.txt_match_picth_dl_9);
		txt_match_picth_dl_9.setOnClickListener(pitchListener);
		
		txt_match_picth_gk_9 = (ImageView) findViewById(R.id.txt_match_picth_gk_9);
		txt_match_picth_gk_9.setOnClickListener(pitchListener);
		
		txt_match_picth_fc_7 = (ImageView) findViewById(R.id.txt_match_picth_fc_7);
		txt_match_picth_fc_7.setOnClickListener(pitchListener);
		
		txt_match_picth_mr_7 = (ImageView) findViewById(R.id.txt_match_picth_mr_7);
		txt_match_picth_mr_7.setOnClickListener(pitchListener);
		
		txt_match_picth_mc_7 = (ImageView) findViewById(R.id.txt_match_picth_mc_7);
		txt_match_picth_mc_7.setOnClickListener(pitchListener);
		
		txt_match_picth_ml_7 = (ImageView) findViewById(R.id.txt_match_picth_ml_7);
		txt_match_picth_ml_7.setOnClickListener(pitchListener);
		
		txt_match_picth_dc_top_7 = (ImageView) findViewById(R.id.txt_match_picth_dc_top_7);
		txt_match_picth_dc_top_7.setOnClickListener(pitchListener);
		
		txt_match_picth_dc_bottom_7 = (ImageView) findViewById(R.id.txt_match_picth_dc_bottom_7);
		txt_match_picth_dc_bottom_7.setOnClickListener(pitchListener);
		
		txt_match_picth_gk_7 = (ImageView) findViewById(R.id.txt_match_picth_gk_7);
		txt_match_picth_gk_7.setOnClickListener(pitchListener);
		
		txt_match_picth_fc_5 = (ImageView) findViewById(R.id.txt_match_picth_fc_5);
		txt_match_picth_fc_5.setOnClickListener(pitchListener);
		
		txt_match_picth_mc_5 = (ImageView) findViewById(R.id.txt_match_picth_mc_5);
		txt_match_picth_mc_5.setOnClickListener(pitchListener);
		
		txt_match_picth_dc_top_5 = (ImageView) findViewById(R.id.txt_match_picth_dc_top_5);
		txt_match_picth_dc_top_5.setOnClickListener(pitchListener);
		
		txt_match_picth_dc_bottom_5 = (ImageView) findViewById(R.id.txt_match_picth_dc_bottom_5);
		txt_match_picth_dc_bottom_5.setOnClickListener(pitchListener);
		
		txt_match_picth_gk_5 = (ImageView) findViewById(R.id.txt_match_picth_gk_5);
		txt_match_picth_gk_5.setOnClickListener(pitchListener);
		
		txt_match_picth_fc_3 = (ImageView) findViewById(R.id.txt_match_picth_fc_3);
		txt_match_picth_fc_3.setOnClickListener(pitchListener);
		
		txt_match_picth_mc_3 = (ImageView) findViewById(R.id.txt_match_picth_mc_3);
		txt_match_picth_mc_3.setOnClickListener(pitchListener);
		
		txt_match_picth_dc_3 = (ImageView) findViewById(R.id.txt_match_picth_dc_3);
		txt_match_picth_dc_3.setOnClickListener(pitchListener);
		
		txt_match_picth_assist_alternate = (ImageView) findViewById(R.id.txt_match_picth_assist_alternate);
		txt_match_picth_assist_alternate.setOnClickListener(pitchListener);
		
		txt_match_picth_assist_caddie = (ImageView) findViewById(R.id.txt_match_picth_assist_caddie);
		txt_match_picth_assist_caddie.setOnClickListener(pitchListener);
		
		txt_match_picth_assist_waterboy = (ImageView) findViewById(R.id.txt_match_picth_assist_waterboy);
		txt_match_picth_assist_waterboy.setOnClickListener(pitchListener);
		
		txt_match_picth_assist_doctor = (ImageView) findViewById(R.id.txt_match_picth_assist_doctor);
		txt_match_picth_assist_doctor.setOnClickListener(pitchListener);
		
		txt_match_picth_assist_photographer = (ImageView) findViewById(R.id.txt_match_picth_assist_photographer);
		txt_match_picth_assist_photographer.setOnClickListener(pitchListener);
		
		txt_match_picth_assist_cheer = (ImageView) findViewById(R.id.txt_match_picth_assist_cheer);
		txt_match_picth_assist_cheer.setOnClickListener(pitchListener);
		
		txt_match_picth_assist_mascot = (ImageView) findViewById(R.id.txt_match_picth_assist_mascot);
		txt_match_picth_assist_mascot.setOnClickListener(pitchListener);
	}
	
	/**
	 * Maps the join status to the two main buttons. 0 shows both leave and apply. 1 shows only the
	 * leave button, relabelled for short-notice leave. 2 shows only the apply button, relabelled
	 * to apply again. Any other value leaves both buttons as they were, and the temporary-leave
	 * button is never changed here.
	 */
	private void IsApply(int match_status) {

		switch (match_status) {
		case 0:
			btn_match_info_leave.setVisibility(View.VISIBLE);
			btn_match_info_rob_issue.setVisibility(View.VISIBLE);
			btn_match_info_leave.setText("请假");
			btn_match_info_rob_issue.setText("报名抢首发");
			break;

		case 1:
			btn_match_info_leave.setVisibility(View.VISIBLE);
			btn_match_info_rob_issue.setVisibility(View.GONE);
			btn_match_info_leave.setText("临时请假");

			break;

		case 2:
			btn_match_info_leave.setVisibility(View.GONE);
			btn_match_info_rob_issue.setVisibility(View.VISIBLE);
			btn_match_info_rob_issue.setText("重新报名");
			break;

		default:
			break;
		}
	}

	List<MatchPlayer> seshou, zhugong, chuqin, fangui;

	/**
	 * Dispatches by view id. The header back button sends the "com.rennorex.action.result"
	 * broadcast and then finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_match_info_hearder_left:
			Intent inte1 = new Intent("com.rennorex.action.result");
			sendBroadcast(inte1);
			finish();
			break;
		case R.id.rel_match_info_duibi_team_right:
			// A zero match id shows a toast instead of opening the team page.
			if (ProtUtil.match_info.getMatchId() != 0) {
				// Overwrites the stored create_team_id with the rival's id. The player-list
				// requests on this screen send that same key as teamid, so onResume puts the own
				// id back.
				if (own_team_id == null) {
					own_team_id = SharedUtil.getString(this, "create_team_id");
				}
				SharedUtil.putString(this, "create_team_id", ProtUtil.match_info.getAwayId()+"");
				Intent inte = new Intent(this, LookTeamActivity.class);
				startActivity(inte);
			} else {
				Toast.makeText(this, "此球队为虚拟球队，无法查看！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// The map screen gets the ground name under the "city" key, exactly as shown in the
		// address text.
		case R.id.rel_match_show_address:
			Intent inte = new Intent(getApplicationContext(), MapActivity.class);
			inte.putExtra("city", txt_match_show_address.getText().toString());
			startActivity(inte);
			break;
		// Opens the leave form with is_match 1, after the buttons are redrawn from match_stats.
		case R.id.btn_match_info_leave:
			IsApply(match_stats);
			Intent intent = new Intent(getApplicationContext(),
					LeaveReasonActivity.class);
			intent.putExtra("is_match", 1);
			startActivity(intent);
			break;
		case R.id.btn_match_info_rob_issue:
			// Applies for the match with status=1. ReplycallTask handles the answer and may open
			// the share screen for the position it reports.
			new ReplycallTask().execute(ProtUtil.PATH + "replycall?userid="
					+ SharedUtil.getString(getApplicationContext(), "user_id")
					+ "&token="
					+ SharedUtil.getString(getApplicationContext(),
							"login_token") + "&matchid="
					+ ProtUtil.match_info.matchId + "&status=1");

			is_apply = true;
			break;
		// Opens the leave list with the shengqing flag set. The other leave-list row, wired in
		// initView, opens the same screen without the flag.
		case R.id.rel_match_shenqing_leave_list:
			Intent intents = new Intent(this, LookLeaveListActivity.class);
			intents.putExtra("matchid", ProtUtil.match_info.matchId);
			intents.putExtra("shengqing", true);
			startActivity(intents);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills one pitch slot from positionarray. The key must be present and not null, and
	 * getPosition must return a Position. The slot then shows that player's logo, or the small
	 * default portrait when the logo is empty, and gets the Position as its tag for pitchListener.
	 * Any error, such as a null logo, is swallowed by the outer catch. As with a missing key, only
	 * a log line is written.
	 */
	public void setTextOnBack(ImageView v, JSONObject js_address, String KEY) {
		Position p = null;
		boolean is_ok = false;
		try {
			try {

				if (!js_address.isNull(KEY)) {
					if (js_address.has(KEY)) {
						p = getPosition(js_address.getJSONObject(KEY));
					}
				}

				if (p != null) {
					Log.i("verify", p.getPositionname());

					if (p.getLogo().length() > 0) {
						mImageLoader.displayImage(p.getLogo(),
								v, mOptions, mAnimateFirstListener);
					} else {
						v.setBackgroundResource(R.drawable.person_logo_default_min);
					}
					v.setTag(p);
					is_ok = true;

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		if (!is_ok) {
			Log.i("position", KEY + "不存在这个KEY");
		}
	}

	/**
	 * Reads one position entry shaped like {"positionname": ..., "array": [ {...} ]}, using only
	 * the first element of array. A missing or empty array returns null. Blank logo, name, no and
	 * reason are skipped, so those setters are not called. If an item field or positionname is
	 * missing or of the wrong type, filling stops at that point. The partly filled Position is
	 * still returned, with the "array empty" log line.
	 */
	public Position getPosition(JSONObject positionObj) {
		JSONArray array = null;
		JSONObject item = null;
		Position position = null;
		boolean isOK = false;
		try {

			Log.i("position", "js:" + positionObj.toString());

			array = positionObj.getJSONArray("array");

			if (array != null && array.length() > 0) {
				item = array.getJSONObject(0);
				Log.i("position", item.toString());
			}

			if (item != null) {
				position = new Position();
				position.setChoiceposition(item.getString("choiceposition"));
				position.setChoicerole(item.getString("choicerole"));
				if (!item.getString("logo").equalsIgnoreCase("")) {
					position.setLogo(item.getString("logo"));
				}
				position.setMatchid(item.getInt("matchid"));
				if (!item.getString("name").equalsIgnoreCase("")) {
					position.setName(item.getString("name"));
				}
				// The number is checked as a string first, so an empty "no" leaves it unset, while
				// any other value must parse as an int.
				if (!item.getString("no").equalsIgnoreCase("")) {
					position.setNo(item.getInt("no"));
				}
				position.setPlayerid(item.getInt("playerid"));
				position.setPositionname(positionObj.getString("positionname"));
				if (!item.getString("reason").equalsIgnoreCase("")) {
					position.setReason(item.getString("reason"));
				}
				position.setReplytime(item.getLong("replytime"));
				position.setStatus(item.getInt("status"));
				position.setUserid(item.getInt("userid"));
				isOK = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!isOK) {
				Log.i("position", "数组为空");
			}
		}

		return position;
	}

	/**
	 * Puts the placeholder drawables back on the 11-a-side slots and the seven helper slots before
	 * each pitch load. The slots of the smaller layouts are not reset here.
	 */
	public void clearBack() {

		txt_match_picth_fc_top.setBackgroundResource(R.drawable.match_pitch_fc);
		txt_match_picth_fc_bottom.setBackgroundResource(R.drawable.match_pitch_fc);
		txt_match_picth_mr.setBackgroundResource(R.drawable.match_pitch_mr);
		txt_match_picth_mc_top.setBackgroundResource(R.drawable.match_pitch_mc);
		txt_match_picth_mc_bottom.setBackgroundResource(R.drawable.match_pitch_mc);
		txt_match_picth_ml.setBackgroundResource(R.drawable.match_pitch_ml);
		txt_match_picth_dr.setBackgroundResource(R.drawable.match_pitch_dr);
		txt_match_picth_dc_top.setBackgroundResource(R.drawable.match_pitch_dc);
		txt_match_picth_dc_bottom.setBackgroundResource(R.drawable.match_pitch_dc);
		txt_match_picth_dl.setBackgroundResource(R.drawable.match_pitch_dl);
		txt_match_picth_gk.setBackgroundResource(R.drawable.match_pitch_gk);
		
		txt_match_picth_assist_alternate.setBackgroundResource(R.drawable.match_pitch_alternate);
		txt_match_picth_assist_caddie.setBackgroundResource(R.drawable.match_pitch_caddie);
		txt_match_picth_assist_waterboy.setBackgroundResource(R.drawable.match_pitch_waterboy);
		txt_match_picth_assist_doctor.setBackgroundResource(R.drawable.match_pitch_doctor);
		txt_match_picth_assist_photographer.setBackgroundResource(R.drawable.match_pitch_photographer);
		txt_match_picth_assist_cheer.setBackgroundResource(R.drawable.match_pitch_cheer);
		txt_match_picth_assist_mascot.setBackgroundResource(R.drawable.match_pitch_mascot);

	}

	// 事件选项
	private void initPopupWindow() {
		// Bottom menu of event types. The end-match row, which opens MatchEndActivity, is shown
		// only to admins; for everyone else it is INVISIBLE rather than GONE, so the other rows
		// keep their places. For a match with status 2, the goal, substitution, foul and conceded
		// rows are removed, and only camera, album and cancel stay usable.
		View popupView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.match_event_option_popu, null);
		popuWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popuWindow.setOutsideTouchable(true);
		popuWindow.setAnimationStyle(R.style.anim_popup_dir);

		RelativeLayout rel_match_jinqiu = (RelativeLayout) popupView
				.findViewById(R.id.rel_match_jinqiu);
		rel_match_jinqiu.setOnClickListener(eventMenuListener);
		RelativeLayout rel_match_huanren = (RelativeLayout) popupView
				.findViewById(R.id.rel_match_huanren);
		rel_match_huanren.setOnClickListener(eventMenuListener);
		RelativeLayout rel_match_fanggui = (RelativeLayout) popupView
				.findViewById(R.id.rel_match_fanggui);
		rel_match_fanggui.setOnClickListener(eventMenuListener);
		RelativeLayout rel_match_shiqiu = (RelativeLayout) popupView
				.findViewById(R.id.rel_match_shiqiu);
		rel_match_shiqiu.setOnClickListener(eventMenuListener);
		RelativeLayout rel_match_xiangji = (RelativeLayout) popupView
				.findViewById(R.id.rel_match_xiangji);
		rel_match_xiangji.setOnClickListener(eventMenuListener);
		RelativeLayout rel_match_xiangche = (RelativeLayout) popupView
				.findViewById(R.id.rel_match_xiangche);
		rel_match_xiangche.setOnClickListener(eventMenuListener);
		RelativeLayout rel_match_jieshu = (RelativeLayout) popupView
				.findViewById(R.id.rel_match_jieshu);

		if (ProtUtil.tIntro.getIsadmin() == 1) {
			rel_match_jieshu.setVisibility(View.VISIBLE);
		} else {
			rel_match_jieshu.setVisibility(View.INVISIBLE);
		}

		if (ProtUtil.match_info.getMatchStatus() == 2) {
			rel_match_jinqiu.setVisibility(View.GONE);
			rel_match_huanren.setVisibility(View.GONE);
			rel_match_fanggui.setVisibility(View.GONE);
			rel_match_shiqiu.setVisibility(View.GONE);
			rel_match_jieshu.setVisibility(View.INVISIBLE);
		}

		rel_match_jieshu.setOnClickListener(eventMenuListener);
		RelativeLayout rel_match_event_cancel = (RelativeLayout) popupView
				.findViewById(R.id.rel_match_event_cancel);
		rel_match_event_cancel.setOnClickListener(eventMenuListener);

		popuWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		// 设置允许在外点击消失
		ColorDrawable transparentBg = new ColorDrawable(0);
		popuWindow.setBackgroundDrawable(transparentBg);

		popuWindow.showAtLocation((View) findViewById(R.id.rel_match_info_main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Conceded-goal popup. The minute picker allows 1 to 120 and starts at getTime's value, or at
	 * 1 when getTime returns -1. The number typed in etxt_lose_num becomes the playerid that the
	 * lose handler sends.
	 */
	private void initPupoWindowToLoseMain() {
		View popupView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.team_result_popup_lose, null);
		popuWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popuWindow.setOutsideTouchable(true);
		popuWindow.setAnimationStyle(R.style.anim_popup_dir);
		popuWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		// 设置允许在外点击消失
		ColorDrawable transparentBg = new ColorDrawable(0);
		popuWindow.setBackgroundDrawable(transparentBg);

		etxt_lose_num = (EditText) popupView.findViewById(R.id.etxt_lose_num);

		num_goal_date = (BaseNumberPicker) popupView
				.findViewById(R.id.num_lose);
		num_goal_date.setMaxValue(120);
		num_goal_date.setMinValue(1);
		if (getTime(ProtUtil.match_info.startTime) != -1) {
			num_goal_date.setValue(getTime(ProtUtil.match_info.startTime));
		} else {
			num_goal_date.setValue(1);
		}

		TextView txt_team_result_lose_cancel = (TextView) popupView
				.findViewById(R.id.txt_team_result_lose_cancel);
		txt_team_result_lose_cancel.setOnClickListener(lose);
		TextView txt_team_result_lose_ok = (TextView) popupView
				.findViewById(R.id.txt_team_result_lose_ok);
		txt_team_result_lose_ok.setOnClickListener(lose);

		popuWindow.showAtLocation((View) findViewById(R.id.rel_match_info_main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Foul step one: choose own side or rival, and the card colour. With is_me 1, the player grid
	 * is shown and confirm only moves on to step two. With is_me 0, a number field is shown and
	 * confirm posts the rival card directly. is_me keeps its value between openings, so the popup
	 * opens on the side chosen last time.
	 */
	@SuppressLint("NewApi")
	private void initPupoWindowToFoulMain() {
		View popupView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.team_result_popup_foul, null);
		popuWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popuWindow.setOutsideTouchable(true);
		popuWindow.setAnimationStyle(R.style.anim_popup_dir);
		popuWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		// 设置允许在外点击消失
		ColorDrawable transparentBg = new ColorDrawable(0);
		popuWindow.setBackgroundDrawable(transparentBg);

		etxt_lose_num = (EditText) popupView.findViewById(R.id.etxt_foul_num);

		num_goal_date = (BaseNumberPicker) popupView
				.findViewById(R.id.num_foul);
		num_goal_date.setMaxValue(120);
		num_goal_date.setMinValue(1);
		if (getTime(ProtUtil.match_info.startTime) != -1) {
			num_goal_date.setValue(getTime(ProtUtil.match_info.startTime));
		} else {
			num_goal_date.setValue(1);
		}

		TextView txt_team_result_foul_cancel = (TextView) popupView
				.findViewById(R.id.txt_team_result_foul_cancel);
		txt_team_result_foul_cancel.setOnClickListener(foul);
		txt_team_result_foul_ok = (TextView) popupView
				.findViewById(R.id.txt_team_result_foul_ok);
		// Sets the confirm label from is_me before any side button is pressed: 1 gives the
		// next-step label, 0 the confirm-and-publish label.
		if (is_me == 1) {
			txt_team_result_foul_ok.setText("下一步");
		} else if (is_me == 0) {
			txt_team_result_foul_ok.setText("确认并发布");
		}
		txt_team_result_foul_ok.setOnClickListener(foul);

		grid_team_result_foul_team_persons = (GridView) popupView
				.findViewById(R.id.grid_team_result_foul_team_persons);

		// GetMatchPlayersListTask reads list when its answer arrives, not when it starts. list
		// must therefore still be "-yellows" at that moment for fangui and this grid to be filled.
		list = "-yellows";
		new GetMatchPlayersListTask()
				.execute(ProtUtil.PATH
						+ "playergrouplist?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(),
								"login_token")
						+ "&teamid="
						+ SharedUtil.getString(getApplicationContext(),
								"create_team_id") + "&orderName=" + list);

		rel_foul_num = (RelativeLayout) popupView
				.findViewById(R.id.rel_foul_num);
		rel_foul_input = (RelativeLayout) popupView
				.findViewById(R.id.rel_foul_input);
		if (is_me == 1) {
			grid_team_result_foul_team_persons.setVisibility(View.VISIBLE);
			rel_foul_input.setVisibility(View.GONE);
			rel_foul_num.setVisibility(View.GONE);
		} else if (is_me == 0) {
			grid_team_result_foul_team_persons.setVisibility(View.GONE);
			rel_foul_input.setVisibility(View.VISIBLE);
			rel_foul_num.setVisibility(View.VISIBLE);
		}

		txt_me_f = (TextView) popupView.findViewById(R.id.txt_me_f);
		txt_me_f.setOnClickListener(foul);
		txt_you_f = (TextView) popupView.findViewById(R.id.txt_you_f);
		txt_you_f.setOnClickListener(foul);

		txt_red_f = (TextView) popupView.findViewById(R.id.txt_red_f);
		txt_red_f.setOnClickListener(foul);
		txt_yel_f = (TextView) popupView.findViewById(R.id.txt_yel_f);
		txt_yel_f.setOnClickListener(foul);
		// Runs the foul handler's yellow case, so every opening of this popup starts with is_card
		// 0 and the yellow button selected. txt_red_f must be found first, because that case
		// changes both card buttons.
		txt_yel_f.callOnClick();

		popuWindow.showAtLocation((View) findViewById(R.id.rel_match_info_main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Foul step two for an own player: shows fangui[host_goal_number], only the card chosen in
	 * step one, and the minute picker. txt_red_f and txt_yel_f are locals here, so the fields
	 * still point at step one's buttons. Back reopens step one, which fetches the list again and
	 * resets the card to yellow.
	 */
	private void initPupoWindowToFoulMe() {
		View popupView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.team_result_popup_foul_me, null);
		popuWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popuWindow.setOutsideTouchable(true);
		popuWindow.setAnimationStyle(R.style.anim_popup_dir);
		popuWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		// 设置允许在外点击消失
		ColorDrawable transparentBg = new ColorDrawable(0);
		popuWindow.setBackgroundDrawable(transparentBg);

		TextView txt_red_f = (TextView) popupView.findViewById(R.id.txt_red_f);
		TextView txt_yel_f = (TextView) popupView.findViewById(R.id.txt_yel_f);
		if (is_card == 1) {
			txt_red_f.setVisibility(View.VISIBLE);
			txt_yel_f.setVisibility(View.GONE);
		} else {
			txt_red_f.setVisibility(View.GONE);
			txt_yel_f.setVisibility(View.VISIBLE);
		}

		ImageView txt_main_foul_icon = (ImageView) popupView
				.findViewById(R.id.txt_main_foul_icon);
		// host_goal_number was copied from the grid pick in step one, so it indexes the fangui
		// list that was filled then.
		if (fangui.get(host_goal_number).getLogo().length() > 0) {
			mImageLoader.displayImage(fangui.get(host_goal_number).getLogo(),
					txt_main_foul_icon, mOptions, mAnimateFirstListener);
		} else {
			txt_main_foul_icon
					.setBackgroundResource(R.drawable.person_logo_default_min);
		}

		TextView txt_main_foul_name = (TextView) popupView
				.findViewById(R.id.txt_main_foul_name);
		txt_main_foul_name.setText(fangui.get(host_goal_number).getPlayername());

		num_goal_date = (BaseNumberPicker) popupView
				.findViewById(R.id.num_foul);
		num_goal_date.setMaxValue(120);
		num_goal_date.setMinValue(1);
		if (getTime(ProtUtil.match_info.startTime) != -1) {
			num_goal_date.setValue(getTime(ProtUtil.match_info.startTime));
		} else {
			num_goal_date.setValue(1);
		}

		TextView txt_team_result_foul_left = (TextView) popupView
				.findViewById(R.id.txt_team_result_foul_me_left);
		txt_team_result_foul_left.setOnClickListener(foul_me);
		TextView txt_team_result_foul_me_cancel = (TextView) popupView
				.findViewById(R.id.txt_team_result_foul_me_cancel);
		txt_team_result_foul_me_cancel.setOnClickListener(foul_me);
		TextView txt_team_result_foul_me_ok = (TextView) popupView
				.findViewById(R.id.txt_team_result_foul_me_ok);
		txt_team_result_foul_me_ok.setOnClickListener(foul_me);

		popuWindow.showAtLocation((View) findViewById(R.id.rel_match_info_main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Views of the goal type popup, reassigned every time initPupoWindowToJingqiuMain builds it.
	 */
	TextView txt_ydjq, txt_dq, txt_ryq, txt_wl;
	RelativeLayout rel_duifang_wulong;
	GridView grid_team_result_goal_main_team_persons,
			grid_team_result_goal_assist_team_persons,
			grid_team_result_huanren_main_team_persons,
			grid_team_result_huanren_assist_team_persons,
			grid_team_result_foul_team_persons;
	BaseNumberPicker num_goal_date;

	/**
	 * In the goal flow, host_goal_number is an index into seshou, or for type 4 the typed shirt
	 * number or -1. In the substitution flow it indexes chuqin, and in the foul flow fangui.
	 * assist_goal_number indexes zhugong or chuqin, with -1 meaning none.
	 */
	public int host_goal_number, assist_goal_number;
	/**
	 * Goal type chosen in step one: 1 open play, 2 penalty, 3 free kick, 4 rival own goal,
	 * matching the labels in the later steps. It is 0 only briefly, inside clearback.
	 */
	public int option_number;

	/**
	 * Unhighlights the four goal type buttons and zeroes option_number; every caller sets the new
	 * type right after.
	 */
	private void clearback() {
		txt_ryq.setBackgroundResource(R.drawable.ryq_unselect);
		txt_ryq.setTextColor(getResources().getColor(R.color.blue));
		txt_ydjq.setBackgroundResource(R.drawable.ydjq_unselect);
		txt_ydjq.setTextColor(getResources().getColor(R.color.blue));
		txt_dq.setBackgroundResource(R.drawable.dq_nuselect);
		txt_dq.setTextColor(getResources().getColor(R.color.blue));
		txt_wl.setBackgroundResource(R.drawable.wl_unselect);
		txt_wl.setTextColor(getResources().getColor(R.color.blue));
		option_number = 0;
	}

	/**
	 * Goal step one: choose the type and, except for type 4, the scorer from seshou loaded with
	 * "-goals". option_number is reset to 1 on every opening, including when coming back from the
	 * assist step, so the type must then be picked again.
	 */
	private void initPupoWindowToJingqiuMain() {
		View popupView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.team_result_popup_goal_main, null);
		popuWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popuWindow.setOutsideTouchable(true);
		popuWindow.setAnimationStyle(R.style.anim_popup_dir);
		popuWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		// 设置允许在外点击消失
		ColorDrawable transparentBg = new ColorDrawable(0);
		popuWindow.setBackgroundDrawable(transparentBg);

		TextView txt_team_result_goal_main_cancel = (TextView) popupView
				.findViewById(R.id.txt_team_result_goal_main_cancel);
		txt_team_result_goal_main_cancel.setOnClickListener(goal_main);
		TextView txt_team_result_goal_main_ok = (TextView) popupView
				.findViewById(R.id.txt_team_result_goal_main_ok);
		txt_team_result_goal_main_ok.setOnClickListener(goal_main);

		grid_team_result_goal_main_team_persons = (GridView) popupView
				.findViewById(R.id.grid_team_result_goal_main_team_persons);
		txt_ydjq = (TextView) popupView.findViewById(R.id.txt_ydjq);
		txt_ydjq.setOnClickListener(goal_main);
		txt_ryq = (TextView) popupView.findViewById(R.id.txt_ryq);
		txt_ryq.setOnClickListener(goal_main);
		txt_dq = (TextView) popupView.findViewById(R.id.txt_dq);
		txt_dq.setOnClickListener(goal_main);
		txt_wl = (TextView) popupView.findViewById(R.id.txt_wl);
		etxt_wulong_num = (EditText) popupView
				.findViewById(R.id.etxt_wulong_num);
		rel_duifang_wulong = (RelativeLayout) popupView
				.findViewById(R.id.rel_duifang_wulong);
		txt_wl.setOnClickListener(goal_main);

		option_number = 1;

		list = "-goals";
		new GetMatchPlayersListTask()
				.execute(ProtUtil.PATH
						+ "playergrouplist?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(),
								"login_token")
						+ "&teamid="
						+ SharedUtil.getString(getApplicationContext(),
								"create_team_id") + "&orderName=" + list);

		popuWindow.showAtLocation((View) findViewById(R.id.rel_match_info_main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Goal step two: shows the type and scorer chosen so far and loads zhugong with "-assists".
	 * Confirming with nothing picked records no assist.
	 */
	@SuppressLint("NewApi")
	private void initPupoWindowToJingqiuAssist() {
		View popupView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.team_result_popup_goal_assist, null);
		popuWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popuWindow.setOutsideTouchable(true);
		popuWindow.setAnimationStyle(R.style.anim_popup_dir);
		popuWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		// 设置允许在外点击消失
		ColorDrawable transparentBg = new ColorDrawable(0);
		popuWindow.setBackgroundDrawable(transparentBg);

		TextView txt_team_result_goal_assist_cancel = (TextView) popupView
				.findViewById(R.id.txt_team_result_goal_assist_cancel);
		txt_team_result_goal_assist_cancel.setOnClickListener(goal_main);
		TextView txt_team_result_goal_assist_ok = (TextView) popupView
				.findViewById(R.id.txt_team_result_goal_assist_ok);
		txt_team_result_goal_assist_ok.setOnClickListener(goal_main);
		TextView txt_team_result_goal_assist_left = (TextView) popupView
				.findViewById(R.id.txt_team_result_goal_assist_left);
		txt_team_result_goal_assist_left.setOnClickListener(goal_main);

		TextView txt_option_goal_type = (TextView) popupView
				.findViewById(R.id.txt_option_goal_type);
		// Clears any background first. An option_number outside 1 to 4 leaves the label blank.
		txt_option_goal_type.setBackground(null);
		switch (option_number) {
		case 1:
			txt_option_goal_type.setText("运动进球");
			txt_option_goal_type.setBackgroundResource(R.drawable.ydjq_select);
			break;
		case 2:
			txt_option_goal_type.setText("点球");
			txt_option_goal_type.setBackgroundResource(R.drawable.dq_select);
			break;
		case 3:
			txt_option_goal_type.setText("任意球");
			txt_option_goal_type.setBackgroundResource(R.drawable.ryq_select);
			break;
		case 4:
			txt_option_goal_type.setText("对方乌龙");
			txt_option_goal_type.setBackgroundResource(R.drawable.wl_select);
			break;
		}

		ImageView txt_main_goal_icon = (ImageView) popupView
				.findViewById(R.id.txt_main_goal_icon);
		TextView txt_main_goal_name = (TextView) popupView
				.findViewById(R.id.txt_main_goal_name);
		if (option_number != 4) {
			if (seshou.get(host_goal_number).getLogo().length() > 0) {
				mImageLoader.displayImage(seshou.get(host_goal_number)
						.getLogo(), txt_main_goal_icon, mOptions,
						mAnimateFirstListener);
			} else {
				txt_main_goal_icon
						.setBackgroundResource(R.drawable.person_logo_default_min);
			}
			txt_main_goal_name.setText(seshou.get(host_goal_number)
					.getPlayername());
		} else {
			txt_main_goal_icon.setVisibility(View.INVISIBLE);

			// For type 4, host_goal_number holds the typed shirt number rather than an index, so
			// it is shown as text followed by the number suffix. -1 means no number was typed, and
			// the name is hidden.
			if (host_goal_number != -1) {
				txt_main_goal_name.setText(host_goal_number + "号");
			} else {
				txt_main_goal_name.setVisibility(View.INVISIBLE);
			}
		}

		grid_team_result_goal_assist_team_persons = (GridView) popupView
				.findViewById(R.id.grid_team_result_goal_assist_team_persons);

		list = "-assists";
		new GetMatchPlayersListTask()
				.execute(ProtUtil.PATH
						+ "playergrouplist?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(),
								"login_token")
						+ "&teamid="
						+ SharedUtil.getString(getApplicationContext(),
								"create_team_id") + "&orderName=" + list);

		popuWindow.showAtLocation((View) findViewById(R.id.rel_match_info_main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Goal step three: shows type, scorer and assist again and asks for the minute. Confirm posts
	 * the event.
	 */
	@SuppressLint("NewApi")
	private void initPupoWindowToJingqiuDate() {
		View popupView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.team_result_popup_goal_date, null);
		popuWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popuWindow.setOutsideTouchable(true);
		popuWindow.setAnimationStyle(R.style.anim_popup_dir);
		popuWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		// 设置允许在外点击消失
		ColorDrawable transparentBg = new ColorDrawable(0);
		popuWindow.setBackgroundDrawable(transparentBg);

		TextView txt_option_goal_type = (TextView) popupView
				.findViewById(R.id.txt_option_goal_type);
		txt_option_goal_type.setBackground(null);
		switch (option_number) {
		case 1:
			txt_option_goal_type.setText("运动进球");
			txt_option_goal_type.setBackgroundResource(R.drawable.ydjq_select);

			break;
		case 2:
			txt_option_goal_type.setText("点球");
			txt_option_goal_type.setBackgroundResource(R.drawable.dq_select);
			break;
		case 3:
			txt_option_goal_type.setText("任意球");
			txt_option_goal_type.setBackgroundResource(R.drawable.ryq_select);
			break;
		case 4:
			txt_option_goal_type.setText("对方乌龙");
			txt_option_goal_type.setBackgroundResource(R.drawable.wl_select);
			break;
		}

		ImageView txt_main_goal_icon = (ImageView) popupView
				.findViewById(R.id.txt_main_goal_icon);
		TextView txt_main_goal_name = (TextView) popupView
				.findViewById(R.id.txt_main_goal_name);
		if (option_number != 4) {
			if (seshou.get(host_goal_number).getLogo().length() > 0) {
				mImageLoader.displayImage(seshou.get(host_goal_number)
						.getLogo(), txt_main_goal_icon, mOptions,
						mAnimateFirstListener);
			} else {
				txt_main_goal_icon
						.setBackgroundResource(R.drawable.person_logo_default_min);
			}
			txt_main_goal_name.setText(seshou.get(host_goal_number)
					.getPlayername());
		} else {
			txt_main_goal_icon.setVisibility(View.INVISIBLE);

			if (host_goal_number != -1) {
				txt_main_goal_name.setText(host_goal_number + "号");
			} else {
				txt_main_goal_name.setVisibility(View.INVISIBLE);
			}
		}

		ImageView txt_assist_goal_icon = (ImageView) popupView
				.findViewById(R.id.txt_assist_goal_icon);
		TextView txt_assist_goal_name = (TextView) popupView
				.findViewById(R.id.txt_assist_goal_name);

		// assist_goal_number is -1 when step two was confirmed without a pick, so the assist row
		// is hidden.
		if (assist_goal_number != -1) {
			if (zhugong.get(assist_goal_number).getLogo().length() > 0) {
				mImageLoader.displayImage(zhugong.get(assist_goal_number)
						.getLogo(), txt_assist_goal_icon, mOptions,
						mAnimateFirstListener);
			} else {
				txt_assist_goal_icon
						.setBackgroundResource(R.drawable.person_logo_default_min);
			}

			txt_assist_goal_name.setText(zhugong.get(assist_goal_number)
					.getPlayername());
		} else {
			txt_assist_goal_icon.setVisibility(View.INVISIBLE);
			txt_assist_goal_name.setVisibility(View.INVISIBLE);
		}

		num_goal_date = (BaseNumberPicker) popupView
				.findViewById(R.id.num_goal_date);
		num_goal_date.setMaxValue(120);
		num_goal_date.setMinValue(1);
		if (getTime(ProtUtil.match_info.startTime) != -1) {
			num_goal_date.setValue(getTime(ProtUtil.match_info.startTime));
		} else {
			num_goal_date.setValue(1);
		}

		TextView txt_team_result_goal_date_cancel = (TextView) popupView
				.findViewById(R.id.txt_team_result_goal_date_cancel);
		txt_team_result_goal_date_cancel.setOnClickListener(goal_main);
		TextView txt_team_result_goal_date_ok = (TextView) popupView
				.findViewById(R.id.txt_team_result_goal_date_ok);
		txt_team_result_goal_date_ok.setOnClickListener(goal_main);
		TextView txt_team_result_goal_date_left = (TextView) popupView
				.findViewById(R.id.txt_team_result_goal_date_left);
		txt_team_result_goal_date_left.setOnClickListener(goal_main);

		popuWindow.showAtLocation((View) findViewById(R.id.rel_match_info_main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Substitution step one: pick the player going off from chuqin, loaded with "-work". is_main 0
	 * makes the answer fill this popup's grid.
	 */
	private void initPupoWindowToHuanRenMain() {
		View popupView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.team_result_popup_huanren_main, null);
		popuWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popuWindow.setOutsideTouchable(true);
		popuWindow.setAnimationStyle(R.style.anim_popup_dir);
		popuWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		// 设置允许在外点击消失
		ColorDrawable transparentBg = new ColorDrawable(0);
		popuWindow.setBackgroundDrawable(transparentBg);

		grid_team_result_huanren_main_team_persons = (GridView) popupView
				.findViewById(R.id.grid_team_result_huanren_main_team_persons);

		list = "-work";
		is_main = 0;
		new GetMatchPlayersListTask()
				.execute(ProtUtil.PATH
						+ "playergrouplist?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(),
								"login_token")
						+ "&teamid="
						+ SharedUtil.getString(getApplicationContext(),
								"create_team_id") + "&orderName=" + list);

		TextView txt_team_result_huanren_main_cancel = (TextView) popupView
				.findViewById(R.id.txt_team_result_huanren_main_cancel);
		txt_team_result_huanren_main_cancel.setOnClickListener(huanren_main);
		TextView txt_team_result_huanren_main_ok = (TextView) popupView
				.findViewById(R.id.txt_team_result_huanren_main_ok);
		txt_team_result_huanren_main_ok.setOnClickListener(huanren_main);

		popuWindow.showAtLocation((View) findViewById(R.id.rel_match_info_main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Which substitution grid the "-work" answer fills: 0 the grid of step one, 1 the grid of step
	 * two.
	 */
	int is_main = 0;

	/**
	 * Substitution step two: pick the player coming on. chuqin is fetched again and replaced, so
	 * the index kept from step one is later read against the refreshed list.
	 */
	private void initPupoWindowToHuanRenAssist() {
		View popupView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.team_result_popup_huanren_assist, null);
		popuWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popuWindow.setOutsideTouchable(true);
		popuWindow.setAnimationStyle(R.style.anim_popup_dir);
		popuWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		// 设置允许在外点击消失
		ColorDrawable transparentBg = new ColorDrawable(0);
		popuWindow.setBackgroundDrawable(transparentBg);

		grid_team_result_huanren_assist_team_persons = (GridView) popupView
				.findViewById(R.id.grid_team_result_huanren_assist_team_persons);

		list = "-work";
		is_main = 1;
		new GetMatchPlayersListTask()
				.execute(ProtUtil.PATH
						+ "playergrouplist?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(),
								"login_token")
						+ "&teamid="
						+ SharedUtil.getString(getApplicationContext(),
								"create_team_id") + "&orderName=" + list);

		TextView txt_team_result_huanren_assist_cancel = (TextView) popupView
				.findViewById(R.id.txt_team_result_huanren_assist_cancel);
		txt_team_result_huanren_assist_cancel.setOnClickListener(huanren_main);
		TextView txt_team_result_huanren_assist_ok = (TextView) popupView
				.findViewById(R.id.txt_team_result_huanren_assist_ok);
		txt_team_result_huanren_assist_ok.setOnClickListener(huanren_main);
		TextView txt_team_result_huanren_assist_left = (TextView) popupView
				.findViewById(R.id.txt_team_result_huanren_assist_left);
		txt_team_result_huanren_assist_left.setOnClickListener(huanren_main);

		popuWindow.showAtLocation((View) findViewById(R.id.rel_match_info_main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Substitution step three shows only the minute picker, with the same default as the other
	 * popups. Confirm posts both the subdown and the subup action.
	 */
	private void initPupoWindowToHuanRenDate() {
		View popupView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.team_result_popup_huanren_date, null);
		popuWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popuWindow.setOutsideTouchable(true);
		popuWindow.setAnimationStyle(R.style.anim_popup_dir);
		popuWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		// 设置允许在外点击消失
		ColorDrawable transparentBg = new ColorDrawable(0);
		popuWindow.setBackgroundDrawable(transparentBg);

		num_goal_date = (BaseNumberPicker) popupView
				.findViewById(R.id.num_huanren_date);
		num_goal_date.setMaxValue(120);
		num_goal_date.setMinValue(1);
		if (getTime(ProtUtil.match_info.startTime) != -1) {
			num_goal_date.setValue(getTime(ProtUtil.match_info.startTime));
		} else {
			num_goal_date.setValue(1);
		}

		TextView txt_team_result_huanren_date_cancel = (TextView) popupView
				.findViewById(R.id.txt_team_result_huanren_date_cancel);
		txt_team_result_huanren_date_cancel.setOnClickListener(huanren_main);
		TextView txt_team_result_huanren_date_ok = (TextView) popupView
				.findViewById(R.id.txt_team_result_huanren_date_ok);
		txt_team_result_huanren_date_ok.setOnClickListener(huanren_main);
		TextView txt_team_result_huanren_date_left = (TextView) popupView
				.findViewById(R.id.txt_team_result_huanren_date_left);
		txt_team_result_huanren_date_left.setOnClickListener(huanren_main);

		popuWindow.showAtLocation((View) findViewById(R.id.rel_match_info_main),
				Gravity.BOTTOM, 0, 0);
	}


	/*********************** 选择器 ****************************/
	View.OnClickListener pitchListener = new View.OnClickListener() {

		// Tapping a pitch slot first closes any open popup. If the slot carries a Position tag
		// from setTextOnBack, a bubble then shows the role and the player name. A slot without a
		// tag only closes the old popup.
		@Override
		public void onClick(View v) {
			if (popuWindow != null)  {
				popuWindow.dismiss();
				popuWindow = null;
			}
			if (v.getTag() != null) {
				
				try {
					Position position = (Position)v.getTag();
					
					View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.qipao, null);
					// The bubble is focusable, so it takes input while shown, and with its
					// background set it closes on an outside tap.
					popuWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
					popuWindow.setOutsideTouchable(true);
					TextView txt_qipao_name = (TextView)view.findViewById(R.id.txt_qipao_name);
					txt_qipao_name.setText(position.getChoicerole()+"-"+position.getName());
					
					// 设置允许在外点击消失
					ColorDrawable transparentBg = new ColorDrawable(0);
					popuWindow.setBackgroundDrawable(transparentBg);
					
					// Offsets are in pixels from the slot's lower left corner: 48 to the left and
					// 200 up, which places the bubble above the slot.
					popuWindow.showAsDropDown(v, -48, -200);
					
					
				} catch (Exception e) { e.printStackTrace();}
				
			}
		}
	};
	
	TextView txt_you_f, txt_me_f, txt_yel_f, txt_red_f;
	TextView txt_team_result_foul_ok;

	/**
	 * is_card is the card colour, 1 red and 0 yellow; the yellow click in foul step one sets it to
	 * 0 on every opening. is_me is 1 for a foul by an own player and 0 for a rival, and it keeps
	 * its value between openings.
	 */
	int is_card = 1;
	int is_me = 1;

	/**************************** 犯规 ******************************************************/
	View.OnClickListener foul_me = new View.OnClickListener() {

		// Foul step two handler. Confirm posts one red or yellow action for
		// fangui[host_goal_number]. For example, playerid 15, minute 30 and is_card 1 give
		// [{"playerid":"15","time":30,"event":"red"}]. If the match still has status 0, a
		// startmatch request is started before the action post.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_team_result_foul_me_cancel:
				popuWindow.dismiss();
				break;
			case R.id.txt_team_result_foul_me_ok:

				etxt_lose_num.getText().toString();
				StringBuffer result = new StringBuffer();
				result.append("[{\"playerid\":\""
						+ fangui.get(host_goal_number).getPlayerid()
						+ "\",\"time\":" + num_goal_date.getValue()
						+ ",\"event\":");
				if (is_card == 1) {
					result.append("\"red\"}]");
				} else {
					result.append("\"yellow\"}]");
				}

				Map<String, String> map = new HashMap<String, String>();
				map.put("token", SharedUtil.getString(MatchInfoActivity.this, "login_token"));
				map.put("userid", SharedUtil.getString(MatchInfoActivity.this, "user_id"));
				map.put("matchid", ProtUtil.match_info.getMatchId()+"");
				map.put("actionarray", result.toString());

				// Only the shared status decides this call. BeginMatchTask sets the status to 1
				// when startmatch answers ok, and later events then skip the call.
				if (ProtUtil.match_info.getMatchStatus() == 0) {
					new BeginMatchTask().execute(ProtUtil.PATH + "startmatch?userid="
							+ SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
							+ SharedUtil.getString(getApplicationContext(), "login_token") + "&matchid="
							+ ProtUtil.match_info.matchId);
				}
				new AddCaseTask().execute(ProtUtil.PATH + "addaction?", map);

				popuWindow.dismiss();
				break;
			case R.id.txt_team_result_foul_me_left:
				popuWindow.dismiss();
				initPupoWindowToFoulMain();
				break;
			}
		}
	};

	/**************************** 失球 ******************************************************/
	View.OnClickListener lose = new View.OnClickListener() {

		// Conceded goal. The typed number goes out as the playerid, or -1 when the field is empty.
		// For example, 9 typed with minute 25 gives [{"playerid":"9","time":25,"event":"lose"}].
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_team_result_lose_cancel:
				popuWindow.dismiss();
				break;
			case R.id.txt_team_result_lose_ok:

				int num = -1;
				if (!TextUtils.isEmpty(etxt_lose_num.getText().toString())) {
					num = Integer.parseInt(etxt_lose_num.getText().toString().trim());
				}
				StringBuffer result = new StringBuffer();
				result.append("[{\"playerid\":\"" + num + "\",\"time\":"
						+ num_goal_date.getValue() + ",\"event\":\"lose\"}]");

				Map<String, String> map = new HashMap<String, String>();
				map.put("token", SharedUtil.getString(MatchInfoActivity.this, "login_token"));
				map.put("userid", SharedUtil.getString(MatchInfoActivity.this, "user_id"));
				map.put("matchid", ProtUtil.match_info.getMatchId()+"");
				map.put("actionarray", result.toString());

				if (ProtUtil.match_info.getMatchStatus() == 0) {
					new BeginMatchTask().execute(ProtUtil.PATH + "startmatch?userid="
							+ SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
							+ SharedUtil.getString(getApplicationContext(), "login_token") + "&matchid="
							+ ProtUtil.match_info.matchId);
				}
				new AddCaseTask().execute(ProtUtil.PATH + "addaction?", map);

				popuWindow.dismiss();
				break;
			}
		}
	};

	View.OnClickListener foul = new View.OnClickListener() {

		// Foul step one handler. For an own player, confirm needs a grid pick; it stores the pick
		// in host_goal_number and opens step two, dropping the array started above. For a rival,
		// it posts the typed number, or -1, with rivalred or rivalyellow. For example, number 4,
		// minute 70 and yellow give [{"playerid":"4","time":70,"event":"rivalyellow"}].
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.txt_team_result_foul_cancel:
				popuWindow.dismiss();
				break;
			case R.id.txt_team_result_foul_ok:

				int num = -1;
				if (!TextUtils.isEmpty(etxt_lose_num.getText().toString())) {
					num = Integer.parseInt(etxt_lose_num.getText().toString().trim());
				}
				StringBuffer result = new StringBuffer();
				result.append("[{\"playerid\":\"" + num + "\",\"time\":"
						+ num_goal_date.getValue() + ",\"event\":");
				if (is_me == 1) {
					// posi is a static field of the adapter class, shared by every player grid,
					// and -1 means nothing is picked. Each step resets it to -1 after copying it,
					// so the pick is not carried into the next grid.
					if (PopuPalyerAdapter.posi == -1) {
						Toast.makeText(getApplicationContext(), "请选择犯规的球员！",
								Toast.LENGTH_SHORT).show();
						return;
					}
					host_goal_number = PopuPalyerAdapter.posi;
					PopuPalyerAdapter.posi = -1;
					popuWindow.dismiss();
					initPupoWindowToFoulMe();
					return;
				} else {
					if (is_card == 1) {
						result.append("\"rivalred\"}]");
					} else {
						result.append("\"rivalyellow\"}]");
					}
				}

				Map<String, String> map = new HashMap<String, String>();
				map.put("token", SharedUtil.getString(MatchInfoActivity.this, "login_token"));
				map.put("userid", SharedUtil.getString(MatchInfoActivity.this, "user_id"));
				map.put("matchid", ProtUtil.match_info.getMatchId()+"");
				map.put("actionarray", result.toString());

				if (ProtUtil.match_info.getMatchStatus() == 0) {
					new BeginMatchTask().execute(ProtUtil.PATH + "startmatch?userid="
							+ SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
							+ SharedUtil.getString(getApplicationContext(), "login_token") + "&matchid="
							+ ProtUtil.match_info.matchId);

				}
				new AddCaseTask().execute(ProtUtil.PATH + "addaction?", map);

				popuWindow.dismiss();
				break;
			// The side buttons swap between the player grid and the number field, relabel confirm,
			// and set the selected look of the two buttons.
			case R.id.txt_me_f:
				is_me = 1;
				
				if (is_me == 1) {
					txt_team_result_foul_ok.setText("下一步");
				} else {
					txt_team_result_foul_ok.setText("确认并发布");
				}
				
				grid_team_result_foul_team_persons.setVisibility(View.VISIBLE);
				rel_foul_input.setVisibility(View.GONE);
				rel_foul_num.setVisibility(View.GONE);
				txt_me_f.setBackgroundResource(R.drawable.me_selected);
				txt_you_f.setBackgroundResource(R.drawable.you_unselect);
				break;
			case R.id.txt_you_f:
				is_me = 0;
				
				if (is_me == 1) {
					txt_team_result_foul_ok.setText("下一步");
				} else {
					txt_team_result_foul_ok.setText("确认并发布");
				}
				
				grid_team_result_foul_team_persons.setVisibility(View.GONE);
				rel_foul_input.setVisibility(View.VISIBLE);
				rel_foul_num.setVisibility(View.VISIBLE);
				txt_me_f.setBackgroundResource(R.drawable.you_unselect);
				txt_you_f.setBackgroundResource(R.drawable.me_selected);
				break;
			// The card buttons only change is_card and the highlight; the choice is read when
			// confirm is pressed.
			case R.id.txt_red_f:
				txt_red_f.setBackgroundResource(R.drawable.red_select);
				txt_yel_f.setBackgroundResource(R.drawable.yel_unselect);
				is_card = 1;
				break;
			case R.id.txt_yel_f:
				is_card = 0;
				txt_red_f.setBackgroundResource(R.drawable.red_unselect);
				txt_yel_f.setBackgroundResource(R.drawable.yel_select);
				break;
			}
		}

	};
	RelativeLayout rel_foul_input, rel_foul_num;

	/**************************** 换人 ******************************************************/
	View.OnClickListener huanren_main = new View.OnClickListener() {

		// Substitution handler shared by all three steps. In step one or two, confirm needs a grid
		// pick; it copies posi and opens the next step. The back buttons rebuild the previous
		// step, which fetches its list again. In step three, confirm posts the array described
		// below.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_team_result_huanren_main_cancel:
				popuWindow.dismiss();
				break;
			case R.id.txt_team_result_huanren_main_ok:
				if (PopuPalyerAdapter.posi != -1) {
					host_goal_number = PopuPalyerAdapter.posi;
					PopuPalyerAdapter.posi = -1;

					popuWindow.dismiss();
					initPupoWindowToHuanRenAssist();
				} else {
					Toast.makeText(getApplicationContext(), "请选择换下去的功臣！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.txt_team_result_huanren_assist_cancel:
				popuWindow.dismiss();
				break;
			case R.id.txt_team_result_huanren_assist_ok:
				if (PopuPalyerAdapter.posi != -1) {
					assist_goal_number = PopuPalyerAdapter.posi;
					PopuPalyerAdapter.posi = -1;
					popuWindow.dismiss();
					initPupoWindowToHuanRenDate();
				} else {
					Toast.makeText(getApplicationContext(), "请选择换上来的球员！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.txt_team_result_huanren_date_cancel:
				popuWindow.dismiss();
				break;
			case R.id.txt_team_result_huanren_assist_left:
				popuWindow.dismiss();
				initPupoWindowToHuanRenMain();
				break;
			case R.id.txt_team_result_huanren_date_ok:

				// host_goal_number and assist_goal_number both index chuqin here. The first is
				// sent as "subdown" and the second as "subup". For chuqin[1] with playerid 21,
				// chuqin[4] with playerid 8 and minute 60, the array is
				// [{"playerid":"21","time":60,"event":"subdown"},{"playerid":"8","time":60,"event":"subup"}].
				StringBuffer result = new StringBuffer();
				result.append("[{\"playerid\":\""
						+ chuqin.get(host_goal_number).getPlayerid()
						+ "\",\"time\":" + num_goal_date.getValue()
						+ ",\"event\":\"subdown\"}");

				if (assist_goal_number == -1) {
					result.append("]");
				} else {
					result.append(",{\"playerid\":\""
							+ chuqin.get(assist_goal_number).getPlayerid()
							+ "\",\"time\":" + num_goal_date.getValue()
							+ ",\"event\":\"subup\"}]");
				}

				Map<String, String> map = new HashMap<String, String>();
				map.put("token", SharedUtil.getString(MatchInfoActivity.this, "login_token"));
				map.put("userid", SharedUtil.getString(MatchInfoActivity.this, "user_id"));
				map.put("matchid", ProtUtil.match_info.getMatchId()+"");
				map.put("actionarray", result.toString());

				if (ProtUtil.match_info.getMatchStatus() == 0) {
					new BeginMatchTask().execute(ProtUtil.PATH + "startmatch?userid="
							+ SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
							+ SharedUtil.getString(getApplicationContext(), "login_token") + "&matchid="
							+ ProtUtil.match_info.matchId);
				}
				new AddCaseTask().execute(ProtUtil.PATH + "addaction?", map);

				popuWindow.dismiss();
				break;
			case R.id.txt_team_result_huanren_date_left:
				popuWindow.dismiss();
				initPupoWindowToHuanRenAssist();
				break;
			}

		}
	};

	/************************* 进球 *******************************************************/
	View.OnClickListener goal_main = new View.OnClickListener() {

		// Goal handler shared by all three goal steps. Step one needs a scorer pick, except for
		// type 4, where the typed number, or -1, is stored instead. Step two stores the assist
		// pick or -1, and step three posts. Back buttons rebuild the previous step, which fetches
		// its list again and, for step one, resets the type.
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.txt_team_result_goal_main_cancel:
				popuWindow.dismiss();
				break;
			case R.id.txt_team_result_goal_main_ok:
				if (option_number != 4) {
					if (PopuPalyerAdapter.posi != -1) {
						host_goal_number = PopuPalyerAdapter.posi;
						PopuPalyerAdapter.posi = -1;
						popuWindow.dismiss();
					} else {
						Toast.makeText(getApplicationContext(), "请选择进球的功臣！",
								Toast.LENGTH_SHORT).show();
						return;
					}

				} else {
					// Type 4 needs no grid pick. The typed text is parsed straight into
					// host_goal_number, so it must be an integer.
					if (etxt_wulong_num.getText().length()>0) {
						host_goal_number = Integer.parseInt(etxt_wulong_num.getText().toString().trim());
					} else {
						host_goal_number = -1;
					}
					popuWindow.dismiss();
				}
				initPupoWindowToJingqiuAssist();
				break;
			case R.id.txt_team_result_goal_assist_cancel:
				popuWindow.dismiss();
				break;
			case R.id.txt_team_result_goal_assist_ok:
				if (PopuPalyerAdapter.posi != -1) {
					assist_goal_number = PopuPalyerAdapter.posi;
					PopuPalyerAdapter.posi = -1;
				} else {
					assist_goal_number = -1;
				}
				popuWindow.dismiss();
				initPupoWindowToJingqiuDate();
				break;
			case R.id.txt_team_result_goal_date_cancel:
				popuWindow.dismiss();
				break;
			case R.id.txt_team_result_goal_date_left:
				popuWindow.dismiss();
				initPupoWindowToJingqiuAssist();
				break;
			case R.id.txt_team_result_goal_assist_left:
				popuWindow.dismiss();
				initPupoWindowToJingqiuMain();
				break;
			case R.id.txt_team_result_goal_date_ok:

				// Type 4 sends the typed number as playerid, and the other types send the scorer's
				// playerid. The mark is the penalty label for type 2. For type 4 it is the
				// own-goal label when the number is above 0, and the rival own-goal label for 0 or
				// -1. Types 1 and 3 send an empty mark. For example, type 1, scorer playerid 12,
				// minute 40 and assist playerid 7 give
				// [{"playerid":"12","time":40,"event":"goal","mark":""},{"playerid":"7","time":40,"event":"assist"}].
				StringBuffer result = new StringBuffer();
				result.append("[{\"playerid\":\""
						+ (option_number == 4 ? host_goal_number : seshou.get(
								host_goal_number).getPlayerid())
						+ "\",\"time\":"
						+ num_goal_date.getValue()
						+ ",\"event\":\"goal\""
						+ ",\"mark\":\""
						+ (option_number == 2 ? "点球"
								: option_number == 4 ? (host_goal_number > 0 ? "乌龙"
										: "对方乌龙") : "") + "\"}");

				if (assist_goal_number == -1) {
					result.append("]");
				} else {
					result.append(",{\"playerid\":\""
							+ zhugong.get(assist_goal_number).getPlayerid()
							+ "\",\"time\":" + num_goal_date.getValue()
							+ ",\"event\":\"assist\"}]");
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", SharedUtil.getString(MatchInfoActivity.this, "login_token"));
				map.put("userid", SharedUtil.getString(MatchInfoActivity.this, "user_id"));
				map.put("matchid", ProtUtil.match_info.getMatchId()+"");
				map.put("actionarray", result.toString());

				if (ProtUtil.match_info.getMatchStatus() == 0) {
					new BeginMatchTask().execute(ProtUtil.PATH + "startmatch?userid="
							+ SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
							+ SharedUtil.getString(getApplicationContext(), "login_token") + "&matchid="
							+ ProtUtil.match_info.matchId);
				}
				new AddCaseTask().execute(ProtUtil.PATH + "addaction?", map);

				popuWindow.dismiss();
				break;
			// Each type button clears the others and sets option_number. It then shows the scorer
			// grid, or for type 4 the shirt number field instead.
			case R.id.txt_ydjq:
				clearback();
				option_number = 1;
				txt_ydjq.setBackgroundResource(R.drawable.ydjq_select);
				txt_ydjq.setTextColor(getResources().getColor(R.color.white));

				rel_duifang_wulong.setVisibility(View.GONE);
				grid_team_result_goal_main_team_persons
						.setVisibility(View.VISIBLE);
				break;
			case R.id.txt_dq:
				clearback();
				option_number = 2;
				txt_dq.setBackgroundResource(R.drawable.dq_select);
				txt_dq.setTextColor(getResources().getColor(R.color.white));

				rel_duifang_wulong.setVisibility(View.GONE);
				grid_team_result_goal_main_team_persons
						.setVisibility(View.VISIBLE);
				break;
			case R.id.txt_ryq:
				clearback();
				option_number = 3;
				txt_ryq.setBackgroundResource(R.drawable.ryq_select);
				txt_ryq.setTextColor(getResources().getColor(R.color.white));

				rel_duifang_wulong.setVisibility(View.GONE);
				grid_team_result_goal_main_team_persons
						.setVisibility(View.VISIBLE);
				break;
			case R.id.txt_wl:
				clearback();
				option_number = 4;
				txt_wl.setBackgroundResource(R.drawable.wl_select);
				txt_wl.setTextColor(getResources().getColor(R.color.white));

				rel_duifang_wulong.setVisibility(View.VISIBLE);
				grid_team_result_goal_main_team_persons
						.setVisibility(View.GONE);
				break;
			}
		}
	};

	/************************ 比赛事件 *****************************************************/
	View.OnClickListener eventMenuListener = new View.OnClickListener() {
		// Event menu handler. The four event rows close the menu and open the first step of their
		// flow. Camera and album start activities whose results onActivityResult handles. The end
		// row opens MatchEndActivity.
		@Override
		public void onClick(View v) {
			Intent inten;
			switch (v.getId()) {
			case R.id.rel_match_event_cancel:
				popuWindow.dismiss();
				break;
			case R.id.rel_match_jinqiu:
				popuWindow.dismiss();
				initPupoWindowToJingqiuMain();
				break;
			case R.id.rel_match_huanren:
				popuWindow.dismiss();
				initPupoWindowToHuanRenMain();
				break;
			case R.id.rel_match_fanggui:
				popuWindow.dismiss();
				initPupoWindowToFoulMain();
				break;
			case R.id.rel_match_shiqiu:
				popuWindow.dismiss();
				initPupoWindowToLoseMain();
				break;
			case R.id.rel_match_xiangji:
				// The camera writes to temp.png in the external storage root. onActivityResult
				// reads the same path for CAMERA_CODE, so both places must name the same file.
				Intent intent0 = new Intent("android.media.action.IMAGE_CAPTURE");
				intent0.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "temp.png")));
				startActivityForResult(intent0, CAMERA_CODE);
				popuWindow.dismiss();
				break;
			case R.id.rel_match_xiangche:
				Intent inte = new Intent(MatchInfoActivity.this,
						ZoneGetPhotoActivity.class);
				startActivityForResult(inte, IMG_CODE);
				popuWindow.dismiss();
				break;
			case R.id.rel_match_jieshu:
				inten = new Intent(MatchInfoActivity.this,
						MatchEndActivity.class);
				startActivity(inten);
				popuWindow.dismiss();
				break;
			}
		}
	};

	/**
	 * Handles the apply answer. On "ok" with a non-empty positiondesc object, it prepares
	 * OnlySharedActivity with the reported role as "position". That activity is started only when
	 * the key "imgaeurl", spelled as read here, is present. Other answers log the message, and
	 * parse errors, including a null body, are printed.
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

					// getString is compared to "" so that a positiondesc sent as an empty string
					// is skipped before getJSONObject is called on it.
					if (!jsobj.isNull("positiondesc")&&!jsobj.getString( "positiondesc").equalsIgnoreCase("")) {
						JSONObject js = jsobj.getJSONObject("positiondesc");
						Intent intent = new Intent(getApplicationContext(),
								OnlySharedActivity.class);
						if (!js.isNull("role")&&!js.getString( "role").equalsIgnoreCase("")) {
							String position = js.getString("role");
							intent.putExtra("position", position);
							IsApply(match_stats);
						}
						if (!js.isNull("imgaeurl")) {
							intent.putExtra("imgurl", js.getString("imgaeurl"));
							intent.putExtra("is_match", 1);
							startActivity(intent);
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

	/**
	 * Every result first needs mounted external storage, including the publish result; otherwise a
	 * toast is shown and handling stops. A cancelled result also stops. Camera and album results
	 * go on to IssueZoneActivity with matchinfo true, and that screen's own result reloads the
	 * timeline.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), "SD卡不可用",
					Toast.LENGTH_SHORT).show();
			return;
		} else if (resultCode == RESULT_CANCELED) {
			return;
		}
		Intent intent;
		switch (requestCode) {

		case CAMERA_CODE:
			File picture = new File(Environment.getExternalStorageDirectory()
					+ "/temp.png");
			intent = new Intent(this, IssueZoneActivity.class);
			intent.putExtra("path", picture.getPath());
			intent.putExtra("matchinfo", true);
			startActivityForResult(intent, ISSUE_SCCESS);
			break;
		case ISSUE_SCCESS:
			new GetMatchCaseTask().execute(ProtUtil.PATH + "actionlist?token="
					+ SharedUtil.getString(this, "login_token") + "&userid="
					+ SharedUtil.getString(this, "user_id") + "&matchid="
					+ ProtUtil.match_info.getMatchId());
			break;
		case IMG_CODE:
			// data must be non-null here. An empty or missing photo list does nothing.
			List<String> photolist = (List<String>) data
					.getSerializableExtra("ChoicePhoto");
			if (photolist != null && photolist.size() > 0) {
				intent = new Intent(this, IssueZoneActivity.class);
				intent.putExtra("paths", (Serializable) photolist);
				intent.putExtra("matchinfo", true);
				startActivityForResult(intent, ISSUE_SCCESS);
			}
			break;
		}

	}

	/**
	 * Starts the match on the server. On "ok" it sets the shared match status to 1, so later
	 * events skip the startmatch call. The action post started next to it does not wait for this
	 * answer.
	 */
	class BeginMatchTask extends AsyncTask<Object, Void, String> {

		@Override
		protected String doInBackground(Object... params) {
			String jsonString = null;
			try {
				jsonString = ProtUtil.getJsonString((String) params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonString;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					ProtUtil.match_info.setMatchStatus(1);
				} else {
					Log.i("verify", jsobj.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Draws the chosen positions before kick-off. clearBack runs before parsing, so the
	 * placeholders show even if the answer is unusable. The team size picks one of five layouts
	 * and the position keys that layout reads; for example, type "7" shows the 7 layout and fills
	 * FC, MR, ML, MC, DCR, DCL and GK. A size outside 3, 5, 7, 9 and 11 leaves the layouts as they
	 * were. SUB and DB1 to DB6 fill the helper slots in that case too, but a size that is not a
	 * number throws and skips them.
	 */
	class MatchInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				clearBack();
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					JSONObject js_address = jsobj.getJSONObject("positionarray");

					Log.i("position", js_address.toString());

					Log.i("verify", ProtUtil.match_info.type+"");
					
					switch (Integer.parseInt(ProtUtil.match_info.type)) {
					case 3:
						clearPicth();
						rel_match_picth_3.setVisibility(View.VISIBLE);
						
						setTextOnBack(txt_match_picth_fc_3, js_address, "FC");
						setTextOnBack(txt_match_picth_mc_3, js_address, "MC");
						setTextOnBack(txt_match_picth_dc_3, js_address, "DC");
						
						break;
					case 5:
						clearPicth();
						rel_match_picth_5.setVisibility(View.VISIBLE);
						
						setTextOnBack(txt_match_picth_fc_5, js_address, "FC");
						setTextOnBack(txt_match_picth_mc_5, js_address, "MC");
						setTextOnBack(txt_match_picth_dc_top_5, js_address, "DCR");
						setTextOnBack(txt_match_picth_dc_bottom_5, js_address, "DCL");
						setTextOnBack(txt_match_picth_gk_5, js_address, "GK");
						
						break;
					case 7:
						clearPicth();
						rel_match_picth_7.setVisibility(View.VISIBLE);
						
						setTextOnBack(txt_match_picth_fc_7, js_address, "FC");
						setTextOnBack(txt_match_picth_mr_7, js_address, "MR");
						setTextOnBack(txt_match_picth_ml_7, js_address, "ML");
						setTextOnBack(txt_match_picth_mc_7, js_address, "MC");
						setTextOnBack(txt_match_picth_dc_top_7, js_address, "DCR");
						setTextOnBack(txt_match_picth_dc_bottom_7, js_address, "DCL");
						setTextOnBack(txt_match_picth_gk_7, js_address, "GK");
						
						break;
					case 9:
						clearPicth();
						rel_match_picth_9.setVisibility(View.VISIBLE);
						
						setTextOnBack(txt_match_picth_fc_top_9, js_address, "FCR");
						setTextOnBack(txt_match_picth_fc_bottom_9, js_address, "FCL");
						setTextOnBack(txt_match_picth_mr_9, js_address, "MR");
						setTextOnBack(txt_match_picth_ml_9, js_address, "ML");
						setTextOnBack(txt_match_picth_mc_9, js_address, "MC");
						setTextOnBack(txt_match_picth_dr_9, js_address, "DR");
						setTextOnBack(txt_match_picth_dc_9, js_address, "DC");
						setTextOnBack(txt_match_picth_dl_9, js_address, "DL");
						setTextOnBack(txt_match_picth_gk_9, js_address, "GK");
						
						break;
					case 11:
						clearPicth();
						rel_match_picth_11.setVisibility(View.VISIBLE);
						
						setTextOnBack(txt_match_picth_fc_top, js_address, "FCR");
						setTextOnBack(txt_match_picth_fc_bottom, js_address, "FCL");
						setTextOnBack(txt_match_picth_mr, js_address, "MR");
						setTextOnBack(txt_match_picth_mc_top, js_address, "MCR");
						setTextOnBack(txt_match_picth_mc_bottom, js_address, "MCL");
						setTextOnBack(txt_match_picth_ml, js_address, "ML");
						setTextOnBack(txt_match_picth_dr, js_address, "DR");
						setTextOnBack(txt_match_picth_dc_top, js_address, "DCR");
						setTextOnBack(txt_match_picth_dc_bottom, js_address, "DCL");
						setTextOnBack(txt_match_picth_dl, js_address, "DL");
						setTextOnBack(txt_match_picth_gk, js_address, "GK");
						
						break;
					}

					setTextOnBack(txt_match_picth_assist_alternate, js_address,
							"SUB");
					setTextOnBack(txt_match_picth_assist_caddie, js_address,
							"DB1");
					setTextOnBack(txt_match_picth_assist_waterboy, js_address,
							"DB2");
					setTextOnBack(txt_match_picth_assist_doctor, js_address,
							"DB3");
					setTextOnBack(txt_match_picth_assist_photographer,
							js_address, "DB4");
					setTextOnBack(txt_match_picth_assist_cheer, js_address,
							"DB5");
					setTextOnBack(txt_match_picth_assist_mascot, js_address,
							"DB6");

				} else {
					Log.i("verify", jsobj.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}

	// 事件提交
	class AddCaseTask extends AsyncTask<Object, Void, String> {

		/**
		 * The params are the addaction URL and the form map, which ProtUtil.Post sends. An "ok"
		 * answer reloads the timeline so the new event appears. A null or blank answer only shows
		 * a toast, and other results log the message.
		 */
		@Override
		protected String doInBackground(Object... params) {
			String jsonString = null;
			try {
				jsonString = ProtUtil.Post((String) params[0],
						(Map<String, String>) params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonString;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && !result.trim().equalsIgnoreCase("")) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {

						Log.i("case", "事件添加成功：" + jsobj.toString());

						new GetMatchCaseTask()
								.execute(ProtUtil.PATH
										+ "actionlist?token="
										+ SharedUtil.getString(
												MatchInfoActivity.this,
												"login_token")
										+ "&userid="
										+ SharedUtil.getString(
												MatchInfoActivity.this,
												"user_id") + "&matchid="
										+ ProtUtil.match_info.getMatchId());

					} else {
						Log.i("verify", jsobj.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onPostExecute(result);
			} else {
				Toast.makeText(getApplicationContext(), "返回结果为空，请核对",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	// 事件删除
	class DelCaseTask extends AsyncTask<Object, Void, String> {

		/**
		 * Posts a single URL through postJsonString and, on "ok", reloads the timeline. A null or
		 * blank answer shows a toast.
		 */
		@Override
		protected String doInBackground(Object... params) {
			String jsonString = null;
			try {
				jsonString = ProtUtil.postJsonString((String) params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonString;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && !result.trim().equalsIgnoreCase("")) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {

						Log.i("case", "删除事件：" + jsobj.toString());

						new GetMatchCaseTask()
								.execute(ProtUtil.PATH
										+ "actionlist?token="
										+ SharedUtil.getString(
												MatchInfoActivity.this,
												"login_token")
										+ "&userid="
										+ SharedUtil.getString(
												MatchInfoActivity.this,
												"user_id") + "&matchid="
										+ ProtUtil.match_info.getMatchId());
					} else {
						Log.i("verify", jsobj.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(getApplicationContext(), "返回结果为空，请核对",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Default value for the minute pickers. It takes the millisecond count of now and of the start
	 * time, casts each to int, divides by 1000 and by 60, and subtracts. The difference is kept
	 * only when it is from 0 to 119. A start time that does not parse as "yyyy-MM-dd HH:mm" in the
	 * default time zone, or a difference outside that range, gives -1, which callers replace with
	 * 1.
	 */
	public int getTime(String startTime) {
		int result = -1;
		long currentTimeMillis = System.currentTimeMillis();
		int current = (int) currentTimeMillis / 1000 / 60;

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date date = formatter.parse(startTime);
			System.out.println(formatter.format(new Date(date.getTime())));

			int time2 = (int) date.getTime() / 1000 / 60;

			result = current - time2;

			if (result < 0 || result >= 120) {
				result = -1;
			}
		} catch (ParseException e1) {
		}

		return result;
	}

	/**
	 * Loads the timeline. The Gson result is stored in ProtUtil.fusion, which the long-press
	 * handler reads by position. When there is event data, the not-started panel is hidden, the
	 * date line shown and a FusionAdapter built with the current match status; with no data the
	 * list is cleared. The photo grid is shown only when image URLs exist, and any failure is
	 * printed.
	 */
	class GetMatchCaseTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				Gson gson = new Gson();
				Fusion fusion = gson.fromJson(result, Fusion.class);
				ProtUtil.fusion = fusion;
				// The score comes from the match object in this fresh answer, not from match_info.
				txt_match_info_duibi_date.setText(fusion.match.getGoals() + ":"
						+ fusion.match.getLoses());
				if (ProtUtil.fusion.getData() != null) {
					rel_match_info_not_start.setVisibility(View.GONE);
					rel_date_line.setVisibility(View.VISIBLE);
					lv_fusion.setAdapter(new FusionAdapter(ProtUtil.fusion
							.getData(), MatchInfoActivity.this, null, ProtUtil.match_info.getMatchStatus()));
				} else {
					lv_fusion.setAdapter(null);
				}
				if (ProtUtil.fusion.getImageUrls() != null
						&& ProtUtil.fusion.getImageUrls().size() > 0) {
					grid_match_pic.setVisibility(View.VISIBLE);
					grid_match_pic.setAdapter(null);
					grid_match_pic.setAdapter(new MatchPicGridAdapter(
							ProtUtil.fusion.getImageUrls(),
							getApplicationContext()));
				} else {
					grid_match_pic.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * The orderName of the last player list requested. GetMatchPlayersListTask reads it when the
	 * answer arrives to pick which list and grid to fill.
	 */
	public String list = "";

	/**
	 * Parses a ShiJian answer, replaces one player list with its data, and gives the matching grid
	 * a new PopuPalyerAdapter. An empty answer changes nothing. Replacing a list also changes what
	 * the stored indexes point at.
	 */
	class GetMatchPlayersListTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					ShiJian player_lsit = gson
							.fromJson(result, ShiJian.class);

					// The four checks are independent ifs on list, and only one can match a given
					// value.
					if (list.equals("-goals")) {
						seshou = player_lsit.data;
						grid_team_result_goal_main_team_persons
								.setAdapter(new PopuPalyerAdapter(seshou,
										getApplicationContext()));
					}

					if (list.equals("-assists")) {
						zhugong = player_lsit.data;
						grid_team_result_goal_assist_team_persons
								.setAdapter(new PopuPalyerAdapter(zhugong,
										getApplicationContext()));
					}
					if (list.equals("-yellows")) {
						fangui = player_lsit.data;
						grid_team_result_foul_team_persons
								.setAdapter(new PopuPalyerAdapter(fangui,
										getApplicationContext()));
					}
					if (list.equals("-work")) {
						chuqin = player_lsit.data;

						if (is_main == 0) {
							grid_team_result_huanren_main_team_persons
									.setAdapter(new PopuPalyerAdapter(chuqin,
											getApplicationContext()));
						} else {
							grid_team_result_huanren_assist_team_persons
									.setAdapter(new PopuPalyerAdapter(chuqin,
											getApplicationContext()));
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Umeng share controller, obtained once per activity from the factory with the
	 * "com.umeng.share" descriptor.
	 */
	final UMSocialService controller = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * Share callback: status code 200 shows a success toast, and any other code shows a failure
	 * toast with the code appended.
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			String showText = "";
			if (stCode == 200) {
				showText = "分享成功";
				Toast.makeText(MatchInfoActivity.this, showText,
						Toast.LENGTH_SHORT).show();
			} else {
				showText = "分享失败" + " : error code : " + stCode;
				Toast.makeText(MatchInfoActivity.this, showText,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

}
