/*
 * Lets the user edit a match's event list (goals, substitutions, fouls and goals conceded) and
 * confirm or discard the changes. The events are held in list_fusion, a sorted working copy that
 * FusionSetAdapter shows. The add button opens a bottom popup chooser, and each event type then
 * walks through a chain of popups: a player pick, a partner or assist pick, and a minute pick. All
 * of these share the single popupWindow field and the selection state in option_number,
 * host_goal_number, assist_goal_number, tempPlayer and the static PopuPalyerAdapter.posi. A
 * confirmed event is inserted by minute and a message to mHandler recomputes running scores and
 * refreshes the list. Player rosters come from the ProtUtil caches, or are fetched by
 * GetMatchPlayersListTask when a cache is empty.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.adapter.FusionSetAdapter;
import com.rennorex.adapter.PopuPalyerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.entity.Fusion;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchCaseInfo;
import com.rennorex.entity.MatchPlayer;
import com.rennorex.entity.ShiJian;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.ModifyMatchIdEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.util.ToastUtils;
import com.rennorex.view.BaseNumberPicker;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lint checks are suppressed for colour resources passed as colours and for newer API calls such
 * as View.setBackground.
 */
@SuppressLint({"ResourceAsColor", "NewApi"})
public class MatchEventSetActivity extends BaseActivity implements View.OnClickListener {

	// Match passed in the "match" intent extra; its startTime sets the default minute in every
	// time picker and its matchId goes into the submit parameters.
	private Match mMatch;
	// Event container whose data is copied into list_fusion on start and written back by
	// afterSubmitModify.
	private Fusion mFusion;
	
	private Button btn_match_event_hearder_left;
	private Button btn_match_event_hearder_right;
	private ListViewForScrollView lv_events;
	private FusionSetAdapter adapter_fusionSet;
	private ProgressDialog progressDialog;
	private ImageView img_match_event_issue;

	private Context context;
	// Working event list, kept in minute order because every insertion goes through
	// getPositionByTime; the adapter, scoreChange and the submit builder all read this same list.
	private List<MatchCaseInfo> list_fusion;
	// Sort field of the roster currently loading ("-goals", "-assists", "-yellows" or "-work"); it
	// is sent as orderName and also chooses which field list and grid afterGetMatchPlayers and
	// getMatchPlayerList fill.
	String list="";
	
