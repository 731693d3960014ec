/*
 * Lets the user find teams in two ways. On open, LocationTask posts the city, area and address
 * from the intent to the neararea endpoint and lists nearby teams. Typing or submitting a name
 * queries search.json instead and swaps the list's adapter and click handler for the name results.
 * Picking a region in AreaPopupWindow reports it through onChanged, and onDismiss splits that text
 * on '-' and reruns the nearby query after cancelling the running task. The region bar
 * rel_add_search_diqu is hidden while name results show, and comes back when the box empties or a
 * search finds nothing. Every list click opens LookTeamActivity2 with the team id and also stores
 * it under create_team_id.
 */
package com.rennorex.footapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.rennorex.adapter.AddSearchTeamAdapter;
import com.rennorex.adapter.AddSearchTeamsAdapter;
import com.rennorex.entity.LocationEntity;
import com.rennorex.entity.SearchEntity;
import com.rennorex.entity.SearchTeam;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.popupwindow.AreaPopupWindow;
import com.rennorex.popupwindow.AreaPopupWindow.OnPopDismissListener;
import com.rennorex.popupwindow.AreaPopupWindow.OnTextChangedListener;
import com.rennorex.util.LogUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSearchActivity extends BaseActivity implements OnClickListener,OnTextChangedListener ,OnPopDismissListener ,TextWatcher {
	private EditText etxt_add_search_input;
	private String areaText;
	private String areaid;
	private Button btn_add_search_team_header_left;
	private ListView lv_add_search_team_list;
	private EditText edit_search_diqu;
	private RelativeLayout rel_add_search_input;
	private RelativeLayout rel_add_search_diqu;
	private LocationTask locationTask;
	private HttpUtils httpUtils;
	private ProgressDialog pd;
	private LocationEntity locationEntity;
	private AreaPopupWindow areaPopupWindow;
	/**
	 * Last text submitted with the keyboard search key; it stays null until the first submit.
	 */
	String search_context = null;
	public String city;
	public String area;
	public String address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_search);
		httpUtils = new HttpUtils();
		// The location extras go unchanged into the first neararea request, and each is null if
		// the caller did not set it.
		city = getIntent().getStringExtra("city");
		area = getIntent().getStringExtra("area");
		address = getIntent().getStringExtra("address");
		// Order matters: views must be bound before listeners are attached, and the task started
		// by initData later writes into the list view.
		initView();
		addListener();
		initData();
	}
	private void initView() {
		rel_add_search_diqu    = (RelativeLayout)findViewById(R.id.rel_add_search_diqu);
		rel_add_search_input   = (RelativeLayout) findViewById(R.id.rel_add_search_input);
		btn_add_search_team_header_left  = (Button)findViewById(R.id.btn_add_search_team_header_left);
		etxt_add_search_input  = (EditText)findViewById(R.id.etxt_add_search_input);
		// This log runs at view setup, before anything is typed, so the name part of the logged
		// URL shows the initial null.
		Log.i("url", ProtUtil.PATH+"search.json?token=***&userid="+SharedUtil.getString(getApplicationContext(), "user_id")+"&page=1&rows=10000&name="+search_context+"&type=1");
		etxt_add_search_input.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search key triggers a query, and returning false below still lets the
				// editor do its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search_context = etxt_add_search_input.getText().toString().trim();
					etxt_add_search_input.setSelection(etxt_add_search_input.getText().toString().length());
					//隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			        if (imm.isActive()) {
			            // toggleSoftInput flips the keyboard state, so while the keyboard is
			            // showing this hides it.
			            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			        }
			        // Both callbacks below dismiss this dialog, guarded by the isShowing check.
			        pd = createProgressDialog(AddSearchActivity.this, "正在查询...", false);
					LogUtil.d("pmk", "start----"+System.currentTimeMillis());
					 // rows=10000 asks for every match in one page. The name is URL-encoded.
					 httpUtils.send(HttpRequest.HttpMethod.POST, ProtUtil.PATH+"search.json?token="+SharedUtil.getString(getApplicationContext(), "login_token")+"&userid="+SharedUtil.getString(getApplicationContext(), "user_id")+"&page=1&rows=10000&name="+encodeName(search_context)+"&type=1",
					new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0, String arg1) {
									Toast.makeText(getApplicationContext(), "网络故障！", Toast.LENGTH_SHORT).show();
									if (pd != null && pd.isShowing()) {
										LogUtil.d("pmk", "start----"+System.currentTimeMillis()+"----error");
										pd.dismiss();
									}
								}
								@Override
								public void onSuccess(ResponseInfo<String> result) {
									if (!TextUtils.isEmpty(result.result)) {
									try {
										
										Gson gson = new Gson();
										// The shared list is cleared before parsing, so a response
										// with no teams leaves it empty and the list view is
										// blanked below.
										ProtUtil.search_team_list.clear();
										SearchEntity searchEntity = gson.fromJson(result.result, SearchEntity.class);
										if (searchEntity != null) {
											// When teams come back the shared list is replaced by
											// the parsed one; otherwise message 101 is queued to
											// bring back the region bar and a toast reports no
											// result.
											if (searchEntity.data.team!=null&&searchEntity.data.team.size()>0) {
											 ProtUtil.search_team_list = searchEntity.data.team;
											}else {
												LogUtil.d("pmk", "什么鬼");
												mHandler.sendEmptyMessage(101);
												ToastUtils.show(AddSearchActivity.this, "查询结果不存在");
											}
											
										}
										// This hides the bar at once, but the queued 101 message
										// runs afterwards on the main thread, so after an empty
										// search the bar ends up visible again.
										rel_add_search_diqu.setVisibility(View.GONE);
										if (ProtUtil.search_team_list.size()>0) {
											lv_add_search_team_list.setAdapter(null);
											lv_add_search_team_list.setAdapter(new AddSearchTeamsAdapter(ProtUtil.search_team_list, AddSearchActivity.this));
										// Item positions index ProtUtil.search_team_list, the same
										// list the adapter draws, so rows and ids line up while
										// that list is unchanged.
										lv_add_search_team_list.setOnItemClickListener(new OnItemClickListener() {

											@Override
											public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
												Intent inte = new Intent(AddSearchActivity.this, LookTeamActivity2.class);
												inte.putExtra("teamid", ProtUtil.search_team_list.get(position).teamid);
												SharedUtil.putString(getApplicationContext(), "create_team_id", ""+ProtUtil.search_team_list.get(position).teamid);
												startActivity(inte);
											}
										});
										}else {
											lv_add_search_team_list.setAdapter(null);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									}
									// Runs whether parsing succeeded or threw, so each success
									// callback closes the dialog.
									if (pd != null && pd.isShowing()) {
										LogUtil.d("pmk", "start----"+System.currentTimeMillis()+"----success");
										pd.dismiss();
									}
								}
							});
				}
				return false;
			}
		});
		edit_search_diqu       = (EditText)findViewById(R.id.edit_search_diqu);
		lv_add_search_team_list= (ListView)findViewById(R.id.lv_add_search_team_list);
	}
	private void addListener() {
		btn_add_search_team_header_left.setOnClickListener(this);
		rel_add_search_diqu.setOnClickListener(this);
		rel_add_search_input.setOnClickListener(this);
		edit_search_diqu.setOnClickListener(this);
		etxt_add_search_input.addTextChangedListener(this);
		// Default handler for the nearby list; it reads locationEntity, which LocationTask fills,
		// and is replaced each time a result adapter is installed.
		lv_add_search_team_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent inte = new Intent(AddSearchActivity.this, LookTeamActivity2.class);
				inte.putExtra("teamid", locationEntity.data.team.get(position).teamid);
				SharedUtil.putString(getApplicationContext(), "create_team_id", ""+locationEntity.data.team.get(position).teamid);
				startActivity(inte);
			}
		});
	}
	/**
	 * First nearby query: page 1 with 10 rows, sent without the province and areaid that the
	 * region query in onDismiss adds.
	 */
	private void initData() {
		Map<String, String> map = new HashMap<String,String>();
		map.put("userid", SharedUtil.getString(getApplicationContext(), "user_id"));
		map.put("token", SharedUtil.getString(getApplicationContext(), "login_token"));
		map.put("city", city);
		map.put("area", area);
		map.put("address", address);
		map.put("page", "1");
		map.put("rows", "10");
		locationTask = new LocationTask();
		// The URL and map travel as two Object parameters and are cast back in doInBackground.
		locationTask.execute(ProtUtil.PATH+"neararea",map);
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_search_team_header_left:
			finish();
			break;
		case R.id.rel_add_search_input:
			etxt_add_search_input.requestFocus();
			break;
		case R.id.rel_add_search_diqu:
		case R.id.edit_search_diqu: {
			// The popup is built once with the region text at that moment and reused on later
			// taps.
			if (areaPopupWindow == null) {
				areaPopupWindow = new AreaPopupWindow(this,
						edit_search_diqu.getText().toString(), this, this);
			}
			areaPopupWindow.show();
		}
			break;
		}
	}
	/**
	 * 位置信息输入框事件
	 */
	@Override
	public void onChanged(String id, String name, String text) {
		// Only stores the picked region; the query runs when the popup closes, in onDismiss.
		areaText = text;
		areaid = id;
		edit_search_diqu.setText(text);
	}
	/**
	 * 位置弹出框消失后
	 */
	@Override
	public void onDismiss() {
		LogUtil.d("pmk", "areaText-------"+areaText);
		LogUtil.d("pmk", "areaid---------"+areaid);
		// The region text is read as province-city-area plus an optional address: 'A-B-C-D' gives
		// province A, city B, area C and address D, while 'A-B-C' sends an empty address.
		String[]cityString = areaText.split("-");
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", SharedUtil.getString(getApplicationContext(), "user_id"));
		map.put("token", SharedUtil.getString(getApplicationContext(), "login_token"));
		map.put("province", cityString[0]);
		map.put("city", cityString[1]);
		map.put("area", cityString[2]);
		if (cityString.length>3) {
			map.put("address", cityString[3]);
		} else if (cityString.length>2) {
			map.put("address", "");
		}
		LogUtil.d("pmk", "areaid========="+areaid);
		map.put("areaid", areaid);
		map.put("page", "1");
		map.put("rows", "10");
		// A cancelled AsyncTask skips onPostExecute, so an earlier nearby request still running
		// cannot overwrite this region's list.
		locationTask.cancel(true);
		locationTask = new LocationTask();
		LogUtil.d("pmk", "locationTask--------"+ProtUtil.PATH+"neararea");
		locationTask.execute(ProtUtil.PATH+"neararea", map);
	}

	/**
	 * Created on the main thread, so messages run there; 101 shows the region bar again after a
	 * keyboard search with no teams.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 101:
				rel_add_search_diqu.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	/**
	 * 三个接口都是实现TextWatcher的方法
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing the box only brings the region bar back; the current list stays as it is.
		if (TextUtils.isEmpty(s)) {
			rel_add_search_diqu.setVisibility(View.VISIBLE);
		}else {
			// Each keystroke starts a new SearchTask for up to 100 rows; none is cancelled, so
			// whichever finishes last sets the list.
			new SearchTask().execute(new String[] { ProtUtil.PATH
					+ "search.json?token="
					+ SharedUtil.getString(getApplicationContext(), "login_token")
					+ "&userid="
					+ SharedUtil.getString(getApplicationContext(), "user_id")
					+ "&page=1&rows=100&name=" + encodeName(s.toString()) + "&type=1" });
		}
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	/**
	 * Encodes the name as UTF-8 for the query string, so 'a b' becomes 'a+b' and non-ASCII text is
	 * percent-escaped; on the encoding exception it falls back to the raw name.
	 */
	private static String encodeName(String name) {
		try {
			return URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return name;
		}
	}
	
	/**
	 * Fetches the URL off the main thread through ProtUtil.getJsonString and shows the teams in
	 * onPostExecute; an empty body is reported as a network fault.
	 */
	class SearchTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			return	ProtUtil.getJsonString(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					Gson gson = new Gson();
					SearchEntity searchEntity = gson.fromJson(result, SearchEntity.class);
					if (searchEntity != null) {
						// Item clicks use this local list captured by the listener, not the shared
						// list that the keyboard search fills.
						final List<SearchTeam> searchTeam = searchEntity.getData().getTeam();
						rel_add_search_diqu.setVisibility(View.GONE);
						if (searchTeam!=null&&searchTeam.size() > 0) {
							rel_add_search_diqu.setVisibility(View.GONE);
							AddSearchTeamsAdapter astAdapter = new AddSearchTeamsAdapter(searchTeam, AddSearchActivity.this);
							lv_add_search_team_list.setAdapter(astAdapter);
							lv_add_search_team_list.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent inte = new Intent(AddSearchActivity.this, LookTeamActivity2.class);
									inte.putExtra("teamid", searchTeam.get(position).teamid);
									SharedUtil.putString(getApplicationContext(), "create_team_id", ""+searchTeam.get(position).teamid);
									startActivity(inte);
								}
							});
						}else {
							// No teams matched, so the region bar comes back and the previous list
							// stays.
							LogUtil.d("pmk", "你特么在逗我 ！");
							rel_add_search_diqu.setVisibility(View.VISIBLE);
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				Toast.makeText(getApplicationContext(), "网络故障！！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Posts the map to the URL in the background; any exception gives a null result, which
	 * onPostExecute reports as empty data.
	 */
	class LocationTask extends AsyncTask<Object, Integer, String>{
		@Override
		protected String doInBackground(Object... params) {
			String result = null;
			try {
				 result = ProtUtil.Post((String)params[0], (Map)params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			LogUtil.d("pmk", "result----------"+result);
			if (result!=null&&!TextUtils.isEmpty(result)) {
				try {
					JSONObject obj = JSONObject.parseObject(result);
					String result_string = obj.getString("result");
					// fastjson reads only the result field as a gate; the full body is then parsed
					// again with Gson into LocationEntity.
					if (result_string.equals("ok")) {
						Gson gson = new Gson();
						locationEntity = gson.fromJson(result, LocationEntity.class);
						if (locationEntity != null && "ok".equals(locationEntity.result)) {
							lv_add_search_team_list.setAdapter(null);
							// The nearby list uses AddSearchTeamAdapter, while name results use
							// AddSearchTeamsAdapter.
							lv_add_search_team_list.setAdapter(new AddSearchTeamAdapter(locationEntity.data.team, AddSearchActivity.this));
							lv_add_search_team_list.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
									Intent inte = new Intent(AddSearchActivity.this, LookTeamActivity2.class);
									inte.putExtra("teamid", locationEntity.data.team.get(position).teamid);
									SharedUtil.putString(getApplicationContext(), "create_team_id", ""+locationEntity.data.team.get(position).teamid);
									startActivity(inte);
								}
							});
							// Writes the server's region back into the region box, joined with '-'
							// in the same form that onDismiss splits.
							edit_search_diqu.setText(locationEntity.provincename+"-"+locationEntity.cityname+"-"+locationEntity.areaname+"-"+locationEntity.zonename);
						}
					}else {
						ToastUtils.show(getApplicationContext(), "地址查询失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				ShowToastUtil.ShowMsg(AddSearchActivity.this, "数据为空");
			}
		}
	}

}
