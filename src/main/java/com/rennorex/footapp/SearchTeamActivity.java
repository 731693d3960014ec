/*
 * Searches teams and players by a text query and shows the hits in two lists. While the user
 * types, it shows live team suggestions, and a nearby button finds the device location and opens a
 * nearby search. A query arrives in the starting intent, from the input box or from a chosen
 * suggestion. initViewData sends it to SearchController, and afterSearch decides which sections,
 * adapters and "more" rows to show, using the static index to choose between a combined view and
 * one full section. Each keystroke runs a smaller search whose team hits reach the suggestion list
 * through mHandler messages 101 to 105. The location path starts the shared client and waits for a
 * LocationReceivedEvent on the EventBus.
 */
package com.rennorex.footapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rennorex.adapter.SearchPlayerAdapter;
import com.rennorex.adapter.SearchTeamAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.SearchController;
import com.rennorex.entity.SearchEntity;
import com.rennorex.entity.SearchPlayer;
import com.rennorex.entity.SearchTeam;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.LocationReceivedEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the click listener for the back button, the input row and both "more" rows, and as the
 * input box's TextWatcher. Its own onItemClick is empty because addListener gives each list a
 * separate listener.
 */
public class SearchTeamActivity extends BaseActivity implements OnClickListener,OnItemClickListener, TextWatcher{

