/*
 * Collects the three inputs for a new match (opponent, kickoff time and venue) and passes them to
 * NewIssueMatchPropertyActivity. onCreate finds the views and sets the home team name from
 * SharedUtil. It then starts two background loads: recent grounds for the team go into myListView,
 * and all grounds become suggestions for the address field. Each edit of the opponent field posts
 * a team search and replaces that field's suggestion adapter. The time arrives as text from
 * NewIssueMatchDialog and is parsed to epoch milliseconds when "next" is pressed. Responses
 * overwrite the shared lists ProtUtil.search_team_list and ProtUtil.address_list.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.adapter.IssueMatchAddressAdapter;
import com.rennorex.adapter.IssueMatchInfoListViewAdapter;
import com.rennorex.adapter.NewIssueMatchInfoListItemAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.SearchEntity;
import com.rennorex.entity.SearchTeam;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.NewIssueMatchDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Silences the lint warning for the SimpleDateFormat in strToDateLong, which is built without an
 * explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class NewIssueMatchInfoActivity extends BaseActivity implements
		View.OnClickListener {
	
	private Button btn_issue_match_info_header_left;
	// 下一步
	private Button btn_issue_match_next;
	// 发起比赛界面主队值
	private TextView txt_issue_match_main_team_value;
	// 发起比赛界面客队值
	private AutoCompleteTextView etxt_issue_match_rival_team_value;
	// 发起比赛界面时期值
	private TextView etxt_issue_match_date_value;
	// 发起比赛界面地点值
	private AutoCompleteTextView etxt_issue_match_address_value;
	// 地址点选提示
	private TextView ditudaianxuan;
	// 历史地点
	private ListView myListView;
	
	/**
	 * One HttpUtils instance sends every opponent search. It is created in onCreate before init(),
	 * so the rival TextWatcher always finds it set.
	 */
	private HttpUtils httpUtils;
	
	//对手ID
	private int dsTeamId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newissue_match_info);
		App.register_activity.add(this);
		httpUtils = new HttpUtils();
		// initView must run first, because init() attaches listeners to the fields it looks up.
		initView();
		init();
		getList();
		// rows=1000000 requests every ground in a single page.
		new GetAddressTask().execute(ProtUtil.PATH+"searchground?page=1&rows=1000000");
	}

	private void initView() {
		btn_issue_match_info_header_left = (Button) findViewById(R.id.btn_issue_match_info_header_left);
		btn_issue_match_next = (Button) findViewById(R.id.btn_issue_match_next);
		txt_issue_match_main_team_value = (TextView) findViewById(R.id.txt_issue_match_main_team_value);
		etxt_issue_match_rival_team_value = (AutoCompleteTextView) findViewById(R.id.etxt_issue_match_rival_team_value);
		etxt_issue_match_date_value = (TextView) findViewById(R.id.etxt_issue_match_date_value);
		etxt_issue_match_address_value = (AutoCompleteTextView) findViewById(R.id.etxt_issue_match_address_value);
		ditudaianxuan = (TextView) findViewById(R.id.ditudaianxuan);
		myListView = (ListView) findViewById(R.id.myListView);

		btn_issue_match_info_header_left.setOnClickListener(this);
		etxt_issue_match_date_value.setOnClickListener(this);
		btn_issue_match_next.setOnClickListener(this);

	}

	private void init() {
		// 获取主队队名
		txt_issue_match_main_team_value.setText(SharedUtil
				.getString(this, "current_team_name"));
		
		
		etxt_issue_match_rival_team_value.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final SearchTeam searchTeam = (SearchTeam) parent.getItemAtPosition(position);
				// Only picking a suggestion sets the opponent id. Later typing clears it.
				// Setting the text fires the rival field's TextWatcher, which sends one more
				// search for the chosen name.
				etxt_issue_match_rival_team_value.setText(searchTeam.getName());
				// This assignment must come after setText. The rival TextWatcher run by setText
				// resets dsTeamId to 0, so swapping the two lines would lose the picked id.
				dsTeamId = searchTeam.getTeamid();
			}
			
		});
		// 比赛地点获取焦点时
		etxt_issue_match_address_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The "地址点选" hint is blanked while the address field has focus and comes back when
				// focus leaves.
				if (hasFocus) {
					ditudaianxuan.setText("");
				} else {
					ditudaianxuan.setText("地址点选");
				}

			}
		});
		// 点击地址时
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ListView listView = (ListView) parent;
				String string = (String) listView.getItemAtPosition(position);
				etxt_issue_match_address_value.setText(string);
				// Puts the cursor after the picked text. The setText above also makes the address
				// watcher hide the list, and the next line hides it again explicitly.
				etxt_issue_match_address_value.setSelection(string.length());
				myListView.setVisibility(View.GONE);
			}
		});
		// 当地址输入框内容改变的时候调用
		etxt_issue_match_address_value.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The recent-grounds list shows only while the address field is empty. Typing one
				// character hides it, and clearing the field shows it again.
				if(s.length()>0){
					myListView.setVisibility(View.GONE);
				}else{
					myListView.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// 获取对手值
		etxt_issue_match_rival_team_value.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit clears the opponent id, including the setText made by a suggestion
				// click. That click handler therefore sets the id again afterwards.
				dsTeamId = 0;
				// Only the typed name is URL-encoded. A request goes out on every change, so
				// typing "abc" sends three searches.
				String url = ProtUtil.PATH + "search.json?token="
						+ SharedUtil.getString(
								getApplicationContext(), "login_token")
						+ "&userid="
						+ SharedUtil.getString(
								getApplicationContext(), "user_id")
						+ "&page=1&rows=10000&name="
						+ Uri.encode(etxt_issue_match_rival_team_value.getText().toString())
						+ "&type=1";
				httpUtils.send(HttpRequest.HttpMethod.POST, url,
						new RequestCallBack<String>() {

							// A failed search does nothing, so the earlier suggestions stay in the
							// dropdown.
							@Override
							public void onFailure(HttpException arg0, String arg1) {

							}

							@Override
							public void onSuccess(ResponseInfo<String> result) {
								if (!TextUtils.isEmpty(result.result)) {
									try {
										Gson gson = new Gson();
										// The shared list is cleared before parsing. A response
										// with no teams, or one that fails to parse, leaves it
										// empty while the field keeps its previous adapter.
										ProtUtil.search_team_list.clear();
										SearchEntity searchEntity = gson.fromJson(
												result.result,
												SearchEntity.class);
										if (searchEntity != null&&searchEntity.data.team!=null && searchEntity.data.team.size() > 0) {
											
											ProtUtil.search_team_list = searchEntity.data.team;
											// The adapter gets its own copy of the results rather
											// than the shared ProtUtil list.
											List<SearchTeam> listsSearch = new ArrayList<SearchTeam>();
											for(int i = 0;i<ProtUtil.search_team_list.size(); i++){
												listsSearch.add(ProtUtil.search_team_list.get(i));
											}
											NewIssueMatchInfoListItemAdapter newMatchListView = new NewIssueMatchInfoListItemAdapter(NewIssueMatchInfoActivity.this, 
													R.layout.newissuematchinfo_listitem, listsSearch);
											// A new adapter is attached for each successful
											// response and replaces the one from the previous
											// search.
											etxt_issue_match_rival_team_value.setAdapter(newMatchListView);
											newMatchListView.notifyDataSetChanged();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
			}
		});

	}

	private void getList(){
		GetTeamMainSite AsyncTask = new GetTeamMainSite();
		// Requests up to two recent grounds (rows=2) for the team stored as "create_team_id". The
		// results are shown in myListView by GetTeamMainSite.
		AsyncTask.execute(ProtUtil.PATH+"/latelyground.json?userid="+ SharedUtil
				.getString(getApplicationContext(), "user_id")+"&token="+
				SharedUtil.getString(getApplicationContext(), "login_token")+"&teamid="+
				SharedUtil.getString(getApplicationContext(), "create_team_id")+"&rows=2");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 添加日期
		case R.id.etxt_issue_match_date_value:
			openNewIssueMatchDialog();
			break;
		// 返回按钮
		case R.id.btn_issue_match_info_header_left:
			finish();
			break;
		// 下一步
		case R.id.btn_issue_match_next:
			// Fields are checked in order: opponent, then time, then venue. Only the first empty
			// one produces a notification, and no activity is started.
			String dsName = etxt_issue_match_rival_team_value.getText().toString().trim();
			String timeName = etxt_issue_match_date_value.getText().toString().trim();
			String addressName = etxt_issue_match_address_value.getText().toString().trim();
			String hihtStr = "";
			if (!TextUtils.isEmpty(dsName)) {
				if (!TextUtils.isEmpty(timeName)) {
					if (!TextUtils.isEmpty(addressName)) {
						// The time text is converted to epoch milliseconds and sent as a long in
						// the "timeName" extra.
						Long myDateLong =strToDateLong(timeName).getTime();
						Intent inte=new Intent(this,NewIssueMatchPropertyActivity.class);
						inte.putExtra("dsName", dsName);
						inte.putExtra("dsTeamId", dsTeamId);
						inte.putExtra("timeName", myDateLong);
						inte.putExtra("addressName", addressName);
						startActivity(inte);
					} else {
						hihtStr = "请输入比赛场地";
						showNotification(hihtStr);
					}
				} else {
					hihtStr = "请输入比赛时间";
					showNotification(hihtStr);
				}
			} else {
				hihtStr = "请输入对手名称";
				showNotification(hihtStr);
			}


			break;
		}
	}
	//转换时间为Date类型
	@Override
	public Date strToDateLong(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		ParsePosition pos = new ParsePosition(0);
		return formatter.parse(strDate, pos);		
	}
	
	
	/**
	 * The dialog's callback writes the picked time string into the date field, which "next" later
	 * parses with strToDateLong. The window is resized after show() to full screen width and 0.7
	 * of screen height, anchored at the bottom. For example, on a 1920-pixel-high display it is
	 * 1344 pixels tall.
	 */
	private void openNewIssueMatchDialog() {
		NewIssueMatchDialog brithdayDialog = new NewIssueMatchDialog(this,
				new CallBackInterface() {
					@Override
					public void callBackFunction(String string) {
						etxt_issue_match_date_value.setText(string);
					}
				});
		Window footWindow = brithdayDialog.getWindow();
		footWindow.setWindowAnimations(R.style.ani_dialog);
		brithdayDialog.show();
		// 设置dialog的大小为手机的宽*高
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = footWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		p.gravity = Gravity.BOTTOM;
		footWindow.setAttributes(p);
	}

	private void showNotification(String hihtString) {
		// The message slides in from the top inside the layout view R.id.mLyout.
		NiftyNotificationView.build(this, hihtString,
				Effects.slideOnTop, R.id.mLyout).show();

	}
	
	/**
	 * Fetches all grounds off the UI thread and fills ProtUtil.address_list in onPostExecute. When
	 * "result" is "ok", the address adapter is set even if "array" is missing or empty. Any other
	 * result shows the server's "message" in a toast. An empty response shows "服务器异常".
	 */
	class GetAddressTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					// Clearing happens before the JSON is parsed, so a malformed response leaves
					// the address list empty.
					ProtUtil.address_list.clear(); 
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						if (!jsobj.isNull("array")
								&& jsobj.getJSONArray("array").length() > 0) {
	
							JSONArray ja = jsobj
									.getJSONArray("array");
	
							for (int i = 0; i < ja.length(); i++) {
								ProtUtil.address_list
										.add(ja.getString(i));
							}
						}
						// The adapter is given the shared ProtUtil.address_list itself rather than
						// a copy.
						IssueMatchAddressAdapter issueAdapter = new IssueMatchAddressAdapter(NewIssueMatchInfoActivity.this, R.layout.issuemathchaddressadapter, ProtUtil.address_list);
						etxt_issue_match_address_value.setAdapter(issueAdapter);
					} else {
						Toast.makeText(getApplicationContext(),
								jsobj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace(); 
				}
			} else {
				Toast.makeText(NewIssueMatchInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Loads recent grounds for myListView. Failures are silent: an empty response, a non-"ok"
	 * result or a missing "array" key (getJSONArray throws and the exception is caught) all leave
	 * the list without an adapter.
	 */
	public class GetTeamMainSite extends AsyncTask<String, Void, String> {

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

						// The JSON strings are copied into a fresh list for
						// IssueMatchInfoListViewAdapter. A row click puts that item's string into
						// the address field.
						JSONArray myJSonArray = jsobj.getJSONArray("array");
						List<String> myList = new ArrayList<String>();
						for (int i = 0; i < myJSonArray.length(); i++) {
							myList.add(myJSonArray.getString(i));
						}
						IssueMatchInfoListViewAdapter issueMatchInfoListViewAdapter = new IssueMatchInfoListViewAdapter(
								NewIssueMatchInfoActivity.this, myList);
						myListView.setAdapter(issueMatchInfoListViewAdapter);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