	// The one popup shared by every step; createPopupWindow reuses it while it is non-null, so
	// each step must go through popupWindowDismiss before the next step's view can be shown.
	PopupWindow popupWindow;
	private GridView grid_team_result_goal_main_team_persons;
	private GridView grid_team_result_huanren_main_team_persons;
	private GridView grid_team_result_goal_assist_team_persons;
	GridView grid_team_result_huanren_assist_team_persons;
	// Scorer candidates, loaded with "-goals"; host_goal_number indexes it for non own goals.
	List<MatchPlayer> seshou = new ArrayList<MatchPlayer>();
	// Assist candidates, loaded with "-assists", with the scorer removed; assist_goal_number
	// indexes it.
	List<MatchPlayer> zhugong =new ArrayList<MatchPlayer>();
	// Substitution roster, loaded with "-work"; the outgoing player is picked from it, and then
	// the outgoing player is removed from it before the incoming pick.
	List<MatchPlayer> chuqin = new ArrayList<MatchPlayer>();
	// Foul roster, loaded with "-yellows"; host_goal_number indexes it in the own-team foul flow.
	List<MatchPlayer> fangui = new ArrayList<MatchPlayer>();
	// Minute picker of whichever time popup was built last; each confirm handler reads its value
	// from here.
	private BaseNumberPicker num_goal_date;
	private TextView txt_ydjq;
	private TextView txt_ryq;
	private TextView txt_dq;
	private TextView txt_wl;
	private RelativeLayout rel_duifang_wulong;
	private EditText etxt_wulong_num;
	// Values used: 1 open play (set when the scorer popup opens), 2 penalty, 3 free kick, 4
	// opponent own goal, and 0 after clearback until a type button sets one of these.
	public int option_number;					//控制点球，乌龙球，运动球，或任意球的选择
	// Holds -1 for an own goal with no number typed; the substitution flow also uses it as the
	// outgoing player's index and the foul flow as the index into fangui.
	public int host_goal_number = 0;				//记录选中进球主角在列表中的位置（乌龙球时为输入的号码）
	// Holds -1 when no assist was picked; in the substitution flow it is the incoming player's
	// index in chuqin after the outgoing player was removed.
	public int assist_goal_number;				//记录选中助攻在列表中的位置
	int is_main = 0;
	// True for a foul by the user's team (pick a player, then a second popup); false for an
	// opponent foul entered by shirt number; every finish, cancel or back path sets it to true
	// again.
	boolean is_mefoul = true;
	// Both flags are read when the foul popups are built, so they carry over between popups and
	// are put back to true when a foul flow ends.
	boolean is_yellow = true;			//true是黄牌，false是红牌
	GridView grid_team_result_foul_team_persons;
	TextView txt_team_result_foul_ok;
	TextView txt_team_result_foul_cancel;
	RelativeLayout rel_foul_input;
	RelativeLayout rel_foul_num;
	TextView txt_me_f;
	TextView txt_you_f;
	TextView txt_yel_f;
	TextView txt_red_f;
	EditText etxt_lose_num;
	private DisplayImageOptions mOptions = null;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private MatchController mController;
	// Each event insertion posts an empty message here; the handler recomputes the running score
	// text and then refreshes the list, so the order scoreChange then notify must stay.
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			scoreChange();
			adapter_fusionSet.notifyDataSetChanged();
		}
	};
	
	// The positive button in showDialog switches on the literal values 101 and 102, so these codes
	// and that switch must change together.
	private int SUBMITRESULT = 101;
	private int LEAVEWITHNOCHANGES = 102;
	// Scratch list for removing the first-step player from a roster; it is cleared after each
	// removal so matches do not carry over.
	private List<MatchPlayer> tempList =new ArrayList<MatchPlayer>();
	private List<MatchPlayer> alternate =new ArrayList<MatchPlayer>();
	// Player chosen in the first step (scorer or outgoing player), matched by player id when
	// filtering later rosters; it is set to null for own goals so the assist roster stays whole.
	private MatchPlayer tempPlayer =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_info_event_set);
		context = this;
		// Player logos are cached in memory and on disk and rotated by their EXIF data.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

		mController = ControllerFactory.getController(MatchController.class);
		// initData must run first because initView reads mFusion to build the list.
		initData();
		initView();
	}

	private void initData()
	{
		// On a fresh instance mFusion is still null here, so the first branch takes the shared
		// ProtUtil.fusion object, which afterSubmitModify later updates.
		mMatch = (Match)getIntent().getSerializableExtra("match");
		if (mFusion == null)
			mFusion = ProtUtil.fusion;
		else
			mFusion = new Fusion();
	}
	
	private void initView()
	{
		btn_match_event_hearder_left = (Button)findViewById(R.id.btn_match_event_hearder_left);
		btn_match_event_hearder_right = (Button)findViewById(R.id.btn_match_event_hearder_right);
		lv_events = (ListViewForScrollView)findViewById(R.id.lv_events);
		img_match_event_issue = (ImageView)findViewById(R.id.img_match_event_issue);
		
		// The events are copied so edits stay local until they are submitted. Without event
		// data the list starts empty.
		list_fusion = mFusion.getData() != null ? new ArrayList<MatchCaseInfo>(mFusion.getData()) : new ArrayList<MatchCaseInfo>();
		if (list_fusion != null)
		{
			adapter_fusionSet = new FusionSetAdapter(list_fusion, context, true, mHandler);
			lv_events.setAdapter(adapter_fusionSet);
		}
		else
		{
			lv_events.setAdapter(null);
		}
		
		btn_match_event_hearder_left.setOnClickListener(this);
		btn_match_event_hearder_right.setOnClickListener(this);
		img_match_event_issue.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Back and submit both go through a confirmation dialog; the add-event image opens the
		// event type chooser.
		switch (v.getId()) {
		case R.id.btn_match_event_hearder_left:			//后退
			activityFinish();
			break;
		case R.id.btn_match_event_hearder_right:		//提交
			showDialog(context, "确定修改比赛事件吗？", SUBMITRESULT);
			break;
		case R.id.img_match_event_issue:			//添加事件
			initPopupWindow();
			break;
		default:
			break; 
		}
	}
	
	private void activityFinish(){
		showDialog(context, "放弃这次修改？", LEAVEWITHNOCHANGES);
	}
	
	// Builds the actions array by joining each event's toString between brackets, with a comma
	// between items and none after the last: two events give "[a,b]" and an empty list gives "[]".
	// The token and user id come from SharedUtil, and the progress dialog is created as not
	// cancelable.
	private void submitResult4ModifyEvents()
	{
		progressDialog = createProgressDialog(context, "正在更新比赛信息···", false);
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int i = 0; i < list_fusion.size(); i++) 
		{
			MatchCaseInfo caseInfo = list_fusion.get(i);	
			sb.append(caseInfo.toString());
			if (i != list_fusion.size()-1)
			{
				sb.append(",");
			}
		}
		sb.append("]");
		String login_token = SharedUtil.getString(this, "login_token");
		String user_id = SharedUtil.getString(this, "user_id");
		String arrayStr = sb.toString();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", login_token);
		params.addBodyParameter("userid", user_id);
		params.addBodyParameter("matchid", "" + mMatch.matchId);
		params.addBodyParameter("actionarray", arrayStr);
		int matchId = mMatch.matchId;
	}		
	
	// Builds the popup only when none exists; when popupWindow is already set it is returned as it
	// is and vi and style_id are ignored. The window is full width, as tall as its content and
	// focusable. A background drawable is set because PopupWindow reacts to outside touches only
	// when it has one. The input settings let the soft keyboard for the number fields resize the
	// popup.
	private PopupWindow createPopupWindow(View vi, int style_id) 
	{
		if (popupWindow==null) {
			popupWindow = new PopupWindow(vi,LayoutParams.FILL_PARENT  ,
					LayoutParams.WRAP_CONTENT );
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(style_id);
			ColorDrawable cd = new ColorDrawable( 0000000000 );
			popupWindow.setBackgroundDrawable(cd);
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setFocusable(true);
			popupWindow.update();
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	    }
		return popupWindow;
	}
	
	// Event type chooser: every row, cancel included, goes to l_main, which dismisses this popup
	// first; the cancel row has no case there, so it only closes.
	private void initPopupWindow() 
	{
		View vi = LayoutInflater.from(context).inflate(
				R.layout.match_event_popup_options, null);
		popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);
		
		RelativeLayout rel_match_jinqiu = (RelativeLayout)vi.findViewById(R.id.rl_match_jinqiu);
		rel_match_jinqiu.setOnClickListener(l_main);
		
		RelativeLayout rel_match_huanren = (RelativeLayout)vi.findViewById(R.id.rl_match_huanren);
		rel_match_huanren.setOnClickListener(l_main);
		
		RelativeLayout rel_match_fanggui = (RelativeLayout)vi.findViewById(R.id.rl_match_fanggui);
		rel_match_fanggui.setOnClickListener(l_main);
		
		RelativeLayout rel_match_shiqiu = (RelativeLayout)vi.findViewById(R.id.rl_match_shiqiu);
		rel_match_shiqiu.setOnClickListener(l_main);
		
		RelativeLayout rel_match_event_cancel = (RelativeLayout)vi.findViewById(R.id.rl_match_event_cancel);
		rel_match_event_cancel.setOnClickListener(l_main);
		// Every popup in this screen is anchored to the bottom of the root layout
		// match_envent_main.
		popupWindow.showAtLocation((View) findViewById(R.id.match_envent_main),
				Gravity.BOTTOM, 0, 0);
	}
	
	/*
	 * 进球选择主角
	 */
	private void initJinqiuMainPopupWindow() 
	{
		// Goal step 1: type buttons plus a scorer grid, or a number field for own goals.
		// option_number is reset to 1, so open play is preselected each time this popup opens.
		View vi = LayoutInflater.from(context).inflate(
				R.layout.team_result_popup_goal_main, null);
		popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);
		
		TextView txt_team_result_goal_main_cancel = (TextView)vi.findViewById(R.id.txt_team_result_goal_main_cancel);
		txt_team_result_goal_main_cancel.setOnClickListener(l_jinqiu);
		TextView txt_team_result_goal_main_ok = (TextView)vi.findViewById(R.id.txt_team_result_goal_main_ok);
		txt_team_result_goal_main_ok.setOnClickListener(l_jinqiu);	
		grid_team_result_goal_main_team_persons = (GridView)vi.findViewById(R.id.grid_team_result_goal_main_team_persons);
	    txt_ydjq = (TextView)vi.findViewById(R.id.txt_ydjq);	
	    txt_ydjq.setOnClickListener(l_jinqiu);	   
	    txt_ryq = (TextView)vi.findViewById(R.id.txt_ryq);
	    txt_ryq.setOnClickListener(l_jinqiu);
	    txt_dq = (TextView)vi.findViewById(R.id.txt_dq);
	    txt_dq.setOnClickListener(l_jinqiu);
	    txt_wl = (TextView)vi.findViewById(R.id.txt_wl);
	    rel_duifang_wulong = (RelativeLayout)vi.findViewById(R.id.rel_duifang_wulong);
	    etxt_wulong_num = (EditText)vi.findViewById(R.id.etxt_wulong_num);
	    txt_wl.setOnClickListener(l_jinqiu);
	    option_number = 1;

	    list="-goals";
		// The grid is filled right away from the ProtUtil cache or later when the fetch task
		// returns; in both cases this popup's grid field must already be bound above.
		getMPList(ProtUtil.seshou,list);
		popupWindow.showAtLocation((View) findViewById(R.id.match_envent_main),
				Gravity.BOTTOM, 0, 0);
	}
	/*
	 * 换人：选择主球员
	 */
	private void initHuanrenPopupWindow() 
	{
		// Substitution step 1: the user picks the outgoing player from the "-work" roster; the
		// grid field is bound before getMPList so the cache path can fill it at once.
		View vi = LayoutInflater.from(getApplicationContext()).inflate(R.layout.team_result_popup_huanren_main, null);
		popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);
		grid_team_result_huanren_main_team_persons = (GridView)vi.findViewById(R.id.grid_team_result_huanren_main_team_persons);
		list="-work";
		getMPList(ProtUtil.chuqin,list);
		TextView txt_team_result_huanren_main_cancel = (TextView)vi.findViewById(R.id.txt_team_result_huanren_main_cancel);
		txt_team_result_huanren_main_cancel.setOnClickListener(l_huanren);
		TextView txt_team_result_huanren_main_ok = (TextView)vi.findViewById(R.id.txt_team_result_huanren_main_ok);
		txt_team_result_huanren_main_ok.setOnClickListener(l_huanren);
		popupWindow.showAtLocation((View) findViewById(R.id.match_envent_main),
				Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 取球队的球员名单，已有缓存时直接使用，否则从网络获取
	 * @param PUlist	已缓存的球员列表
	 * @param list		排序字段
	 */
	private void getMPList(List<MatchPlayer> PUlist,String list) {
		
		//如果已有球员名单，就不从网络获取了
			if(PUlist != null && PUlist.size() != 0)
			{
				  // Cache path: the roster is copied into the matching field list and the grid
				  // adapter is set at once, with no network call.
				  getMatchPlayerList(list);
			}else{  //没有数据就从网络获取
				    String team_id = SharedUtil.getString(getApplicationContext(), "create_team_id");
		       		// Roster request: user id, login token and created team id from SharedUtil,
		       		// with the sort field appended as orderName.
		       		String url = ProtUtil.PATH + "playergrouplist?userid=" 
		       		                     + SharedUtil.getString(getApplicationContext(), "user_id")
			                             + "&token=" 
		       		                     + SharedUtil.getString(getApplicationContext(), "login_token")
			                             + "&teamid=" 
		       		                     + SharedUtil.getString(getApplicationContext(), "create_team_id")
		       		                     +"&orderName="+list;
		            // The task keeps its own sort value and writes it back into list before
		            // binding, so the result lands in the grid of the popup that asked for it.
		            new GetMatchPlayersListTask(list).execute(url);
			}
	}
	//换人
	private void initHuanrenTimePopupWindow() 
	{
		// Substitution step 3: the minute picker runs from 1 to 120 and starts at the elapsed
		// match minute from getTime, or at 1 when getTime returns -1; a match that started 35
		// minutes ago starts the picker at 35.
		View vi = LayoutInflater.from(context).inflate(
				R.layout.team_result_popup_huanren_date, null);
		popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);
		num_goal_date = (BaseNumberPicker)vi.findViewById(R.id.num_huanren_date);
	    num_goal_date.setMaxValue(120);
	    num_goal_date.setMinValue(1);
	    if (getTime(mMatch.startTime)!= -1) {
			num_goal_date.setValue(getTime(mMatch.startTime));
		}else {
			num_goal_date.setValue(1);
		}
	    TextView txt_team_result_huanren_date_cancel = (TextView)vi.findViewById(R.id.txt_team_result_huanren_date_cancel);
	    txt_team_result_huanren_date_cancel.setOnClickListener(l_huanren);
	    TextView txt_team_result_huanren_date_ok = (TextView)vi.findViewById(R.id.txt_team_result_huanren_date_ok);
	    txt_team_result_huanren_date_ok.setOnClickListener(l_huanren);
	    TextView txt_team_result_huanren_date_left = (TextView)vi.findViewById(R.id.txt_team_result_huanren_date_left);
	    txt_team_result_huanren_date_left.setOnClickListener(l_huanren);
		popupWindow.showAtLocation((View) findViewById(R.id.match_envent_main),
				Gravity.BOTTOM, 0, 0);
	}
	//换人：选择对应的另一名球员
	private void initPupoWindowToHuanRenAssist()
	{
		// Substitution step 2: the incoming player is picked from chuqin after the outgoing player
		// (tempPlayer) has been removed by player id. The list is shortened in place, so the index
		// chosen here refers to the shortened list.
		View vi = LayoutInflater.from(context).inflate(
				R.layout.team_result_popup_huanren_assist, null);
		popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);	
		grid_team_result_huanren_assist_team_persons = (GridView)vi.findViewById(R.id.grid_team_result_huanren_assist_team_persons);
		// The removal runs only when an outgoing index is set and the roster has entries.
		if(host_goal_number!=-1&&chuqin.size()>0&&alternate!=null){
			for(MatchPlayer player : chuqin)  //遍历球队全员，暂时将主角移出
			{
				if(player.getPlayerid()==tempPlayer.getPlayerid()){
					tempList.add(player);
				}
			}
			chuqin.removeAll(tempList);
			tempList.clear();
		}
		
		// No fetch happens here: the grid shows the chuqin list already loaded in step 1.
		grid_team_result_huanren_assist_team_persons.setAdapter(new PopuPalyerAdapter(chuqin , context));
		TextView txt_team_result_huanren_assist_cancel = (TextView)vi.findViewById(R.id.txt_team_result_huanren_assist_cancel);
		txt_team_result_huanren_assist_cancel.setOnClickListener(l_huanren);
		TextView txt_team_result_huanren_assist_ok = (TextView)vi.findViewById(R.id.txt_team_result_huanren_assist_ok);
		txt_team_result_huanren_assist_ok.setOnClickListener(l_huanren);
		TextView txt_team_result_huanren_assist_left = (TextView)vi.findViewById(R.id.txt_team_result_huanren_assist_left);
		txt_team_result_huanren_assist_left.setOnClickListener(l_huanren);
		popupWindow.showAtLocation((View) findViewById(R.id.match_envent_main),
				Gravity.BOTTOM, 0, 0);
	}
	//犯规
	private void initFanguiPopupWindow() 
	{
		// Foul step 1: the user chooses own team or opponent and a card colour, then either a
		// player from the "-yellows" grid or an opponent shirt number plus a minute.
		View vi = LayoutInflater.from(context).inflate(
				R.layout.team_result_popup_foul, null);
		popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);		
		popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);	
		// The number field is stored in the same etxt_lose_num field that the goals-conceded popup
		// uses; l_foul reads the opponent's number from it.
		etxt_lose_num = (EditText) vi.findViewById(R.id.etxt_foul_num);
		num_goal_date = (BaseNumberPicker)vi.findViewById(R.id.num_foul);
	    num_goal_date.setMaxValue(120);
	    num_goal_date.setMinValue(1);
	    if (getTime(mMatch.startTime)!= -1) {
	    	num_goal_date.setValue(getTime(mMatch.startTime));
		}else {
			num_goal_date.setValue(1);
		}	
	    txt_team_result_foul_cancel = (TextView)vi.findViewById(R.id.txt_team_result_foul_cancel);
	    txt_team_result_foul_cancel.setOnClickListener(l_foul);
	    txt_team_result_foul_ok = (TextView)vi.findViewById(R.id.txt_team_result_foul_ok);
	    // The confirm label follows is_mefoul: "下一步" leads to the own-team second popup, while
	    // "确认并发布" records the opponent foul directly.
	    if(is_mefoul){
	    txt_team_result_foul_ok.setText("下一步");}
	    else
	    txt_team_result_foul_ok.setText("确认并发布");
	    txt_team_result_foul_ok.setOnClickListener(l_foul);
	    grid_team_result_foul_team_persons = (GridView)vi.findViewById(R.id.grid_team_result_foul_team_persons);
	    list="-yellows";
	    getMPList(ProtUtil.fangui,list);
	    rel_foul_num = (RelativeLayout)vi.findViewById(R.id.rel_foul_num);
	    rel_foul_input = (RelativeLayout)vi.findViewById(R.id.rel_foul_input);
	    txt_me_f = (TextView) vi.findViewById(R.id.txt_me_f);
	    txt_you_f = (TextView) vi.findViewById(R.id.txt_you_f);
	    txt_red_f = (TextView) vi.findViewById(R.id.txt_red_f);
	    txt_yel_f = (TextView) vi.findViewById(R.id.txt_yel_f);
	    // Own foul shows only the player grid; opponent foul hides it and shows the number input
	    // and its row, the same switch that l_foul applies on toggle.
	    if(is_mefoul)
	    {
	    	grid_team_result_foul_team_persons.setVisibility(View.VISIBLE);
	    	rel_foul_input.setVisibility(View.GONE);
	    	rel_foul_num.setVisibility(View.GONE);
	    }
	    else 
	    {
	    	grid_team_result_foul_team_persons.setVisibility(View.GONE);
	    	rel_foul_input.setVisibility(View.VISIBLE);
	    	rel_foul_num.setVisibility(View.VISIBLE);
	    }
	    txt_me_f.setOnClickListener(l_foul);
	    txt_you_f.setOnClickListener(l_foul);
	    txt_red_f.setOnClickListener(l_foul);
	    txt_yel_f.setOnClickListener(l_foul);
		popupWindow.showAtLocation((View) findViewById(R.id.match_envent_main),
				Gravity.BOTTOM, 0, 0);
	}
	//失球
	private void initShiqiuPopupWindow() 
    {
    	// Goal conceded: one popup with an optional scorer number and a minute picker defaulted as
    	// in the other time steps.
    	View vi = LayoutInflater.from(context).inflate(
				R.layout.team_result_popup_lose, null);
    	popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);
    	popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);	
    	etxt_lose_num = (EditText) vi.findViewById(R.id.etxt_lose_num);
    	num_goal_date = (BaseNumberPicker)vi.findViewById(R.id.num_lose);
	    num_goal_date.setMaxValue(120);
	    num_goal_date.setMinValue(1);
	    if (getTime(mMatch.startTime)!= -1) {
	    	num_goal_date.setValue(getTime(mMatch.startTime));
		}else {
			num_goal_date.setValue(1);
		}
		TextView txt_team_result_lose_cancel = (TextView)vi.findViewById(R.id.txt_team_result_lose_cancel);
		txt_team_result_lose_cancel.setOnClickListener(l_lose);
		TextView txt_team_result_lose_ok = (TextView)vi.findViewById(R.id.txt_team_result_lose_ok);
		txt_team_result_lose_ok.setOnClickListener(l_lose);
		popupWindow.showAtLocation((View) findViewById(R.id.match_envent_main),
				Gravity.BOTTOM, 0, 0);
    }
	//我方犯规
	private void initFoulMePopupWindow() 
	{
		// Foul step 2: shows the chosen player and card colour from is_yellow and asks for the
		// minute.
		View vi = LayoutInflater.from(context).inflate(
				R.layout.team_result_popup_foul_me, null);
		popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);	
		TextView txt_red_f = (TextView)vi.findViewById(R.id.txt_red_f);
		TextView txt_yel_f = (TextView)vi.findViewById(R.id.txt_yel_f);
		if(is_yellow==false)
		{txt_red_f.setVisibility(View.VISIBLE);txt_yel_f.setVisibility(View.GONE);}
		else
		{txt_red_f.setVisibility(View.GONE);txt_yel_f.setVisibility(View.VISIBLE);}
		ImageView txt_main_foul_icon = (ImageView)vi.findViewById(R.id.txt_main_foul_icon);
		// PopuPalyerAdapter.posi is read here but not reset, because txt_team_result_foul_me_ok
		// still checks that it is not -1 before saving. The ok, cancel and back paths reset it.
		host_goal_number = PopuPalyerAdapter.posi;
		// A player with an empty logo string gets the default avatar instead of a load.
		if(fangui.get(host_goal_number).getLogo().length() > 0)
			mImageLoader.displayImage(fangui.get(host_goal_number).getLogo(), txt_main_foul_icon, mOptions, mAnimateFirstListener);
		else
			txt_main_foul_icon.setBackgroundResource(R.drawable.person_logo_default_min);
		TextView txt_main_foul_name = (TextView)vi.findViewById(R.id.txt_main_foul_name);			
		txt_main_foul_name.setText(fangui.get(host_goal_number).getPlayername());
		num_goal_date = (BaseNumberPicker)vi.findViewById(R.id.num_foul);
	    num_goal_date.setMaxValue(120);
	    num_goal_date.setMinValue(1);
	    if (getTime(mMatch.startTime)!= -1) {
		    num_goal_date.setValue(getTime(mMatch.startTime));
		}else {
			num_goal_date.setValue(1);
		}
		TextView txt_team_result_foul_left = (TextView)vi.findViewById(R.id.txt_team_result_foul_me_left);
		txt_team_result_foul_left.setOnClickListener(l_foul_me);
		TextView txt_team_result_foul_me_cancel = (TextView)vi.findViewById(R.id.txt_team_result_foul_me_cancel);
		txt_team_result_foul_me_cancel.setOnClickListener(l_foul_me);
		TextView txt_team_result_foul_me_ok = (TextView)vi.findViewById(R.id.txt_team_result_foul_me_ok);
		txt_team_result_foul_me_ok.setOnClickListener(l_foul_me);
		popupWindow.showAtLocation((View) findViewById(R.id.match_envent_main),
				Gravity.BOTTOM, 0, 0);
	}
	//比赛事件主PopupWindow
	View.OnClickListener l_main = new View.OnClickListener() 
	{		
		@Override
		public void onClick(View v) {
			popupWindowDismiss();
			switch (v.getId()) {
			case R.id.rl_match_jinqiu:			//进球
				initJinqiuMainPopupWindow();
				break;
			case R.id.rl_match_huanren:			//换人
				initHuanrenPopupWindow(); 
				break;
			case R.id.rl_match_fanggui:			//犯规
				initFanguiPopupWindow();
				break;
			case R.id.rl_match_shiqiu:			//失球
				initShiqiuPopupWindow();
				break;
			}
		}
	};
	//返回比赛已进行的分钟数，未开始、超过120分钟或时间无法解析时返回-1
	public int getTime(String startTime) {
		long time = System.currentTimeMillis();
		int current = (int) (time/1000/60);
		int time2 = 0,time_py=-1;
		SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try { 
			Date  date = sdt.parse(startTime);
			time2 = (int) (date.getTime()/1000/60);
			time_py = current - time2;
			if (time_py < 0 || time_py >= 120) time_py = -1;
		} catch (ParseException e) {
			time_py = -1;
		}
		return time_py;
	}
	// Walks the events in list order, counting "goal" as the user's team and "lose" as the
	// opponent, and writes the running score into each such event's desc. For goal, yellow, lose,
	// goal the texts are "1:0", none, "1:1", "2:1". The result is only right because list_fusion
	// is kept sorted by minute.
	public void scoreChange()
	{
		int fenS=0,fenE=0;
		for (int i = 0; i < list_fusion.size(); i++) 
		{
			if (list_fusion.get(i).getEvent().equals("goal"))
			{
				fenS++;
				list_fusion.get(i).setDesc(fenS+":"+fenE);
			}
			if (list_fusion.get(i).getEvent().equals("lose"))
			{
				fenE++;
				list_fusion.get(i).setDesc(fenS+":"+fenE);
			}
		}
	}
    // Called before a type is set, so exactly one type button shows as selected afterwards.
    private void clearback()
    {
    	//点球，运动，乌龙，任意后的背景全部复位
		txt_ryq.setBackgroundResource(R.drawable.ryq_unselect);txt_ryq.setTextColor(this.getResources().getColor(R.color.blue));
		txt_ydjq.setBackgroundResource(R.drawable.ydjq_unselect);txt_ydjq.setTextColor(this.getResources().getColor(R.color.blue));
		txt_dq.setBackgroundResource(R.drawable.dq_nuselect);txt_dq.setTextColor(this.getResources().getColor(R.color.blue));
		txt_wl.setBackgroundResource(R.drawable.wl_unselect);txt_wl.setTextColor(this.getResources().getColor(R.color.blue));
		option_number = 0;	//先置0，等待点击
    }
    // Goal step 3: shows the chosen goal type, scorer and assist, and asks for the minute; the
    // type text and background come from option_number.
    private void initJinqiuTimePupopWindow() 
    {
    	View vi = LayoutInflater.from(context).inflate(
				R.layout.team_result_popup_goal_date, null);
    	popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);
    	TextView txt_option_goal_type = (TextView) vi.findViewById(R.id.txt_option_goal_type);
    	txt_option_goal_type.setBackground(null);
    	
    	switch (option_number) {			//根据进球类型显示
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
    	default:
    		break;
    	}
    	
    	ImageView txt_main_goal_icon = (ImageView)vi.findViewById(R.id.txt_main_goal_icon);
    	TextView txt_main_goal_name = (TextView)vi.findViewById(R.id.txt_main_goal_name);
    	// An own goal has no player icon; the name shows the typed number with the "号" suffix, or
    	// is hidden when no number was typed (-1).
    	if(option_number==4){
    		txt_main_goal_icon.setVisibility(View.INVISIBLE);
    	if(host_goal_number!=-1){
    		txt_main_goal_name.setText(host_goal_number+"号");
    	}	
    	else{
    		txt_main_goal_name.setVisibility(View.INVISIBLE);
    	}
    	}else{
		// For other goal types host_goal_number is an index into seshou, set in step 1.
		if(seshou.get(host_goal_number).getLogo().length() > 0)
			mImageLoader.displayImage(seshou.get(host_goal_number).getLogo(), txt_main_goal_icon, mOptions, mAnimateFirstListener);
		else
			txt_main_goal_icon.setBackgroundResource(R.drawable.person_logo_default_min);
		txt_main_goal_name.setText(seshou.get(host_goal_number).getPlayername());	
    	}
		ImageView txt_assist_goal_icon = (ImageView)vi.findViewById(R.id.txt_assist_goal_icon);
    	TextView txt_assist_goal_name = (TextView)vi.findViewById(R.id.txt_assist_goal_name);
		// Without an assist the assist icon and name are hidden rather than left empty.
		if (assist_goal_number != -1)
		{
			if(zhugong.get(assist_goal_number).getLogo().length() > 0)
				mImageLoader.displayImage(zhugong.get(assist_goal_number).getLogo(), txt_assist_goal_icon, mOptions, mAnimateFirstListener);
			else
				txt_assist_goal_icon.setBackgroundResource(R.drawable.person_logo_default_min);
			txt_assist_goal_name.setText(zhugong.get(assist_goal_number).getPlayername());			
		}
		else
		{
			txt_assist_goal_icon.setVisibility(View.INVISIBLE);
			txt_assist_goal_name.setVisibility(View.INVISIBLE);
		}
		
		num_goal_date = (BaseNumberPicker)vi.findViewById(R.id.num_goal_date);
	    num_goal_date.setMaxValue(120);
	    num_goal_date.setMinValue(1);
	    if (getTime(mMatch.startTime)!= -1) {
			num_goal_date.setValue(getTime(mMatch.startTime));
		}else {
			num_goal_date.setValue(1);
		}	
		TextView txt_team_result_goal_date_cancel = (TextView)vi.findViewById(R.id.txt_team_result_goal_date_cancel);
		txt_team_result_goal_date_cancel.setOnClickListener(l_jinqiu);
		TextView txt_team_result_goal_date_ok = (TextView)vi.findViewById(R.id.txt_team_result_goal_date_ok);
		txt_team_result_goal_date_ok.setOnClickListener(l_jinqiu);
		TextView txt_team_result_goal_date_left = (TextView)vi.findViewById(R.id.txt_team_result_goal_date_left);
		txt_team_result_goal_date_left.setOnClickListener(l_jinqiu);
		popupWindow.showAtLocation((View) findViewById(R.id.match_envent_main),
				Gravity.BOTTOM, 0, 0);
    }
    // Goal step 2: shows the type and scorer again and loads the "-assists" roster into the assist
    // grid, with the scorer removed when tempPlayer is set.
    private void initJinqiuAssistPupopWindow() 
    {
    	View vi = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.team_result_popup_goal_assist, null);
    	popupWindow = createPopupWindow(vi, R.style.anim_popup_dir);
    	TextView txt_team_result_goal_assist_cancel = (TextView)vi.findViewById(R.id.txt_team_result_goal_assist_cancel);
    	txt_team_result_goal_assist_cancel.setOnClickListener(l_jinqiu);
    	TextView txt_team_result_goal_assist_ok = (TextView)vi.findViewById(R.id.txt_team_result_goal_assist_ok);
    	txt_team_result_goal_assist_ok.setOnClickListener(l_jinqiu);
    	TextView txt_team_result_goal_assist_left = (TextView)vi.findViewById(R.id.txt_team_result_goal_assist_left);
    	txt_team_result_goal_assist_left.setOnClickListener(l_jinqiu);
    	
    	TextView txt_option_goal_type = (TextView) vi.findViewById(R.id.txt_option_goal_type);
    	txt_option_goal_type.setBackground(null);
    	
    	switch (option_number) {			//根据进球类型显示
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
    	default:
    		break;
    	}
    	ImageView txt_main_goal_icon = (ImageView)vi.findViewById(R.id.txt_main_goal_icon);
    	TextView txt_main_goal_name = (TextView)vi.findViewById(R.id.txt_main_goal_name);
		if(option_number==4){
    		txt_main_goal_icon.setVisibility(View.INVISIBLE);
    	if(host_goal_number!=-1){
    		txt_main_goal_name.setText(host_goal_number+"号");
    	}	
    	else{
    		txt_main_goal_name.setVisibility(View.INVISIBLE);
    	}
    	}else{
			MatchPlayer player = seshou.get(host_goal_number);
		
			if(player.getLogo().length() > 0)
				mImageLoader.displayImage(player.getLogo(), txt_main_goal_icon, mOptions, mAnimateFirstListener);			
			else
				txt_main_goal_icon.setBackgroundResource(R.drawable.person_logo_default_min);
				txt_main_goal_name.setText(player.getPlayername());
    	}
			grid_team_result_goal_assist_team_persons = 
					(GridView)vi.findViewById(R.id.grid_team_result_goal_assist_team_persons);	   
		    list="-assists";
		    getMPList(ProtUtil.zhugong,list);
		popupWindow.showAtLocation((View) findViewById(R.id.match_envent_main),
				Gravity.BOTTOM, 0, 0);
    }
    //进球
    @SuppressLint("ResourceAsColor")
    private View.OnClickListener l_jinqiu = new View.OnClickListener() 
	{
		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_ryq:			//任意球
				clearback();
				option_number = 3;
				txt_ryq.setBackgroundResource(R.drawable.ryq_select);txt_ryq.setTextColor(getResources().getColor(R.color.white));
		    	rel_duifang_wulong.setVisibility(View.GONE);
			    grid_team_result_goal_main_team_persons.setVisibility(View.VISIBLE);
				break;

			case R.id.txt_ydjq:			//运动进球
				clearback();
				option_number = 1;
				txt_ydjq.setBackgroundResource(R.drawable.ydjq_select);txt_ydjq.setTextColor(getResources().getColor(R.color.white));
		        rel_duifang_wulong.setVisibility(View.GONE);
			    grid_team_result_goal_main_team_persons.setVisibility(View.VISIBLE);	//让主角列表显示出来
				break;
			case R.id.txt_dq:			//点球
				clearback();
				option_number = 2;
				txt_dq.setBackgroundResource(R.drawable.dq_select);txt_dq.setTextColor(getResources().getColor(R.color.white));
		        rel_duifang_wulong.setVisibility(View.GONE);
			    grid_team_result_goal_main_team_persons.setVisibility(View.VISIBLE);	//让主角列表显示出来
				break;
			case R.id.txt_wl:			//乌龙球
				clearback();
				option_number = 4;
				txt_wl.setBackgroundResource(R.drawable.wl_select);txt_wl.setTextColor(getResources().getColor(R.color.white));
				rel_duifang_wulong.setVisibility(View.VISIBLE);
				grid_team_result_goal_main_team_persons.setVisibility(View.GONE);	//隐藏主角列表
				break;
			case R.id.txt_team_result_goal_main_cancel: 	
				popupWindowDismiss();
				break;
			// Non own goal: a grid pick is required. The index is copied and posi is set back to
			// -1 so the next grid starts with nothing selected. Own goal: the typed number is
			// parsed, or -1 is used when the field is empty, and tempPlayer is cleared so no one
			// is removed from the assist list.
			case R.id.txt_team_result_goal_main_ok: 		
				if(option_number!=4){
				if(PopuPalyerAdapter.posi!=-1){
				host_goal_number = PopuPalyerAdapter.posi;
				tempPlayer=seshou.get(host_goal_number);
				PopuPalyerAdapter.posi = -1;
				popupWindowDismiss();
				initJinqiuAssistPupopWindow();}
				else ToastUtils.show(context, "请选择进球的功臣！");
				}
				else 
				{if(etxt_wulong_num.getText().length() > 0)		//乌龙球：使用输入的号码
					
					host_goal_number = Integer.parseInt(etxt_wulong_num.getText().toString().trim());
				else host_goal_number = -1;
				tempPlayer = null;		//乌龙球没有选中的主角
				popupWindowDismiss();
				initJinqiuAssistPupopWindow();
				}
				break;
			// The assist is optional: with no pick assist_goal_number becomes -1 and the flow
			// still moves on to the minute step.
			case R.id.txt_team_result_goal_assist_ok: 		
				if(PopuPalyerAdapter.posi!=-1){
				assist_goal_number = PopuPalyerAdapter.posi;
				PopuPalyerAdapter.posi = -1;}
				else assist_goal_number = -1;
				popupWindowDismiss();
				initJinqiuTimePupopWindow();
				break;
			case R.id.txt_team_result_goal_assist_cancel:
				popupWindowDismiss();
				break;
			// Going back to step 1 rebuilds it, which sets option_number to 1 again, so a
			// previously chosen type has to be picked again.
			case R.id.txt_team_result_goal_assist_left:
				popupWindowDismiss();
				initJinqiuMainPopupWindow();
				break;
				
			case R.id.txt_team_result_goal_date_left:
				popupWindowDismiss();
				initJinqiuAssistPupopWindow();
				break;
			case R.id.txt_team_result_goal_date_cancel:
				popupWindowDismiss();
				break;
			// Builds the goal event. The id comes from the current millisecond time and is shared
			// with the assist. For an own goal the typed number is both playerid and playername;
			// otherwise the scorer's id and name are used. The mark is "点球" for a penalty; for an
			// own goal it is "乌龙" when the number is above 0 and "对方乌龙" otherwise; other types get
			// an empty mark. Typing 7 gives playerid 7, name "7", mark "乌龙".
			case R.id.txt_team_result_goal_date_ok: 	
				long id = System.currentTimeMillis();
				MatchCaseInfo caseInfo = new MatchCaseInfo();
				int time = num_goal_date.getValue();
				int playerid;
				if(option_number == 4)
				{
					playerid = host_goal_number;	//乌龙进球需要主动输入号码
				}
				else
				{
					playerid = seshou.get(host_goal_number).getPlayerid();	//主角的id号码
				}
				caseInfo.setTime(time);
				caseInfo.setPlayerid(playerid);
				caseInfo.setEvent("goal");
				
				String mark="";
				if(option_number == 2)
				{
					mark = "点球";
				}
				else if(option_number == 4)
				{
					if(host_goal_number > 0)
						mark =  "乌龙";
					else
						mark = "对方乌龙";
				}
						
				caseInfo.setMark(mark);
				caseInfo.setPlayername(option_number == 4 ? host_goal_number + "" : seshou.get(host_goal_number).getPlayername());
				caseInfo.setId(id);
				if (assist_goal_number != -1) 		//有助攻就把助攻也加进去
				{					
					MatchCaseInfo assist = new MatchCaseInfo();
					assist.setPlayerid(zhugong.get(assist_goal_number).getPlayerid());
					assist.setTime(time);
					assist.setEvent("assist");
					assist.setId(id);
					assist.setPlayername(zhugong.get(assist_goal_number).getPlayername());
					caseInfo.setAssist(assist);
				}
				// Inserted after every event with the same or an earlier minute, which keeps the
				// list sorted for scoreChange.
				int position = getPositionByTime(time);				
				list_fusion.add(position,caseInfo);
				mHandler.sendEmptyMessage(0);
				popupWindowDismiss();
				break;
			default:
				break;
			}
		}
	};
	//换人
	private View.OnClickListener l_huanren = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_team_result_huanren_main_cancel: 	
				popupWindowDismiss();
				break;
			// The outgoing player's index and object are kept, and posi is cleared before step 2
			// so the incoming grid starts with nothing selected.
			case R.id.txt_team_result_huanren_main_ok:		
				if(PopuPalyerAdapter.posi!=-1){
				host_goal_number = PopuPalyerAdapter.posi;
				tempPlayer=chuqin.get(host_goal_number);
				PopuPalyerAdapter.posi = -1;
				popupWindowDismiss();
				initPupoWindowToHuanRenAssist();
				}else Toast.makeText(getApplicationContext(), "请选择换下去的功臣！", Toast.LENGTH_SHORT).show();
				break;
			case R.id.txt_team_result_huanren_assist_cancel:
				popupWindowDismiss();
				break;
			case R.id.txt_team_result_huanren_assist_left:	
				popupWindowDismiss();
				initHuanrenPopupWindow();
				break;
			// An incoming player is required before the minute step opens.
			case R.id.txt_team_result_huanren_assist_ok:	
				if(PopuPalyerAdapter.posi!=-1){
				assist_goal_number = PopuPalyerAdapter.posi;
				PopuPalyerAdapter.posi = -1;
				popupWindowDismiss();
				initHuanrenTimePopupWindow();}else Toast.makeText(getApplicationContext(), "请选择换上来的球员！", Toast.LENGTH_SHORT).show();
				break;
			case R.id.txt_team_result_huanren_date_cancel:
				popupWindowDismiss();
				break;
			case R.id.txt_team_result_huanren_date_left:
				popupWindowDismiss();
				initPupoWindowToHuanRenAssist();
				break;
			// Records "subup" for the incoming player from chuqin at assist_goal_number, with a
			// nested "subdown" for the outgoing player read from ProtUtil.chuqin at
			// host_goal_number. Both carry the same id and minute.
			case R.id.txt_team_result_huanren_date_ok:
				MatchCaseInfo caseInfo = new MatchCaseInfo();
				long id = System.currentTimeMillis();
				caseInfo.setId(id);
				MatchPlayer Player = chuqin.get(assist_goal_number);
				caseInfo.setPlayerid(Player.getPlayerid());
				caseInfo.setPlayername(Player.getPlayername());
				caseInfo.setTime(num_goal_date.getValue());
				caseInfo.setEvent("subup");
				int time = num_goal_date.getValue();
				
				if (assist_goal_number != -1) 		//有对应的球员就一并记录
				{
					MatchCaseInfo subdown = new MatchCaseInfo();
					subdown.setPlayerid(ProtUtil.chuqin.get(host_goal_number).getPlayerid());
					subdown.setTime(time);
					subdown.setId(id);
					subdown.setPlayername(ProtUtil.chuqin.get(host_goal_number).getPlayername());					
					subdown.setEvent("subdown");
					caseInfo.setSubdown(subdown);
				}
				int position = getPositionByTime(time);
				list_fusion.add(position,caseInfo);
				mHandler.sendEmptyMessage(0);
				popupWindowDismiss();
				break;
			default:
				break;
			}
		}
	};
	//失球
	View.OnClickListener l_lose = new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_team_result_lose_cancel:
				popupWindowDismiss();
				break;
			// The opponent scorer number is optional; an empty field stores -1 as playerid and no
			// name is set.
			case R.id.txt_team_result_lose_ok:		
				int num = -1;
				if(!TextUtils.isEmpty(etxt_lose_num.getText().toString()))
					num = Integer.parseInt(etxt_lose_num.getText().toString().trim());
				int time = num_goal_date.getValue();
				MatchCaseInfo caseInfo = new MatchCaseInfo();
				long id = System.currentTimeMillis();
				caseInfo.setId(id);
				caseInfo.setEvent("lose");
				caseInfo.setPlayerid(num);
				caseInfo.setTime(time);
				int position = getPositionByTime(time);
				list_fusion.add(position,caseInfo);
				mHandler.sendEmptyMessage(0);
				popupWindowDismiss();
				break;
			default:
				break;
			}
		}
	};
	//犯规
	private View.OnClickListener l_foul = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Cancelling puts the foul flags back to own team and yellow so the next foul popup
			// opens in its default state.
			case R.id.txt_team_result_foul_cancel:
				is_mefoul = true;
				is_yellow = true;
				popupWindowDismiss();
				break;
			// Own-team foul: a grid pick must exist before the second popup opens, and posi stays
			// set for it. Opponent foul: records "rivalyellow" or "rivalred" with the typed number
			// (or -1), resets both flags, inserts by minute and refreshes.
			case R.id.txt_team_result_foul_ok:
				int num = -1;
				long id = System.currentTimeMillis();
				if(!TextUtils.isEmpty(etxt_lose_num.getText().toString()))
					num = Integer.parseInt(etxt_lose_num.getText().toString().trim());
				if(is_mefoul)
				{
				if (PopuPalyerAdapter.posi!=-1) {
					popupWindowDismiss();
					initFoulMePopupWindow();
				}else {
					ShowToastUtil.ShowMsg(getApplicationContext(), "请选择犯规人员");
				}
				}	
				else
				{
					MatchCaseInfo caseInfo = new MatchCaseInfo();
					int time = num_goal_date.getValue();
					caseInfo.setId(id);caseInfo.setPlayerid(num);
					caseInfo.setEvent(is_yellow ? "rivalyellow" : "rivalred");
					caseInfo.setTime(time);
					is_mefoul = true;
					is_yellow = true;
					list_fusion.add(getPositionByTime(time),caseInfo);
					mHandler.sendEmptyMessage(0);
					popupWindowDismiss();
				}
				break;
			// The toggle updates the label, the visible inputs and the highlight in place, without
			// rebuilding the popup.
			case R.id.txt_me_f:
				is_mefoul = true;
				txt_team_result_foul_ok.setText("下一步");
				grid_team_result_foul_team_persons.setVisibility(View.VISIBLE);
		    	rel_foul_input.setVisibility(View.GONE);
				rel_foul_num.setVisibility(View.GONE);
				txt_me_f.setBackgroundResource(R.drawable.me_selected);
				txt_you_f.setBackgroundResource(R.drawable.you_unselect);
				break;
			case R.id.txt_you_f:
				is_mefoul = false;
				txt_team_result_foul_ok.setText("确认并发布");
				grid_team_result_foul_team_persons.setVisibility(View.GONE);
		    	rel_foul_input.setVisibility(View.VISIBLE);
		    	rel_foul_num.setVisibility(View.VISIBLE);
				txt_me_f.setBackgroundResource(R.drawable.you_unselect);
				txt_you_f.setBackgroundResource(R.drawable.me_selected);
				break;
			// Only the highlight and is_yellow change; the card type is applied when an event is
			// built.
			case R.id.txt_red_f:
				txt_red_f.setBackgroundResource(R.drawable.red_select);
				txt_yel_f.setBackgroundResource(R.drawable.yel_unselect);
				is_yellow=false;
				break;
			case R.id.txt_yel_f:
				is_yellow=true;
				txt_red_f.setBackgroundResource(R.drawable.red_unselect);
				txt_yel_f.setBackgroundResource(R.drawable.yel_select);
				break;
			default:
				break;
			}
		}
	};
	//我方犯规弹出框
	View.OnClickListener l_foul_me = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_team_result_foul_me_cancel:
				is_mefoul = true;
				is_yellow = true;
				PopuPalyerAdapter.posi = -1;
				popupWindowDismiss();
				break;
			// host_goal_number was copied from posi when this popup was built, so the check on
			// posi confirms that a player pick is still in place before fangui is indexed.
			case R.id.txt_team_result_foul_me_ok:	
				if(PopuPalyerAdapter.posi!=-1)
				{
				MatchCaseInfo caseInfo = new MatchCaseInfo();
				int time = num_goal_date.getValue();
				long id = System.currentTimeMillis();
				caseInfo.setId(id);
				caseInfo.setPlayerid(fangui.get(host_goal_number).getPlayerid());
				caseInfo.setPlayername(fangui.get(host_goal_number).getPlayername());
				caseInfo.setTime(time);
				caseInfo.setEvent(is_yellow ? "yellow" : "red");
				PopuPalyerAdapter.posi = -1;
				is_mefoul = true;
				is_yellow = true;
				list_fusion.add(getPositionByTime(time),caseInfo);
				mHandler.sendEmptyMessage(0);
				popupWindowDismiss();
				}
				else Toast.makeText(getApplicationContext(), "请选择进球的功臣！", Toast.LENGTH_SHORT).show();
				break;
			// Going back resets the pick and the flags, so step 1 reopens as an own-team
			// yellow-card foul with nothing selected.
			case R.id.txt_team_result_foul_me_left:
				PopuPalyerAdapter.posi = -1;
				is_mefoul = true;
				is_yellow = true;
				popupWindowDismiss();
				initFanguiPopupWindow();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 返回输入的时间在事件列表中的插入位置
	 * @param time	事件发生的分钟数
	 * @return		第一个时间大于time的事件的位置
	 */
	private int getPositionByTime(int time){
		int i_time;
		int i;
		for (i = 0; i < list_fusion.size(); i++) 
		{
			i_time = list_fusion.get(i).getTime();
			if (i_time > time)
			{
				break;
			}
		}
		return i;
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open popup; only with no popup showing does it ask whether to
		// discard the changes.
		if (popupWindow != null && popupWindow.isShowing())
			popupWindowDismiss();
		else
			activityFinish();
	}
	
	private void popupWindowDismiss()
    {
    	// popupWindow must be non-null here; setting it to null afterwards makes the next
    	// createPopupWindow call build a new window.
    	popupWindow.dismiss();
		popupWindow = null;
    }

	// The negative button only closes the dialog; the positive one acts on style, either
	// submitting the events (101) or finishing the activity without saving (102).
	private void showDialog(Context context, String msgTip, final int style)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msgTip);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();				
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (style) 
				{
				case 101:
					submitResult4ModifyEvents();
					break;
				case 102:
					finish();
					break;
				default:
					break;
				}
			}
		});
		builder.create().show();
	}
	
	// Each fetched roster replaces the field list, is appended to the matching ProtUtil cache so
	// later getMPList calls take the cache path, and is bound to the grid of the current popup.
	private void afterGetMatchPlayers(List<MatchPlayer> players) {	
		
			// The field list picks the target grid. The fetch task sets it to the sort value of
			// the popup that started the fetch before calling here.
			if(list.equals("-goals"))
			{
				seshou = players;	
				ProtUtil.seshou.addAll(seshou);
				grid_team_result_goal_main_team_persons.setAdapter(new PopuPalyerAdapter(seshou , getApplicationContext()));
			}
			if(list.equals("-assists"))
			{
			zhugong = players; 
			// The cache is filled before the scorer is removed, so ProtUtil.zhugong keeps the full
			// roster and later goals can filter it again for a different scorer.
			ProtUtil.zhugong.addAll(zhugong);
			if(host_goal_number!=-1 && tempPlayer!=null){
				for(MatchPlayer player : zhugong) //遍历球队全员，暂时将主角移出
				{
					if(player.getPlayerid()==tempPlayer.getPlayerid()){
						tempList.add(player);
					}
				}
				zhugong.removeAll(tempList);
				tempList.clear();
			}			
			grid_team_result_goal_assist_team_persons.setAdapter(new PopuPalyerAdapter(zhugong , getApplicationContext()));
			} 
			if(list.equals("-yellows"))
			{
			fangui = players;
			ProtUtil.fangui.addAll(fangui);
			grid_team_result_foul_team_persons.setAdapter(new PopuPalyerAdapter(fangui , getApplicationContext()));
			} 
			if(list.equals("-work"))
			{
			chuqin = players;
			ProtUtil.chuqin.addAll(chuqin);
			grid_team_result_huanren_main_team_persons.setAdapter(new PopuPalyerAdapter(chuqin , context));
			}
	} 
	// Cache path of getMPList: each field list is cleared and refilled from its ProtUtil cache
	// before binding. For assists the scorer is removed from this fresh copy only, leaving the
	// cache whole.
	private void getMatchPlayerList(String list){
		if(list.equals("-goals"))
		{
			seshou.clear();
			seshou.addAll(ProtUtil.seshou);
			grid_team_result_goal_main_team_persons.setAdapter(new PopuPalyerAdapter(seshou , getApplicationContext()));
		}
		if(list.equals("-assists"))
		{
			zhugong.clear();
			zhugong.addAll(ProtUtil.zhugong);
		if(host_goal_number!=-1 && tempPlayer!=null){
			for(MatchPlayer player : zhugong) //遍历球队全员，暂时将主角移出
			{
				if(player.getPlayerid()==tempPlayer.getPlayerid()){
					tempList.add(player);
				}
			}
			zhugong.removeAll(tempList);
			tempList.clear();
		}			
			
		grid_team_result_goal_assist_team_persons.setAdapter(new PopuPalyerAdapter(zhugong , getApplicationContext()));
		} 
		if(list.equals("-yellows"))
		{
			fangui.clear();
			fangui.addAll(ProtUtil.fangui);
		grid_team_result_foul_team_persons.setAdapter(new PopuPalyerAdapter(fangui , getApplicationContext()));
		} 
		if(list.equals("-work"))
		{
			chuqin.clear();
			chuqin.addAll(ProtUtil.chuqin);
		grid_team_result_huanren_main_team_persons.setAdapter(new PopuPalyerAdapter(chuqin , context));
		}
		
	}
	// Writes the edited events back into mFusion, refilling its existing list when there is one
	// and setting list_fusion otherwise, and publishes it as ProtUtil.fusion. The match is then
	// set to status 2, a ModifyMatchIdEvent is posted, and the match and its id are returned as
	// RESULT_OK before finishing.
	private void afterSubmitModify(Match match)
	{
		ToastUtils.show(context, "修改成功了");
		Gson gson = new Gson();
		if (mFusion.getData() != null)
		{
			mFusion.getData().clear();
			mFusion.getData().addAll(list_fusion);
		}
		else
		{
			mFusion.setData(list_fusion);
		}
		ProtUtil.fusion = mFusion;
		Intent intent = new Intent();
		mMatch.matchStatus = 2;
		EventBus.INSTANCE.post(new ModifyMatchIdEvent(mMatch.matchId,mMatch));
		intent.putExtra("match", mMatch);
		intent.putExtra("matchid", mMatch.matchId);
		setResult(RESULT_OK, intent);
		finish();
	}
	// Fetches a roster on a background thread and parses it on the main thread into ShiJian, whose
	// data list goes to afterGetMatchPlayers. An empty response or a parse error leaves the grid
	// unfilled, and errors are only printed.
	class GetMatchPlayersListTask extends AsyncTask<String, String, String>
	{
		private final String orderName;

		GetMatchPlayersListTask(String orderName) {
			this.orderName = orderName;
		}

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			try
			{
				if (!TextUtils.isEmpty(result))
				{
					Gson gson = new Gson();
					ShiJian player_lsit = gson.fromJson(result, ShiJian.class);
					// Puts back the sort value this task was created with, so afterGetMatchPlayers
					// fills the roster and grid that started the request.
					list = orderName;
					afterGetMatchPlayers(player_lsit.data);	
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}		
	}
}
