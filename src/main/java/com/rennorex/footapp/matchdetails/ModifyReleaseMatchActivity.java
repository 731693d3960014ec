/*
 * Lets the user edit an existing match that arrives in the intent as "match", then sends the
 * changes back to the server. onCreate creates the HTTP client, binds the views, and fills the
 * form from the Match. It then starts independent requests for ground names, recent grounds and
 * team colours, whose results can arrive in any order. Radio groups, the slide switch and the
 * rival autocomplete keep the fields nature, type, slideSwitchValue and dsTeamId current. The
 * confirm button validates the form, builds a modifymatch URL from those fields, and
 * ModifyMatchTask finishes the screen with RESULT_OK when the server answers ok.
 */
package com.rennorex.footapp.matchdetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.adapter.IssueMatchInfoListViewAdapter;
import com.rennorex.adapter.NewIssueMatchInfoListItemAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.Match;
import com.rennorex.entity.SearchEntity;
import com.rennorex.entity.SearchTeam;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.MatchListLoadedEvent;
import com.rennorex.footapp.NewAddClothesActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.footapp.matchdetails.fragment.adapter.ReleaseMatchClothesAdapter;
import com.rennorex.task.AsyncTask;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.NewIssueMatchDialog;
import com.rennorex.view.SlideSwitch;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Clicks on the header, back button, date, ground toggle, clothes and confirm views all arrive in
 * onClick and are told apart by view id; the slide switch reports through open and close.
 */
public class ModifyReleaseMatchActivity extends MatchDetailsBaseActivity implements View.OnClickListener, SlideSwitch.SlideListener{

	private TextView btn_myaccountbook_header_left;
	private Button btn_issue_match_ok;
	private RadioGroup radiogroup_match;
	private RadioButton friendshipmatch,formalmatch,shiyirenzhi,jiurenzhi,barenzhi,qirenzhi,wurenzhi;
	private RadioGroup radiogroup_format;
	private TextView etxt_issue_match_date_value,etxt_bisaixingzhi_value,ditudaianxuan;
	private TextView etxt_issue_match_remarks_value,txt_issue_match_main_team_value;
	private AutoCompleteTextView etxt_issue_match_rival_team_value;
	private EditText etxt_issue_match_address_value;
	private RelativeLayout rel_xuanzecolorrelative;
	private RelativeLayout rel_issue_match_info_header;
	private RecyclerView recyclerview_clothes;
	private SlideSwitch slideSwitch;
	private ListView myListView;

	/**
	 * Player count sent as "type": 11, 9, 8, 7 or 5 from the format radio group; stays 11 when the
	 * match carries no type.
	 */
	private int type = 11;
	/**
	 * Sent as "nature": 0 or 1, taken from the match and then from the match radio group.
	 */
	private int nature = 0; 
	/**
	 * 1 while the slide switch is open, 0 otherwise; sent as isreplycall and also decides where
	 * ModifyMatchTask reads the match id.
	 */
	private int slideSwitchValue = 0;
	/**
	 * Rival id sent as rivalid: it starts as the match's away id, becomes a picked suggestion's
	 * id, and goes back to awayTeamId on every edit of the rival text.
	 */
	private int dsTeamId =0;
	/**
	 * Away id of the match as loaded; used to tell whether a suggestion was picked since the last
	 * edit.
	 */
	private int awayTeamId =0;
	/**
	 * Away name as loaded; setModifyMathch compares the typed rival name with it.
	 */
	private String tempawayTeamName = "";
	public  Match myMatch=null;