	/**
	 * Current query. It is set from the intent extra, the trimmed box text or a chosen suggestion,
	 * and both kinds of search send it.
	 */
	String search_context = "";
	private ListView lv_search_team_list,lv_search_person_list;
	private TextView txt_search_team_list_hint , txt_search_person_list_hint,tv_noresultforsearch_hint;
	private RelativeLayout rel_look_persons,rel_look_teams;
	private Button btn_search_team_header_left,btn_fujin_team;
	private LinearLayout rel_no_search;
	private TextView txt_no_search;
	/**
	 * Copied from the App fields and passed as extras to AddSearchActivity once a location event
	 * arrives.
	 */
	public String city,area,address;
	private RelativeLayout rel_search_input;
	private EditText etxt_search_input;
	private ListView lv_search_team_by_like;
	/**
	 * View mode, shared across instances because it is static: 0 is the combined view, 1 is set by
	 * the teams "more" row and 2 by the players "more" row. It is also sent with every search, and
	 * onCreate resets it to 0 so a new screen never opens in a leftover mode.
	 */
	public static int index = 0;
	private SearchController mController;
	private HttpUtils httpUtils;
	/**
	 * Team hits from the latest suggestion reply; a position clicked in the suggestion list
	 * indexes into this list.
	 */
	private List<SearchTeam> like_team = null;
	private SearchTeamAdapter stAdapter;
	private SearchPlayerAdapter spAdapter;
	/**
	 * Non-null only from a press of the nearby button until the first location event or onDestroy.
	 */
	private LocationClient mLocationClient;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search_team);
		
		search_context = this.getIntent().getStringExtra("search_text");
		index = 0;
		mController = ControllerFactory.getController(SearchController.class);
		httpUtils = new HttpUtils();
		
		initView();
		
		// With no starting query only the nearby button shows; otherwise the result sections
		// appear at once, before any reply. initViewByText makes the same choice later.
		if(TextUtils.isEmpty(search_context)){
			btn_fujin_team.setVisibility(View.VISIBLE);
			lv_search_person_list.setVisibility(View.GONE);
			lv_search_team_list.setVisibility(View.GONE);
			rel_look_persons.setVisibility(View.GONE);
			rel_look_teams.setVisibility(View.GONE);
			txt_search_person_list_hint.setVisibility(View.GONE);
			txt_search_team_list_hint.setVisibility(View.GONE);
			rel_no_search.setVisibility(View.GONE);
			
		}else{
			btn_fujin_team.setVisibility(View.GONE);
			lv_search_person_list.setVisibility(View.VISIBLE);
			lv_search_team_list.setVisibility(View.VISIBLE);
			rel_look_persons.setVisibility(View.VISIBLE);
			rel_look_teams.setVisibility(View.VISIBLE);
			txt_search_person_list_hint.setVisibility(View.VISIBLE);
			txt_search_team_list_hint.setVisibility(View.VISIBLE);
			rel_no_search.setVisibility(View.GONE);
		}
		
		addListener();
		// A search runs only when a query came in, so the no-result panel stays hidden until a
		// reply turns out empty.
		if(!TextUtils.isEmpty(search_context)){
			initViewData();
		}
		// Registering last means no location event can reach this screen before its views and
		// listeners exist.
		EventBus.INSTANCE.register(this);
		
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After unregistering, the bus no longer delivers location events here, and a client still
		// running from the nearby button is stopped.
		EventBus.INSTANCE.unregister(this);
		if(mLocationClient != null){
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	/**
	 * The App fields are copied on every event, but the jump to AddSearchActivity happens only
	 * while mLocationClient is set. Nulling it on the first event means a client that reports
	 * every 1000 ms opens that screen once per button press.
	 */
	@Subscribe
	public void onLocationReceived(LocationReceivedEvent event){
		city = App.city;
		area = App.area;
		address = App.address;
		if(mLocationClient != null){

	    	mLocationClient.stop();
	    	mLocationClient = null;
	    	Intent intent = new Intent(this,AddSearchActivity.class);
			intent.putExtra("city", city).putExtra("area", area).putExtra("address", address).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	
	}
	
	/**
	 * Created only on the search key path, so it can be null when other paths call initViewData;
	 * the callback checks before dismissing.
	 */
	private ProgressDialog pd;
	/**
	 * Runs the full search for search_context in the current index mode, passing 1000 where the
	 * suggestion search passes 10. A reply with result "ok" goes to afterSearch; a null or other
	 * reply shows an error toast and leaves the views as they were.
	 */
	private void initViewData() {
		mController.searchAll(1, 1000, search_context, index, new AsyncTaskCallback<SearchEntity>() {
			@Override
			public void onPostExecute(SearchEntity data) {
				if(pd!=null && pd.isShowing()){
					pd.dismiss();
				}
				if(data != null && data.result.equals("ok")){
					afterSearch(data);
				}else{
					Toast.makeText(SearchTeamActivity.this.getApplicationContext(), "网络故障，请重试！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Hold the latest full-search hits. Item clicks map list positions straight into them, which
	 * also works in the combined view because the three rows shown are the first three entries.
	 */
	private List<SearchTeam> searchTeams = Collections.emptyList();
	private List<SearchPlayer> searchPlayers = Collections.emptyList();
	/**
	 * Both lists are cleared first and replaced only by a non-empty list from the reply, so a
	 * section the reply leaves empty ends at size 0 rather than keeping earlier hits.
	 */
	private void afterSearch(SearchEntity searchEntity) {
		searchPlayers.clear();
		searchTeams.clear();
		
		if(searchEntity != null){
			if( (searchEntity.data.player != null) && (searchEntity.data.player.size() > 0)){
				searchPlayers = searchEntity.data.getPlayer();
			}
			if( (searchEntity.data.team != null) && (searchEntity.data.team.size() > 0)){
				searchTeams = searchEntity.data.getTeam();
			}
		}
		
		// For example, 5 players with index 0 give an adapter over players 0 to 2 and a visible
		// players "more" row. With 3 or fewer, all of them are shown and the row is hidden.
		if(searchPlayers.size() > 0){
			if(index == 0){
				if(searchPlayers.size() <= 3){
					rel_look_persons.setVisibility(View.GONE);
					spAdapter = new SearchPlayerAdapter(searchPlayers, 
							getApplicationContext(), etxt_search_input.getText().toString().trim());
					lv_search_person_list.setAdapter(spAdapter);
					mHandler.sendEmptyMessage(102);
				}else{
					rel_look_persons.setVisibility(View.VISIBLE);
					List<SearchPlayer> list = new ArrayList<SearchPlayer>();
					list.add(searchPlayers.get(0));
					list.add(searchPlayers.get(1));
					list.add(searchPlayers.get(2));
					
					spAdapter = new SearchPlayerAdapter(list, 
							getApplicationContext(), etxt_search_input.getText().toString().trim());
					lv_search_person_list.setAdapter(spAdapter);
					mHandler.sendEmptyMessage(102);
				}
			}else{
				// In a single-section mode the whole list is shown and the team section is hidden.
				lv_search_person_list.setAdapter(null);
				spAdapter = new SearchPlayerAdapter(searchPlayers,
						getApplicationContext(), etxt_search_input.getText().toString().trim());
				lv_search_person_list.setAdapter(spAdapter);
				
				rel_look_persons.setVisibility(View.GONE);
				rel_look_teams.setVisibility(View.GONE);
				lv_search_team_list.setVisibility(View.GONE);
				txt_search_team_list_hint.setVisibility(View.GONE);
				mHandler.sendEmptyMessage(102);
			}
		}else{
			rel_look_persons.setVisibility(View.GONE);
			lv_search_person_list.setVisibility(View.GONE);
			txt_search_person_list_hint.setVisibility(View.GONE);
		}
		
		// Follows the same rules as the player block, posting 103 instead of 102; in a
		// single-section mode it hides the player section.
		if(searchTeams.size() > 0){
			if (index == 0) {
				if(searchTeams.size() <= 3){
					rel_look_teams.setVisibility(View.GONE);
					stAdapter = new SearchTeamAdapter(searchTeams, 
							getApplicationContext(),etxt_search_input.getText().toString().trim());
					lv_search_team_list.setAdapter(stAdapter);
					mHandler.sendEmptyMessage(103);
				}else{
					rel_look_teams.setVisibility(View.VISIBLE);
					List<SearchTeam> list = new ArrayList<SearchTeam>();
					list.add(searchTeams.get(0));
					list.add(searchTeams.get(1));
					list.add(searchTeams.get(2));
					
					stAdapter = new SearchTeamAdapter(list, 
							getApplicationContext(), etxt_search_input.getText().toString().trim());
					lv_search_team_list.setAdapter(stAdapter);
					mHandler.sendEmptyMessage(103);
					
				}
			} else {
				lv_search_team_list.setAdapter(null);
				stAdapter = new SearchTeamAdapter(searchTeams, 
						getApplicationContext(),etxt_search_input.getText().toString().trim());
				lv_search_team_list.setAdapter(stAdapter);
				 
				rel_look_persons.setVisibility(View.GONE);
				rel_look_teams.setVisibility(View.GONE);
				lv_search_person_list.setVisibility(View.GONE);
				txt_search_person_list_hint.setVisibility(View.GONE);
				mHandler.sendEmptyMessage(103);
			}
		}else{
			rel_look_teams.setVisibility(View.GONE);
			lv_search_team_list.setVisibility(View.GONE);
			txt_search_team_list_hint.setVisibility(View.GONE);
		}
		
		// With no hits in either list, the screen falls back to the nearby button and shows the
		// query in quotes inside the no-result panel.
		if(searchTeams.size()==0 && searchPlayers.size()==0){
			btn_fujin_team.setVisibility(View.VISIBLE);
			lv_search_person_list.setVisibility(View.GONE);
			lv_search_team_list.setVisibility(View.GONE);
			rel_look_persons.setVisibility(View.GONE);
			rel_look_teams.setVisibility(View.GONE);
			txt_search_person_list_hint.setVisibility(View.GONE);
			txt_search_team_list_hint.setVisibility(View.GONE);
			rel_no_search.setVisibility(View.VISIBLE);
			txt_no_search.setVisibility(View.VISIBLE);
			txt_no_search.setText("“"+search_context+"”");
		}
	}

	 /**
	  * Uses the App's client object itself, so the stop calls elsewhere in this class act on that
	  * same client. Setting mLocationClient here is what lets onLocationReceived navigate.
	  */
	 private void InitLocation(){
			mLocationClient = App.mLocationClient;
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
			option.setCoorType("gcj02");//返回的定位结果使用gcj02坐标
			option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
			option.setIsNeedAddress(true);//返回的定位结果包含地址信息
			mLocationClient.setLocOption(option);
			mLocationClient.start();
	    }
	
	private void addListener() {
		btn_fujin_team.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				InitLocation();
				
				 // The App fields may already hold a location; if any of the three is empty the
				 // user is asked to wait. Navigation happens only in onLocationReceived.
				 city = App.city;
				 area = App.area;
				 address = App.address;
				if(TextUtils.isEmpty(city) || TextUtils.isEmpty(area) ||TextUtils.isEmpty(address)){
					ShowToastUtil.ShowMsg(SearchTeamActivity.this, "正在获取位置，请稍候。。。");
				}
			}
		});
		
		lv_search_team_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent inte = new Intent(SearchTeamActivity.this,LookTeamActivity2.class);
				// The team id is stored in SharedUtil under "create_team_id" as well as sent as an
				// extra.
				SharedUtil.putString(getApplicationContext(), "create_team_id", searchTeams.get(position).getTeamid()+"");
				inte.putExtra("teamid", searchTeams.get(position).getTeamid());
				startActivity(inte);
				
			}
			
		});
		
		lv_search_person_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent inte = new Intent(SearchTeamActivity.this,AccessedTeamActivity.class);
				// The cast makes the extra a long.
				inte.putExtra("targetuserid", (long)searchPlayers.get(position).getUserid());
				inte.putExtra("isOther", true);
				startActivity(inte);
			}
			
		});
		btn_search_team_header_left.setOnClickListener(this);
		if(rel_search_input != null){
			rel_search_input.setOnClickListener(this);
		}
		if(etxt_search_input != null){
			etxt_search_input.addTextChangedListener(this);
		}
		etxt_search_input.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search key is handled; returning false leaves the action unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					lv_search_team_by_like.setVisibility(View.GONE);
					tv_noresultforsearch_hint.setVisibility(View.GONE);
					
					 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			         imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
			                 InputMethodManager.HIDE_NOT_ALWAYS); 
			         
			         search_context = etxt_search_input.getText().toString().trim();
			         
			         // The trimmed length never exceeds the box text length, so this cursor
			         // position is always in range.
			         etxt_search_input.setSelection(search_context.length());

			     	// Only this path shows a dialog, and initViewData's callback dismisses it.
			     	pd = createProgressDialog(SearchTeamActivity.this, "正在查询...", false);
			         
			         initViewByText();
			         initViewData();
			    }
				return false;
			}
		});
		if (rel_look_persons != null) {
			rel_look_persons.setOnClickListener(this);
		}
		if(rel_look_teams != null){
			rel_look_teams.setOnClickListener(this);
		}
		// setText fires onTextChanged right away, which shows the suggestion list and starts a new
		// suggestion search. That is why the list is hidden again here before the full search runs
		// on the chosen name.
		lv_search_team_by_like.setOnItemClickListener(new OnItemClickListener() {

			

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String name = like_team.get(position).getName();
				etxt_search_input.setText(name);
				search_context = name;
				lv_search_team_by_like.setVisibility(View.GONE);
				
				initViewByText();
				initViewData();
			}
			
		});
	}

	/**
	 * Called before each full search so the sections appear while the reply is pending.
	 */
	private void initViewByText() {
		if(TextUtils.isEmpty(search_context)){
			btn_fujin_team.setVisibility(View.VISIBLE);
			lv_search_person_list.setVisibility(View.GONE);
			lv_search_team_list.setVisibility(View.GONE);
			rel_look_persons.setVisibility(View.GONE);
			rel_look_teams.setVisibility(View.GONE);
			txt_search_person_list_hint.setVisibility(View.GONE);
			txt_search_team_list_hint.setVisibility(View.GONE);
			rel_no_search.setVisibility(View.GONE);
		}else{
			btn_fujin_team.setVisibility(View.GONE);
			lv_search_person_list.setVisibility(View.VISIBLE);
			lv_search_team_list.setVisibility(View.VISIBLE);
			rel_look_persons.setVisibility(View.VISIBLE);
			rel_look_teams.setVisibility(View.VISIBLE);
			txt_search_person_list_hint.setVisibility(View.VISIBLE);
			txt_search_team_list_hint.setVisibility(View.VISIBLE);
			rel_no_search.setVisibility(View.GONE);
		}
	}
	/**
	 * Message codes posted by the search callbacks: 101 attaches suggestions, 102 and 103 follow
	 * player and team results, 104 marks no suggestions, and 105 restores the nearby button for an
	 * empty box.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				// stAdapter was just rebuilt around like_team by onTextChanged before 101 was
				// posted.
				stAdapter.notifyDataSetChanged();
				lv_search_team_by_like.setAdapter(stAdapter);
				tv_noresultforsearch_hint.setVisibility(View.GONE);
				break;
			case 102:
				// This clears the suggestion list, so it never shows the result adapter built in
				// afterSearch.
				spAdapter.notifyDataSetChanged();
				lv_search_team_by_like.setAdapter(null);
				tv_noresultforsearch_hint.setVisibility(View.GONE);
				break;
			case 103:
				stAdapter.notifyDataSetChanged();
				lv_search_team_by_like.setAdapter(null);
				tv_noresultforsearch_hint.setVisibility(View.GONE);
				break;
			// stAdapter can still be null here if no search has built one yet.
			case 104:
				// 没有数据
				if (stAdapter != null) {
					stAdapter.notifyDataSetChanged();
				}
				lv_search_team_by_like.setAdapter(null);
				tv_noresultforsearch_hint.setVisibility(View.VISIBLE);
				break;
			case 105:
				// 附近球队
				lv_search_team_by_like.setVisibility(View.GONE);
				tv_noresultforsearch_hint.setVisibility(View.GONE);
				btn_fujin_team.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		};
	};
	private void initView() {
		rel_no_search = (LinearLayout) findViewById(R.id.rel_no_search);
		btn_fujin_team = (Button) findViewById(R.id.btn_fujin_team);
		txt_no_search = (TextView) findViewById(R.id.txt_no_search);
		btn_search_team_header_left = (Button) findViewById(R.id.btn_search_team_header_left);
		txt_search_team_list_hint = (TextView) findViewById(R.id.txt_search_team_list_hint);
		txt_search_person_list_hint = (TextView) findViewById(R.id.txt_search_person_list_hint);
		rel_search_input = (RelativeLayout) findViewById(R.id.rel_search_input);
		etxt_search_input = (EditText) findViewById(R.id.etxt_search_input);
		lv_search_team_by_like = (ListView) findViewById(R.id.lv_search_team_by_like);
		tv_noresultforsearch_hint = (TextView) findViewById(R.id.tv_noresultforsearch_hint);
		rel_look_persons = (RelativeLayout) findViewById(R.id.rel_look_persons);
		rel_look_teams = (RelativeLayout) findViewById(R.id.rel_look_teams);
		
		lv_search_team_list = (ListView) findViewById(R.id.lv_search_team_list);
		lv_search_person_list = (ListView) findViewById(R.id.lv_search_person_list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_team_header_left:
			// From the combined view, back closes the screen; from a single-section view it
			// returns to index 0 and repeats the search.
			if(index == 0){
				finish();
			}else {
				index = 0;
				initViewByText();
				initViewData();
			}
			
			break;
		case R.id.rel_search_input:
			etxt_search_input.requestFocus();
			
			break;
		case R.id.rel_look_persons:
			// 2 asks for the full players list and 1 for the full teams list; afterSearch then
			// hides the other section.
			index = 2;
			
			initViewData();
			break;
		case R.id.rel_look_teams:
			index = 1;
			
			initViewData();
			break;
		default:
			break;
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Every edit hides all result sections and sends a suggestion search for the trimmed text in
	 * the current index mode. The visibility choice tests the raw text s, so a box holding only
	 * spaces still shows the suggestion list.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lv_search_person_list.setVisibility(View.GONE);
		lv_search_team_list.setVisibility(View.GONE);
		rel_look_persons.setVisibility(View.GONE);
		rel_look_teams.setVisibility(View.GONE);
		txt_search_person_list_hint.setVisibility(View.GONE);
		txt_search_team_list_hint.setVisibility(View.GONE);
		rel_no_search.setVisibility(View.GONE);
		
		// Updated on every edit, so the "more" rows and the back button search with what is typed
		// even without a search key press.
		search_context = etxt_search_input.getText().toString().trim();
		
		if(TextUtils.isEmpty(s)){
			btn_fujin_team.setVisibility(View.VISIBLE);
			tv_noresultforsearch_hint.setVisibility(View.GONE);
			lv_search_team_by_like.setVisibility(View.GONE);
		}else {
			btn_fujin_team.setVisibility(View.GONE);
			tv_noresultforsearch_hint.setVisibility(View.GONE);
			lv_search_team_by_like.setVisibility(View.VISIBLE);
		}

		// search_context is read again when the reply returns, so a reply that arrives after the
		// box was emptied shows the nearby button instead of suggestions.
		mController.searchAll(1, 10, search_context, index, new AsyncTaskCallback<SearchEntity>() {
			@Override
			public void onPostExecute(SearchEntity data) {
				if(data != null && data.result.equals("ok")){
					List<SearchTeam> teams = data.getData().getTeam();
					if(null != teams && teams.size() > 0){
						if(TextUtils.isEmpty(search_context)){
							mHandler.sendEmptyMessage(105);
						}else{
							// like_team is replaced together with the adapter, so a suggestion
							// click reads the same list that message 101 displays.
							like_team = teams;
							stAdapter = new SearchTeamAdapter(like_team, SearchTeamActivity.this,etxt_search_input.getText().toString().trim());
							mHandler.sendEmptyMessage(101);
						}
					}else{
						// A reply with result "ok" but no teams shows the no-result hint, or the
						// nearby button if the box is now empty. A failed reply changes nothing.
						mHandler.sendEmptyMessage(TextUtils.isEmpty(search_context) ? 105 : 104);
					}
				}
			}
		});
		
		}

}
