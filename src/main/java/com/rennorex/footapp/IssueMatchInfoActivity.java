/*
 * Collects the rival team, venue and date for a new match and passes them on to
 * IssueMatchPropertyActivity. On creation a background task loads venue names into
 * ProtUtil.address_list, which backs the venue field's suggestions. Each edit of the rival field
 * sends a POST team search signed with the stored token and user id. The Gson-parsed teams replace
 * ProtUtil.search_team_list, their names feed the rival suggestions, and picking one records that
 * team's id in index. The date comes from a DateTimeDialog whose result arrives through back, and
 * the next button checks all three fields before starting the next screen.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.entity.RegisterBaseActivity;
import com.rennorex.entity.SearchEntity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.DateTimeDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class IssueMatchInfoActivity extends RegisterBaseActivity implements
		View.OnClickListener, DateTimeDialog.OnCustomDialogListener {

	private Button btn_issue_match_info_header_left;

	private TextView txt_issue_match_main_team_value;

	private AutoCompleteTextView etxt_issue_match_rival_team_value;

	private EditText etxt_issue_match_date_value;

	private RelativeLayout rel_issue_match_address;

	private AutoCompleteTextView etxt_issue_match_address_value;

	private Button btn_issue_match_next;

	private Intent inte;

	private RelativeLayout rel_issue_match_date;

	private RelativeLayout rel_issue_match_rival_team;

	/**
	 * Team id of the rival picked from the suggestions, or -1 when the name was typed rather than
	 * picked; only a picked id is forwarded as issue_match_rivalid.
	 */
	private int index = -1;

	/**
	 * One client instance is shared by every rival search sent from afterTextChanged.
	 */
	private HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issue_match_info);
		httpUtils = new HttpUtils();
		// Requests page 1 with 1000000 rows so that one reply holds the whole venue list; the
		// result is applied in onPostExecute on the main thread, which cannot run before onCreate
		// returns, so initView has already assigned the address field.
		new GetAddressTask().execute(ProtUtil.PATH
				+ "searchground?page=1&rows=1000000");
		initView();
	}

	private void initView() {
		btn_issue_match_info_header_left = (Button) findViewById(R.id.btn_issue_match_info_header_left);
		btn_issue_match_info_header_left.setOnClickListener(this);
		rel_issue_match_date = (RelativeLayout) findViewById(R.id.rel_issue_match_date);
		if (rel_issue_match_date != null) {
			rel_issue_match_date.setOnClickListener(this);
		}
		rel_issue_match_rival_team = (RelativeLayout) findViewById(R.id.rel_issue_match_rival_team);
		if (rel_issue_match_rival_team != null) {
			rel_issue_match_rival_team.setOnClickListener(this);
		}

		btn_issue_match_next = (Button) findViewById(R.id.btn_issue_match_next);
		if (btn_issue_match_next != null) {
			btn_issue_match_next.setOnClickListener(this);
		}

		txt_issue_match_main_team_value = (TextView) findViewById(R.id.txt_issue_match_main_team_value);
		// The main team's name comes from the static ProtUtil.tIntro, which must be set before
		// this screen opens.
		txt_issue_match_main_team_value.setText(ProtUtil.tIntro.getName());

		etxt_issue_match_rival_team_value = (AutoCompleteTextView) findViewById(R.id.etxt_issue_match_rival_team_value);
		etxt_issue_match_rival_team_value
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The adapter may be filtered, so the picked name is looked up in
						// ProtUtil.search_team_list.
						String name = (String) parent.getItemAtPosition(position);
						index = -1;
						// Matches by name and stops at the first hit, so when two teams share a
						// name the earlier one's id is used.
						for (int i = 0; i < ProtUtil.search_team_list.size(); i++) {
							if (name != null && name.equals(ProtUtil.search_team_list.get(i).getName())) {
								index = ProtUtil.search_team_list.get(i).getTeamid();
								break;
							}
						}
					}
				});
		etxt_issue_match_rival_team_value.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit drops the picked rival id; picking a suggestion sets it again afterwards.
				index = -1;
				// Searches with type 1 and the URI-encoded current text; typing "AB" letter by
				// letter sends two requests, one for "A" and one for "AB".
				String url = ProtUtil.PATH + "search.json?token="
						+ SharedUtil.getString(getApplicationContext(), "login_token")
						+ "&userid="
						+ SharedUtil.getString(getApplicationContext(), "user_id")
						+ "&page=1&rows=10000&name="
						+ Uri.encode(etxt_issue_match_rival_team_value.getText().toString())
						+ "&type=" + 1;

				httpUtils.send(HttpRequest.HttpMethod.POST, url,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error,
									String msg) {

							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								// An empty body is ignored, and onFailure does nothing, so in both
								// cases the previous suggestions stay in place.
								if (TextUtils.isEmpty(responseInfo.result))
									return;
								try {
									Gson gson = new Gson();
									// Cleared before parsing, so when a reply holds no teams the
									// list stays empty, a later pick finds no id and index stays
									// -1, while the adapter keeps its previous names.
									ProtUtil.search_team_list.clear();
									SearchEntity searchEntity = gson
											.fromJson(responseInfo.result,
													SearchEntity.class);

									// A reply whose data part is null throws here and is handled
									// by the catch below.
									if (searchEntity == null
											|| searchEntity.data.team == null
											|| searchEntity.data.team.size() <= 0)
										return;

									// Replaces the shared list with the parsed one, which
									// onItemClick then searches by name.
									ProtUtil.search_team_list = searchEntity.data.team;

									List<String> mlist = new ArrayList<String>();

									for (int i = 0; i < ProtUtil.search_team_list
											.size(); i++) {
										mlist.add(ProtUtil.search_team_list
												.get(i).getName());
									}

									// The names are added in the same order as search_team_list,
									// but onItemClick finds the picked team by name, not by
									// position, because the adapter may be filtered.
									etxt_issue_match_rival_team_value
											.setAdapter(new ArrayAdapter<String>(
													getApplicationContext(),
													R.layout.simple_spiner_item,
													mlist));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}
		});

		etxt_issue_match_date_value = (EditText) findViewById(R.id.etxt_issue_match_date_value);
		etxt_issue_match_date_value.setOnClickListener(this);
		etxt_issue_match_address_value = (AutoCompleteTextView) findViewById(R.id.etxt_issue_match_address_value);
		rel_issue_match_address = (RelativeLayout) findViewById(R.id.rel_issue_match_address);
		if (rel_issue_match_address != null) {
			rel_issue_match_address.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_issue_match_info_header_left:
			finish();
			break;
		case R.id.rel_issue_match_rival_team:
			// 激活并弹出键盘
			etxt_issue_match_rival_team_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.rel_issue_match_date:
		case R.id.etxt_issue_match_date_value:
			showDialog(DIALOG_DATETIME);
			break;
		case R.id.rel_issue_match_address:
			etxt_issue_match_address_value.requestFocus();
			// 默认打开输入法
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.btn_issue_match_next:
			if (TextUtils.isEmpty(etxt_issue_match_rival_team_value.getText()
					.toString().trim())
					|| etxt_issue_match_rival_team_value.getText().toString()
							.matches("[　 ]+")) {
				Toast.makeText(getApplicationContext(), "请输入对手名称", Toast.LENGTH_SHORT).show();
				etxt_issue_match_rival_team_value.requestFocus();
				ProtUtil.keyShow(getApplicationContext());
				return;
			}

			if (TextUtils.isEmpty(etxt_issue_match_address_value.getText()
					.toString().trim())) {
				Toast.makeText(getApplicationContext(), "请输入比赛场地", Toast.LENGTH_SHORT).show();
				etxt_issue_match_address_value.requestFocus();
				ProtUtil.keyShow(getApplicationContext());
				return;
			}

			// The date is only checked for being non-empty; its format is whatever the dialog
			// wrote through back.
			if (TextUtils.isEmpty(etxt_issue_match_date_value.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), "请输入比赛时间", Toast.LENGTH_SHORT).show();
				return;
			}

			inte = new Intent(this, IssueMatchPropertyActivity.class);
			inte.putExtra("issue_match_rival_name",
					etxt_issue_match_rival_team_value.getText().toString().trim());
			inte.putExtra("issue_match_date",
					etxt_issue_match_date_value.getText().toString().trim());
			inte.putExtra("issue_match_address",
					etxt_issue_match_address_value.getText().toString().trim());
			//如果选择了已有队伍，则传过去他的id
			if (index != -1) {
				inte.putExtra("issue_match_rivalid", index);
			}
			
			// Reset so that a later launch without a new pick does not reuse this id;
			// afterTextChanged also resets it on every edit.
			index = -1;

			startActivity(inte);
			break;
		default:
			break;
		}
	}

	/**
	 * Id for the managed-dialog API: showDialog calls onCreateDialog only the first time for an id
	 * and reuses that dialog afterwards, so the starting date handed to it is the field's value at
	 * first opening.
	 */
	private static final int DIALOG_DATETIME = 10;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dia;
		switch (id) {
		case DIALOG_DATETIME:
			// Passes the mode "match" and the current trimmed date, or "" when the field is blank.
			dia = new DateTimeDialog(
					this,
					"match",
					TextUtils.isEmpty(etxt_issue_match_date_value.getText()
							.toString().trim()) ? "" : etxt_issue_match_date_value
							.getText().toString().trim());
			((DateTimeDialog) dia).setOnCustomDialogListener(this);
			break;
		default:
			dia = super.onCreateDialog(id);
			break;
		}
		return dia;
	}

	@Override
	public void back(String str) {
		// Callback from DateTimeDialog; the string it returns is written into the date field
		// unchanged and later sent as issue_match_date.
		etxt_issue_match_date_value.setText(str);

	}

	class GetAddressTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null or empty body means the request failed, and a generic server-error toast is
			// shown.
			if (!TextUtils.isEmpty(result)) {
				try {
					// Cleared before parsing; the adapter wraps this shared list itself, so an
					// "ok" reply with a missing or empty array leaves the venue suggestions empty.
					ProtUtil.address_list.clear();
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						if (!jsobj.isNull("array")
								&& jsobj.getJSONArray("array").length() > 0) {
							JSONArray ja = jsobj.getJSONArray("array");
							for (int i = 0; i < ja.length(); i++) {
								ProtUtil.address_list.add(ja.getString(i));
							}
						}

						etxt_issue_match_address_value
								.setAdapter(new ArrayAdapter<String>(
										getApplicationContext(),
										R.layout.simple_spiner_item,
										ProtUtil.address_list));
					} else {
						// On a non-"ok" reply the server message is shown and the venue list stays
						// cleared.
						Toast.makeText(getApplicationContext(),
								jsobj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(IssueMatchInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Same search-and-suggest handling as the rival field's HttpUtils callback, but it posts
	 * through ProtUtil.postJsonString on an AsyncTask and takes the full URL as its only
	 * parameter.
	 */
	class SearchTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.postJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result))
				return;
			try {
				Gson gson = new Gson();
				ProtUtil.search_team_list.clear();
				SearchEntity searchEntity = gson.fromJson(result,
						SearchEntity.class);

				// An empty team list leaves search_team_list cleared and the rival adapter
				// unchanged.
				if (searchEntity == null || searchEntity.data.team == null
						|| searchEntity.data.team.size() <= 0)
					return;

				ProtUtil.search_team_list = searchEntity.data.team;

				List<String> mlist = new ArrayList<String>();

				for (int i = 0; i < ProtUtil.search_team_list.size(); i++) {
					mlist.add(ProtUtil.search_team_list.get(i).getName());
				}

				etxt_issue_match_rival_team_value
						.setAdapter(new ArrayAdapter<String>(
								getApplicationContext(),
								R.layout.simple_spiner_item, mlist));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