	private ArrayList<String> myAllList;
	/**
	 * initClothes can run more than once (after team info and after each return from the clothes
	 * picker), so this flag keeps the spacing decoration from being added again and stacking.
	 */
	private boolean clothesSpacingAdded = false;
	public ReleaseMatchClothesAdapter releaseMatchClothesAdapter;
	private HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifyreleasematch);
		// Must exist before initData, because the rival-name text watcher registered there sends
		// its searches through this client.
		httpUtils = new HttpUtils();
		// initData reads these views, so it must run after initView.
		initView();
		initData();
		getList();
		initColor();
		// Asks for every ground in a single page (rows=1000000); the names go into the shared
		// ProtUtil.address_list.
		new GetAddressTask().execute(ProtUtil.PATH + "searchground?page=1&rows=1000000");
	}

	private void initView() {
		radiogroup_match = (RadioGroup) findViewById(R.id.radiogroup_match);
		friendshipmatch = (RadioButton) findViewById(R.id.friendshipmatch);
		formalmatch = (RadioButton) findViewById(R.id.formalmatch);
		etxt_issue_match_date_value = (TextView) findViewById(R.id.etxt_issue_match_date_value);
		etxt_issue_match_rival_team_value = (AutoCompleteTextView) findViewById(R.id.etxt_issue_match_rival_team_value);
		etxt_issue_match_address_value = (EditText) findViewById(R.id.etxt_issue_match_address_value);
		ditudaianxuan = (TextView) findViewById(R.id.ditudaianxuan);
		myListView = (ListView) findViewById(R.id.myListView);
		etxt_bisaixingzhi_value = (TextView) findViewById(R.id.etxt_bisaixingzhi_value);
		
		recyclerview_clothes = (RecyclerView) findViewById(R.id.recyclerview_clothes);
		rel_xuanzecolorrelative = (RelativeLayout) findViewById(R.id.rel_xuanzecolorrelative);
		
		btn_issue_match_ok = (Button) findViewById(R.id.btn_issue_match_ok);
		etxt_issue_match_remarks_value = (TextView) findViewById(R.id.etxt_issue_match_remarks_value);
		txt_issue_match_main_team_value = (TextView) findViewById(R.id.txt_issue_match_main_team_value);
		slideSwitch = (SlideSwitch) findViewById(R.id.swit);
		rel_issue_match_info_header = (RelativeLayout) findViewById(R.id.rel_issue_match_info_header);
		btn_myaccountbook_header_left = (TextView) findViewById(R.id.btn_myaccountbook_header_left);

		radiogroup_format = (RadioGroup) findViewById(R.id.radiogroup_format);
		shiyirenzhi = (RadioButton) findViewById(R.id.shiyirenzhi);
		jiurenzhi = (RadioButton) findViewById(R.id.jiurenzhi);
		barenzhi = (RadioButton) findViewById(R.id.barenzhi);
		qirenzhi = (RadioButton) findViewById(R.id.qirenzhi);
		wurenzhi = (RadioButton) findViewById(R.id.wurenzhi);

		etxt_issue_match_date_value.setOnClickListener(this);
		etxt_bisaixingzhi_value.setOnClickListener(this);
		btn_issue_match_ok.setOnClickListener(this);
		rel_issue_match_info_header.setOnClickListener(this);
		btn_myaccountbook_header_left.setOnClickListener(this);
		ditudaianxuan.setOnClickListener(this);
	}

	private void initData(){
		// A Match must be present under "match"; the next line dereferences it without a null
		// check.
		myMatch = (Match) getIntent().getSerializableExtra("match");
		dsTeamId = myMatch.getAwayId();
		awayTeamId = myMatch.getAwayId();
		slideSwitch.setState(false);
		slideSwitch.setSlideListener(this);
	    //我的颜色加的适配器
		List<Map<String, Integer>> lists = new ArrayList<Map<String, Integer>>();
	    // The adapter starts with an empty list so the RecyclerView has one before team colours
	    // arrive; setMyColor later supplies the data through setModifyList.
	    releaseMatchClothesAdapter = new ReleaseMatchClothesAdapter(this,lists);
	    recyclerview_clothes.setAdapter(releaseMatchClothesAdapter);


		// Concatenating with "" turns a null getter result into the text "null" rather than
		// throwing.
		txt_issue_match_main_team_value.setText(myMatch.getHomeName()+"");
		etxt_issue_match_rival_team_value.setText(myMatch.getAwayName()+"");
		etxt_issue_match_date_value.setText(myMatch.getStartTime()+"");
		etxt_issue_match_address_value.setText(myMatch.getGround()+"");
		tempawayTeamName = myMatch.getAwayName();
		// The remark is shown only when it is neither empty nor the literal text "null"; both of
		// those cases clear the field.
		if(!TextUtils.isEmpty(myMatch.getRemark())){
			if (!"null".equals(myMatch.getRemark())) {
				etxt_issue_match_remarks_value.setText(myMatch.getRemark()+"");
			}else{
				etxt_issue_match_remarks_value.setText("");
			}
		}else{
			etxt_issue_match_remarks_value.setText("");
		}
		// A nature other than 0 or 1 checks neither button but is still kept and sent unchanged.
		nature =myMatch.getNature();
		switch (nature) {
		case 0:
			friendshipmatch.setChecked(true);
			break;
		case 1:
			formalmatch.setChecked(true);
			break;

		default:
			break;
		}
		if (!TextUtils.isEmpty(myMatch.getType())) {
			// parseInt throws NumberFormatException on non-numeric text, and nothing here catches
			// it; a number outside 11, 9, 8, 7, 5 checks no format button.
			type = Integer.parseInt(myMatch.getType());
		}
		switch (type) {
		case 11:
			shiyirenzhi.setChecked(true);
			break;
		case 9:
			jiurenzhi.setChecked(true);
			break;
		case 8:
			barenzhi.setChecked(true);
			break;
		case 7:
			qirenzhi.setChecked(true);
			break;
		case 5:
			wurenzhi.setChecked(true);
			break;

		default:
			break;
		}
		etxt_issue_match_rival_team_value.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent, View view, int position, long id) {
				// setText fires the text watcher, which sets dsTeamId back to awayTeamId.
				// Assigning the picked id after setText lets it survive, so picking a team with id
				// 57 leaves dsTeamId at 57.
				SearchTeam  searchTeam= (SearchTeam) parent.getItemAtPosition(position);
				etxt_issue_match_rival_team_value.setText(searchTeam.getName());
				dsTeamId = searchTeam.getTeamid();
			}
		});
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Copies the tapped ground name into the address field, moves the cursor to its
				// end and hides the list again.
				ListView listView = (ListView)parent;
				String key = (String) listView.getItemAtPosition(position);
				etxt_issue_match_address_value.setText(key);
				etxt_issue_match_address_value.setSelection(key.length());
				myListView.setVisibility(View.GONE);
			}
		});

		// 比赛性质（友谊赛，正式赛）
		radiogroup_match
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Only the two match-type button ids change nature; any other id leaves it as
					// it was.
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						switch (arg1) {
						// (友谊赛)
						case R.id.friendshipmatch:
							nature = 0;
							break;
							// (正式赛)
						case R.id.formalmatch:
							nature = 1;
							break;

						default:
							break;
						}
					}
				});
		// 比赛形制
		radiogroup_format
		.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// Each format button maps to its player count; an unknown id leaves type unchanged.
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch (arg1) {
				// (十一人制)
				case R.id.shiyirenzhi:
					type = 11;
					break;
				// (九人制)
				case R.id.jiurenzhi:
					type = 9;
					break;
					// (八人制)
				case R.id.barenzhi:
					type = 8;
					break;
					// (七人制)
				case R.id.qirenzhi:
					type = 7;
					break;
					// (五人制)
				case R.id.wurenzhi:
					type =5;
					break;

				default:
					break;
				}
			}
		});
		// Registered after the prefill setText in this method, so filling the form on open sends
		// no search.
		etxt_issue_match_rival_team_value.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {		}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {

				// Every edit sends a new search, including the setText done when a suggestion is
				// picked. Whichever response arrives last sets the adapter. If encoding fails, the
				// raw text is sent. A typed name drops a picked team: the rival-id rule applies again.
				dsTeamId = awayTeamId;
				String name = etxt_issue_match_rival_team_value.getText().toString();
				try {
					name = URLEncoder.encode(name, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Token and user id come from SharedUtil; the query asks for up to 10000 results
				// with type=1.
				String url = ProtUtil.PATH+"search.json?"
						+ "token="+SharedUtil.getString(ModifyReleaseMatchActivity.this.getApplicationContext(), "login_token")
						+"&userid="+SharedUtil.getString(ModifyReleaseMatchActivity.this.getApplicationContext(), "user_id")
						+"&page=1&rows=10000&name="
						+name+"&type=1";
				// A failed request does nothing, so the current suggestions stay.
				httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
					@Override
					public void onSuccess(
							ResponseInfo<String> result) {

						if (! TextUtils.isEmpty(result.result)) {
							try {		
								Gson gson = new Gson();		
								// The shared list is emptied before parsing. When a response holds
								// no teams it stays empty, but the adapter is not replaced, so the
								// previous suggestions remain.
								ProtUtil.search_team_list.clear();
								SearchEntity searchEntity = gson.fromJson(result.result,SearchEntity.class);		
								if(searchEntity != null){
									if(searchEntity.data.team != null && searchEntity.data.team.size()>0){
										//加载球队列表					
										ProtUtil.search_team_list = searchEntity.data.team;
										// The teams are copied into a new list so that the next
										// response's clear() on the shared list does not empty the
										// adapter's data.
										List<SearchTeam> listsSearch = new ArrayList<SearchTeam>();
										for (int i = 0; i < ProtUtil.search_team_list.size(); i++) {

											listsSearch.add(ProtUtil.search_team_list.get(i));

										}
										NewIssueMatchInfoListItemAdapter newMatchListView = new NewIssueMatchInfoListItemAdapter(ModifyReleaseMatchActivity.this, R.layout.newissuematchinfo_listitem, listsSearch);
										etxt_issue_match_rival_team_value.setAdapter(newMatchListView);
										newMatchListView.notifyDataSetChanged();
									}					
								}
							} catch (Exception e) {
								// Any parse or null error is printed and the suggestions stay as
								// they were.
								e.printStackTrace();
							}		
						}		
					}
				});
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header and the back button both close the screen without setting a result.
		case R.id.rel_issue_match_info_header:
			finish();
			break;
		case R.id.btn_myaccountbook_header_left://返回按钮
			finish();
			break;
		case R.id.etxt_issue_match_date_value: //选择时间
			openNewIssueMatchDialog();
			break;
		case R.id.ditudaianxuan: 
			// Each tap shows or hides the recent-ground list.
			if(myListView.getVisibility() == View.VISIBLE){
				myListView.setVisibility(View.GONE);
			}else{
				myListView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.etxt_bisaixingzhi_value: //选择队服
			// Request code 1 is the one onActivityResult handles; the "modif" flag is passed to
			// the clothes screen.
			Intent intent = new Intent(this,NewAddClothesActivity.class);
			intent.putExtra("flag", "modif");
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_issue_match_ok:
			setModifyMathch();
			break;
		default:
			break;
		}
	}
	/**
	 * The switch state is only stored here; it is read when submitting and when parsing the reply.
	 */
	@Override
	public void open() {
		slideSwitchValue = 1;
	}
	@Override
	public void close()
	{
		slideSwitchValue = 0;
	}
	private void openNewIssueMatchDialog() {
		// The dialog hands back the chosen time text, which setModifyMathch later parses with the
		// pattern in strToDateLong.
		NewIssueMatchDialog brithdayDialog = new NewIssueMatchDialog(this , new CallBackInterface() {
			@Override
			public void callBackFunction(String string) {
				etxt_issue_match_date_value.setText(string);
			}
		});
		//获取Dialog的window
		Window footWindow = brithdayDialog.getWindow();
		//设置进出动画
		footWindow.setWindowAnimations(R.style.ani_dialog);
		//显示对话框
		brithdayDialog.show();
		//获取系统服务
		WindowManager m = getWindowManager();
		//获取屏幕对象
		Display d= m.getDefaultDisplay();
		//更改window属性
		WindowManager.LayoutParams p = footWindow.getAttributes();
		//设置对话框高度为屏幕高度的0.7
		p.height =(int) (d.getHeight()*0.7);
		//设置对话框宽度为屏幕宽度
		p.width =d.getWidth();
		// The size is derived from the display: a 1920-pixel-tall screen gives a height of
		// (int)(1920*0.7) = 1344, with full width, anchored to the bottom.
		p.gravity=Gravity.BOTTOM;
		footWindow.setAttributes(p);
	}
	
	//拉取历史地名
	private void getList(){
		// Asks for the team's two most recent grounds (rows=2), using the user id, token and team
		// id kept in SharedUtil.
		new GetTeamMainSite().execute(
				ProtUtil.PATH
						+"/latelyground.json?"
						+"userid="
						+SharedUtil.getString(this.getApplicationContext(), "user_id")
						+"&token="
						+SharedUtil.getString(this.getApplicationContext(), "login_token")
						+"&teamid="
						+SharedUtil.getString(getApplicationContext(), "create_team_id")
						+"&rows="
						+2
		);
	}
	
	/**
	 * Fetches JSON on a worker thread and parses it on the UI thread. An ok result fills
	 * ProtUtil.address_list from "array", any other result shows the server's "message", and a
	 * null or empty body shows a server error toast.
	 */
	class GetAddressTask  extends android.os.AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			String result=ProtUtil.getJsonString(params[0]);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			
			if (result!= null && !TextUtils.isEmpty(result)) {
				try {
					// The shared list is cleared first, so it is emptied even when the response
					// later fails to parse or has no array.
					ProtUtil.address_list.clear();
					JSONObject jsobj = new JSONObject(result);	
					if (jsobj.getString("result").equals("ok")) {	
						if(!jsobj.isNull("array") &&  jsobj.getJSONArray("array").length()>0)
						{
							JSONArray ja = jsobj.getJSONArray("array");

							for(int i=0;i<ja.length();i++)
							{
								ProtUtil.address_list.add(ja.getString(i));
							}
						}
					} else {
						Toast.makeText(ModifyReleaseMatchActivity.this.getApplicationContext(), jsobj.getString("message"),Toast.LENGTH_SHORT).show();
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}	
			} else {
				Toast.makeText(ModifyReleaseMatchActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * On an ok answer it fills myListView. The rows come from splitting
	 * ProtUtil.tIntro.getGround() on commas, not from the response's array.
	 */
	public class GetTeamMainSite extends android.os.AsyncTask<String, Void, String> {
		public GetTeamMainSite()
		{}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String result=ProtUtil.getJsonString(params[0]);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			
			if (result!= null && !TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);	
					if (jsobj.getString("result").equals("ok")) {	
						jsobj.getJSONArray("array");
						List<String> myList = new ArrayList<String>();
						// For example, a ground text "North,South" gives two rows; an empty text
						// gives one empty row.
						String[] myStringArray = ProtUtil.tIntro.getGround().split(",");
						for (int i = 0; i < myStringArray.length; i++) {
							myList.add(myStringArray[i]);
						}
						IssueMatchInfoListViewAdapter issueMatchInfoListViewAdapter = new IssueMatchInfoListViewAdapter(ModifyReleaseMatchActivity.this, myList);
						myListView.setAdapter(issueMatchInfoListViewAdapter);
						// The height has to be recomputed after the adapter is set, because it
						// depends on the new rows.
						setListViewHeight(issueMatchInfoListViewAdapter,myListView);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			} 
		}
	}
	//修改listView 所有item之和等于listview 高度
	private void setListViewHeight(IssueMatchInfoListViewAdapter issueMatchInfoListViewAdapter,ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = issueMatchInfoListViewAdapter;
		// Each row is inflated and measured with measure(0, 0), so its height comes from its
		// content alone. Example: three 40-pixel rows with a 2-pixel divider give 120 + 2*2 = 124.
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height =totalHeight+ listView.getDividerHeight() * (listAdapter.getCount() - 1);
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);
	}
	/**
	 * Builds one single-entry map per colour, from colour name to jersey resource, and orders the
	 * entries by ProtUtil.teamColor, not by the input. If blue sits before red in teamColor, the
	 * input "red,blue" yields blue then red. A name repeated in the input adds the entry again,
	 * and names not in teamColor are dropped.
	 */
	private void setMyColor(String homeColor,String guestcolor,String defaultType){
		 myAllList = new ArrayList<String>();
		 //只用主队的颜色初始化队服列表
		 	if (!TextUtils.isEmpty(homeColor)) {
		 		List<Map<String, Integer>> lists = new ArrayList<Map<String,Integer>>();
				 
				 String[] strings = convertStrToArray(homeColor);
				 int i = 0;
				 for( i =0; i< ProtUtil.teamColor.length ;i++)
				 {
					 String string = ProtUtil.teamColor[i];
					 for(String myStr:strings){
						 if(myStr.equals(string)){
				    			Map<String,Integer> map = new HashMap<String,Integer>();
				    			map.put(string, ProtUtil.teamJersey[i]);
				    			lists.add(map);
						 }
					 }
				  }

				 // When at least one colour is known, the jersey strip is shown; otherwise the
				 // colour-picking row is shown instead.
				 if (lists.size()>0) {
				    	//初始化颜色，加载数据
				    	initClothes(lists);
						// myAllList is rebuilt from the map keys, in the same order as the strip.
						myAllList.clear();
						for (i = 0; i < lists.size(); i++) {
							Map<String,Integer>  map = lists.get(i);
							for (Map.Entry<String,Integer> entry: map.entrySet()) {
								myAllList.add(entry.getKey());
							}
						}
				    	recyclerview_clothes.setVisibility(View.VISIBLE);
				    	rel_xuanzecolorrelative.setVisibility(View.GONE);
				}else{
					rel_xuanzecolorrelative.setVisibility(View.VISIBLE);
				    recyclerview_clothes.setVisibility(View.GONE);
				}
			}else{
				rel_xuanzecolorrelative.setVisibility(View.VISIBLE);
			    recyclerview_clothes.setVisibility(View.GONE);
			}
	}

	private void initClothes(List<Map<String, Integer>> lists){
		//初始化颜色，加载数据
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		// A new horizontal layout manager is set on each call; only the decoration is guarded
		// against repeats.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerview_clothes.setLayoutManager(linearLayoutManager);
		recyclerview_clothes.setHasFixedSize(true);
		int spacingInPixels = 2;
		if (!clothesSpacingAdded) {
			recyclerview_clothes.addItemDecoration(new MatchDetailsBaseActivity.SpacesItemDecoration(spacingInPixels));
			clothesSpacingAdded = true;
		}
		recyclerview_clothes.setItemAnimator(new DefaultItemAnimator());
		// The adapter gets the new list before a position is selected, so the selected index
		// refers to this list.
		releaseMatchClothesAdapter.setModifyList(lists);
		for (int i = 0; i < lists.size(); i++) {
			Map<String,Integer>  map = lists.get(i);
			for (Map.Entry<String,Integer> entry: map.entrySet()) {
				String string = entry.getKey();

				// Selection needs an exact string match with the match's colour. If several
				// entries match, the last one stays selected.
				String myMatchString = myMatch.getColor();
				if(myMatchString.equals(string)){
					//设置选中的位置
					releaseMatchClothesAdapter.setMyPosition(i);
					releaseMatchClothesAdapter.notifyDataSetChanged();
				}
			}
		}
		releaseMatchClothesAdapter.setOnItemClickLitener(new ReleaseMatchClothesAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position, ImageView imageView) {
				// A tap moves the single selected position to the tapped jersey.
				releaseMatchClothesAdapter.setMyPosition(position);
				releaseMatchClothesAdapter.notifyDataSetChanged();
			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled, and resultCode is not checked: any non-null data
		// replaces the colour list.
		switch (requestCode) {
			case 1:
				if (data != null) {
					myAllList = data.getStringArrayListExtra("list");
					String colorNames = "";
					for (int i = 0; i < myAllList.size(); i++) {
						// Joins the names with commas and then removes the trailing one:
						// ["red","blue"] gives "red,blue," and then "red,blue". An empty list
						// gives "", and setMyColor then shows the colour-picking row.
						colorNames += myAllList.get(i)+",";
					}

					if (!TextUtils.isEmpty(colorNames)) {
						colorNames=colorNames.substring(0, colorNames.length()-1).trim();
					}
					//更新Adapter
					setMyColor(colorNames,null,null);
				}
				break;
		}
		// super runs for every request code, including those not handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Checks run in a fixed order: rival name, time, ground, then jersey selection. The first one
	 * that fails shows a toast and nothing is sent.
	 */
	private void setModifyMathch(){
		//比赛名称/对手名称
		String dsName = etxt_issue_match_rival_team_value.getText().toString().trim();
		// If the rival name was changed but no suggestion was picked afterwards, rivalid becomes
		// 0. For example, the original team id 42 with a newly typed name sends 0, while a picked
		// team with id 57 sends 57.
		if(!dsName.equals(tempawayTeamName) && dsTeamId == awayTeamId){
			dsTeamId = 0;
		}
		try {
			// Encoding happens before the empty check; an empty name stays empty after encoding,
			// so the check still works.
			dsName = URLEncoder.encode(dsName, "UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(TextUtils.isEmpty(dsName)){
			Toast.makeText(this, "对手名称不能为空", Toast.LENGTH_SHORT).show();
		}else{
			String timeName = etxt_issue_match_date_value.getText().toString().trim();
			//比赛时间
			if(TextUtils.isEmpty(timeName)){
				Toast.makeText(this, "时间不能为空", Toast.LENGTH_SHORT).show();
			}else{
				// strToDateLong returns null when the text does not match its pattern, and getTime
				// then throws. The value sent is milliseconds since the epoch.
				Long myDateLong = strToDateLong(timeName).getTime();
				//比赛场地
				String addressName = etxt_issue_match_address_value.getText().toString().trim();
				if(TextUtils.isEmpty(addressName)){
					Toast.makeText(this, "比赛场地不能为空", Toast.LENGTH_SHORT).show();
				}else{
					//队服
					if(releaseMatchClothesAdapter.selectList.size() <= 0){
						Toast.makeText(this, "请选择队服", Toast.LENGTH_SHORT).show();
					}else{
						String colorNames = "";
						// The selected colours are joined with commas the same way as in
						// onActivityResult.
						for (int i = 0; i < releaseMatchClothesAdapter.selectList.size(); i++) {
							colorNames += releaseMatchClothesAdapter.selectList.get(i)+",";
						}
						if (!TextUtils.isEmpty(colorNames)) {
							colorNames=colorNames.substring(0, colorNames.length()-1).trim();
						}
						try {
							addressName = URLEncoder.encode(addressName, "UTF-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
						StringBuilder result =new StringBuilder();
							// The rival name and ground are URL-encoded; user id, token and team
							// id come straight from SharedUtil.
							result.append(ProtUtil.PATH + "modifymatch?userid=")
								.append(SharedUtil.getString(this.getApplicationContext(), "user_id"))
								.append("&token=")
								.append(SharedUtil.getString(this.getApplicationContext(), "login_token"))
								.append("&teamid=")
								.append(SharedUtil.getString(getApplicationContext(), "create_team_id"))
								.append("&matchid=")
								.append(myMatch.getMatchId())
								.append("&rivalname=")
								.append(dsName)
								.append("&rivalid=")
								.append(dsTeamId)
								.append("&groudname=")
								.append(addressName)
								.append("&starttimems=")
								.append(myDateLong)
								.append("&type=")
								.append(type)
								.append("&nature=")
								.append(nature)
								.append("&isreplycall=")
								.append(slideSwitchValue);
						//比赛备注
						String remark = etxt_issue_match_remarks_value.getText().toString();	
						try {
							remark = URLEncoder.encode(remark, "UTF-8");
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The remark is appended only when it is non-empty after encoding, so a
						// blank remark leaves the parameter out.
						if(!TextUtils.isEmpty(remark)){
							result.append("&remark=").append(remark);
						}
						//比赛颜色
						if(!TextUtils.isEmpty(colorNames)){
							result.append("&color=").append(colorNames);
						}

						String url = result.toString();
						// The request runs asynchronously; the form stays open until
						// ModifyMatchTask handles the reply.
						new ModifyMatchTask().execute(url);
					}
				}
			}	
		}
	}
	//修改比赛
	class ModifyMatchTask extends android.os.AsyncTask<String, Void, String> 
	{
		/**
		 * The dialog is created and shown as soon as the task object is built on the UI thread,
		 * before execute is called.
		 */
		private ProgressDialog progressDialog = ProgressDialog.show(ModifyReleaseMatchActivity.this, "","正在修改比赛");
		public ModifyMatchTask()
		{}
		@Override
		protected void onPreExecute() {
			progressDialog.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String result=ProtUtil.getJsonString(params[0]);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			
			if (result!= null && !TextUtils.isEmpty(result)) {
				try {
					// Any JSON error is caught below, and the dialog is still dismissed at the
					// end.
					JSONObject jsobj = new JSONObject(result);	
					if (jsobj.getString("result").equals("ok")) {	
						int matchid = 0;
						// With the switch off, the id comes from "matchid" inside the "data"
						// string; optInt gives 0 if it is missing.
						if (slideSwitchValue == 0 ) {
							String myString = jsobj.getString("data");
							JSONObject jsonObject = new JSONObject(myString);
							 matchid = jsonObject.optInt("matchid");
						}
						if (slideSwitchValue == 1 ) {
							// With the switch on, the id is read from the top-level "macthid" key.
							// getInt throws if it is absent, and then the screen does not close.
							matchid = jsobj.getInt("macthid");
						}
						// Posts MatchListLoadedEvent on the shared EventBus before returning the
						// id under "refresh" with RESULT_OK and finishing.
						EventBus.INSTANCE.post(new MatchListLoadedEvent());
						String hihtStr = "比赛修改成功！";
						Toast.makeText(ModifyReleaseMatchActivity.this, hihtStr,Toast.LENGTH_SHORT).show();	
						Intent intent = new Intent();
						intent.putExtra("refresh",matchid);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						// A non-ok answer shows the server's message and leaves the form open for
						// another try.
						String hihtStr = jsobj.getString("message");
						Toast.makeText(ModifyReleaseMatchActivity.this, hihtStr,Toast.LENGTH_SHORT).show();	
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(ModifyReleaseMatchActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
			// Runs on every path, including a null body and a caught exception.
			progressDialog.dismiss();
		}
	}
	/**
	 * 将字符串转换成日期
	 * @param strDate
	 * @return
	 */
	@Override
	public Date strToDateLong(String strDate) {
		// Parsing uses a ParsePosition, so a mismatch returns null instead of throwing, and any
		// text after the minutes is ignored.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		ParsePosition pos = new ParsePosition(0);
		return formatter.parse(strDate, pos);
	}
	
	
	/******************获取球队信息****************/	
	//获取球队信息 初始化颜色
	private void initColor(){
		// Asks for the team's info using the team id kept in SharedUtil; the reply sets up the
		// jersey strip.
		String url = ProtUtil.PATH+"teaminfo?"+"userid="+SharedUtil.getString(this, "user_id")+"&token="+SharedUtil.getString(this, "login_token")+"&teamid="+SharedUtil.getString(getApplicationContext(), "create_team_id");
		new TeamRequsetTask().execute(url);
	}
	/**
	 * This task extends com.rennorex.task.AsyncTask, not android.os.AsyncTask.
	 */
	class TeamRequsetTask extends AsyncTask<String,Void,String>{

	public TeamRequsetTask()
	{
		
	}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String result=ProtUtil.getJsonString(params[0]);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			if (result!= null && !TextUtils.isEmpty(result)) {
				try {
					// Only "homecolor" feeds setMyColor; if the key is missing, optString gives ""
					// and the colour-picking row is shown.
					JSONObject jsobj = new JSONObject(result);	
					if (jsobj.getString("result").equals("ok")) {
						String homeColor = jsobj.optString("homecolor");
						jsobj.optString("guestcolor");
						Log.v("yuan", "---homeColor--->"+homeColor);
						setMyColor(homeColor, null, null);
					} else {
						Toast.makeText(ModifyReleaseMatchActivity.this, jsobj.getString("message"),Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (ModifyReleaseMatchActivity.this!= null) {
				// A null or empty body shows the server error toast and leaves the jersey views
				// unchanged.
				Toast.makeText(ModifyReleaseMatchActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
