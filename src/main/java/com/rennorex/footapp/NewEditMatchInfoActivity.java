/*
 * Collects the opponent, kick-off time and ground for a match and passes them on to
 * NewEditMatchPropertyActivity. On creation it prefills the fields from an optional "match" extra
 * and starts two loads: recent grounds for the user's team, shown in a list under the ground
 * field, and all grounds, which feed that field's autocomplete. Each edit of the opponent field
 * clears dsTeamId and sends a team search whose results become that field's dropdown. Picking a
 * suggestion restores the team id. The time comes from a bottom-docked dialog through
 * dayCallBackInterface. The next button checks the three fields in order before launching the
 * following screen; ProtUtil's static lists hold the ground and team results shared with other
 * code.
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
import com.rennorex.entity.Match;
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
 * Covers the SimpleDateFormat in strToDateLong, which is built without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class NewEditMatchInfoActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_issueedit_matchinfo_header_left;
	private Button btn_issueedit_matchinfo_next;

	private TextView txt_issueedit_matchinfo_main_team_value;
	private AutoCompleteTextView etxt_issueedit_matchinfo_rival_team_value;
	private TextView etxt_issueedit_matchinfo_date_value;
	private AutoCompleteTextView etxt_issueedit_matchinfo_address_value;
	private TextView ditudaianxuan;
	/**
	 * Stays 0 unless a match was passed in or a team is picked from the dropdown. Typing a rival
	 * name by hand resets it to 0.
	 */
	private int dsTeamId = 0;
	private ListView myListView;
	private HttpUtils httpUtils;
	private Match mMatch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newissueedit_matchinfo);
		App.register_activity.add(this);
		httpUtils = new HttpUtils();
		initView();
		// init must run after initView because it writes into and attaches listeners to the views
		// initView looks up; otherwise those fields would still be null.
		init();
		getList();
		// A page size of 1000000 in one page asks for the whole ground list at once for the
		// autocomplete.
		new GetAddressTask().execute(new String[] { ProtUtil.PATH + "searchground?page=1&rows=1000000" });

	}

	private void initView() {

		btn_issueedit_matchinfo_header_left = (Button) this.findViewById(R.id.btn_issueedit_matchinfo_header_left);
		btn_issueedit_matchinfo_next = (Button) this.findViewById(R.id.btn_issueedit_matchinfo_next);

		txt_issueedit_matchinfo_main_team_value = (TextView) this
				.findViewById(R.id.txt_issueedit_matchinfo_main_team_value);

		etxt_issueedit_matchinfo_rival_team_value = (AutoCompleteTextView) this
				.findViewById(R.id.etxt_issueedit_matchinfo_rival_team_value);
		etxt_issueedit_matchinfo_date_value = (TextView) this.findViewById(R.id.etxt_issueedit_matchinfo_date_value);
		etxt_issueedit_matchinfo_address_value = (AutoCompleteTextView) this
				.findViewById(R.id.etxt_issueedit_matchinfo_address_value);
		ditudaianxuan = (TextView) this.findViewById(R.id.ditudaianxuan);
		myListView = (ListView) this.findViewById(R.id.myListView);

		btn_issueedit_matchinfo_header_left.setOnClickListener(this);
		etxt_issueedit_matchinfo_date_value.setOnClickListener(this);
		btn_issueedit_matchinfo_next.setOnClickListener(this);
	}

	private void init() {
		// The extra is absent when creating a new match, so mMatch stays null, the fields stay
		// empty, and null is still forwarded on next.
		mMatch = (Match) getIntent().getSerializableExtra("match");
		if (mMatch != null) {
			txt_issueedit_matchinfo_main_team_value.setText(mMatch.homeName);
			// These prefills run before the rival TextWatcher is attached further down, so the
			// prefilled away id is not reset to 0 and no search fires at startup.
			dsTeamId = mMatch.getAwayId();
			etxt_issueedit_matchinfo_rival_team_value.setText(mMatch.awayName);
			etxt_issueedit_matchinfo_address_value.setText(mMatch.ground);
			etxt_issueedit_matchinfo_date_value.setText(mMatch.startTime);
		}

		etxt_issueedit_matchinfo_rival_team_value.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchTeam searchTeam = (SearchTeam) parent.getItemAtPosition(position);
				// setText runs the rival TextWatcher synchronously, which zeroes dsTeamId and
				// starts a new search; assigning the id on the next line afterwards is what keeps
				// the picked team's id.
				etxt_issueedit_matchinfo_rival_team_value.setText(searchTeam.getName());
				dsTeamId = searchTeam.getTeamid();
			}
		});
		etxt_issueedit_matchinfo_address_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The map-pick label is blanked while the ground field has focus and restored
					// when focus leaves.
					ditudaianxuan.setText("");
				} else {
					ditudaianxuan.setText("地址点选");
				}

			}
		});
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The parent is myListView itself, whose items are the ground-name strings loaded
				// by GetTeamMainSite.
				ListView searchEntity = (ListView) parent;
				String item = (String) searchEntity.getItemAtPosition(position);
				// This setText also triggers the ground watcher below, which hides the list
				// because the text is now non-empty.
				etxt_issueedit_matchinfo_address_value.setText(item);
				// Puts the cursor after the inserted ground name so typing continues at the end.
				etxt_issueedit_matchinfo_address_value.setSelection(item.length());
				myListView.setVisibility(View.GONE);
			}
		});
		etxt_issueedit_matchinfo_address_value.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The recent-grounds list is visible only while the ground field is empty, e.g.
				// after the user deletes all of its text.
				if (s.length() > 0) {
					myListView.setVisibility(View.GONE);
				} else {

					myListView.setVisibility(View.VISIBLE);

				}
			}
		});
		etxt_issueedit_matchinfo_rival_team_value.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Every change, including ones made by code, clears the id, so a hand-typed
				// opponent goes on with id 0.
				dsTeamId = 0;
				// The typed name is URL-encoded with Uri.encode, and the user id and token come
				// from SharedUtil; one POST is sent per text change.
				String url = ProtUtil.PATH + "search.json?" + "token=" + SharedUtil.getString(NewEditMatchInfoActivity.this.getApplicationContext(), "login_token") + "&userid=" + SharedUtil.getString(NewEditMatchInfoActivity.this.getApplicationContext(), "user_id") + "&page=1&rows=10000&name=" + Uri.encode(etxt_issueedit_matchinfo_rival_team_value.getText().toString()) + "&type=1";
				httpUtils.send(HttpRequest.HttpMethod.POST, url,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0, String arg1) {

							}

							@Override
							public void onSuccess(ResponseInfo<String> result) {
								if (!TextUtils.isEmpty(result.result)) {
									try {
										Gson gson = new Gson();
										// The shared list is cleared before parsing; if parsing
										// throws or no teams come back it stays empty, while the
										// field keeps its old adapter.
										ProtUtil.search_team_list.clear();
										SearchEntity searchEntity = gson.fromJson(result.result,
												SearchEntity.class);

										if (searchEntity != null) {
											if (searchEntity.data.team != null && searchEntity.data.team.size() > 0) {
												// The shared list is replaced by the parsed list,
												// and listsSearch is a separate copy of it that the
												// new adapter holds.
												ProtUtil.search_team_list = searchEntity.data.team;
												List<SearchTeam> listsSearch = new ArrayList<>();
												for (int i = 0; i < ProtUtil.search_team_list.size(); i++) {
													listsSearch.add(ProtUtil.search_team_list.get(i));
												}
												NewIssueMatchInfoListItemAdapter newMatchListView = new NewIssueMatchInfoListItemAdapter(
														NewEditMatchInfoActivity.this,
														R.layout.newissuematchinfo_listitem, listsSearch);
												etxt_issueedit_matchinfo_rival_team_value.setAdapter(newMatchListView);
												newMatchListView.notifyDataSetChanged();
											}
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

	private void getList() {
		// rows=2 limits the request to the two most recent grounds of the team id stored under
		// create_team_id.
		new GetTeamMainSite().execute(new String[] { ProtUtil.PATH + "/latelyground.json?userid="
				+ SharedUtil.getString(NewEditMatchInfoActivity.this.getApplicationContext(), "user_id")
				+ "&token="
				+ SharedUtil.getString(NewEditMatchInfoActivity.this.getApplicationContext(), "login_token") + "&teamid="
				+ SharedUtil.getString(NewEditMatchInfoActivity.this.getApplicationContext(), "create_team_id") + "&rows=2" });

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_issueedit_matchinfo_header_left:
			finish();
			break;
		case R.id.btn_issueedit_matchinfo_next:

			// All three values are trimmed, so whitespace-only input counts as empty; the first
			// empty field in the order opponent, time, ground gets a notification.
			String dsName = etxt_issueedit_matchinfo_rival_team_value.getText().toString().trim();
			String timeName = etxt_issueedit_matchinfo_date_value.getText().toString().trim();
			String addressName = etxt_issueedit_matchinfo_address_value.getText().toString().trim();
			String hihtStr;
			if (!TextUtils.isEmpty(dsName)) {
				if (!TextUtils.isEmpty(timeName)) {
					if (!TextUtils.isEmpty(addressName)) {
						// The date text is parsed with the yyyy-MM-dd HH:mm pattern and sent
						// onward as epoch milliseconds in a long under "timeName".
						Long myDateLong = strToDateLong(timeName).getTime();
						Intent inte = new Intent(NewEditMatchInfoActivity.this, NewEditMatchPropertyActivity.class);
						inte.putExtra("dsName", dsName);
						// Zero here means no team was chosen from the dropdown and none came from
						// the passed match.
						inte.putExtra("dsTeamId", dsTeamId);
						inte.putExtra("timeName", myDateLong);
						inte.putExtra("addressName", addressName);

						inte.putExtra("match", mMatch);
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
		case R.id.etxt_issueedit_matchinfo_date_value:
			openNewIssueMatchDialog();
			break;

		}

	}

	@Override
	public Date strToDateLong(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		ParsePosition pos = new ParsePosition(0);
		return formatter.parse(strDate, pos);
	}

	/**
	 * Receives a string from NewIssueMatchDialog and shows it in the date field; the next button
	 * later parses that text with strToDateLong.
	 */
	private CallBackInterface dayCallBackInterface = new CallBackInterface() {

		@Override
		public void callBackFunction(String string) {
			etxt_issueedit_matchinfo_date_value.setText(string);
		}
	};

	private void openNewIssueMatchDialog() {
		// The window attributes are changed after show(); e.g. on a 1920 px tall display the
		// dialog becomes 1344 px high, full width, docked to the bottom.
		NewIssueMatchDialog brithdayDialog = new NewIssueMatchDialog(this, dayCallBackInterface);
		Window footWindow = brithdayDialog.getWindow();
		footWindow.setWindowAnimations(R.style.ani_dialog);
		brithdayDialog.show();

		WindowManager m = this.getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

		WindowManager.LayoutParams p = footWindow.getAttributes(); // 获取对话框当前的参数值

		p.height = (int) (d.getHeight() * 0.7);
		p.width = d.getWidth(); // 宽度设置为屏幕

		p.gravity = Gravity.BOTTOM;
		footWindow.setAttributes(p); // 设置生效
	}

	private void showNotification(String hihtString) {
		// The notification slides in from the top inside the view with id mLyout.
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop, R.id.mLyout) // parent
				.show();

	}

	/**
	 * Downloads the ground list on a background thread; onPostExecute runs on the main thread,
	 * where touching the views is allowed.
	 */
	class GetAddressTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsobj;
			if (!TextUtils.isEmpty(result)) {
				try {
					// The shared address list is cleared before refilling, and the adapter is set
					// even when the array is empty or null.
					ProtUtil.address_list.clear();
					jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						if (!jsobj.isNull("array") && jsobj.getJSONArray("array").length() > 0) {
							JSONArray ja = jsobj.getJSONArray("array");
							for (int i = 0; i < ja.length(); i++) {
								ProtUtil.address_list.add(ja.getString(i));
							}
						}
						IssueMatchAddressAdapter issueAdapter = new IssueMatchAddressAdapter(
								NewEditMatchInfoActivity.this, R.layout.issuemathchaddressadapter,
								ProtUtil.address_list);
						etxt_issueedit_matchinfo_address_value.setAdapter(issueAdapter);
					} else {
						// For any result other than "ok" the server's "message" text is shown
						// instead.
						Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// An empty or null response shows a short server-error toast.
				Toast.makeText(NewEditMatchInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Fills myListView with recent ground names; an empty response or a result other than "ok"
	 * leaves the list unchanged without any message.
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
			JSONObject jsobj;
			if (!TextUtils.isEmpty(result)) {
				try {

					jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						// getJSONArray throws when "array" is missing, and the catch below only
						// logs it, so the list keeps its earlier adapter.
						JSONArray myJSonArray = jsobj.getJSONArray("array");
						List<String> myList = new ArrayList<>();
						for (int i = 0; i < myJSonArray.length(); i++) {
							myList.add(myJSonArray.getString(i));
						}
						IssueMatchInfoListViewAdapter issueMatchInfoListViewAdapter = new IssueMatchInfoListViewAdapter(
								NewEditMatchInfoActivity.this, myList);
						myListView.setAdapter(issueMatchInfoListViewAdapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}
}
