/*
 * Shows the team's player groups and lets the user choose some of them for the entry held in
 * ProtUtil.en, or add a new group. onCreate parses the comma-joined "group" extra into list.
 * GetTeamGroup then fetches the playergroup URL, built from the user id, login token and team id
 * in SharedUtil. It refills the shared ProtUtil.group_list and binds an OptionGroupAdapter over
 * it, with list as the preselection. Confirming reads the choices from ProtUtil.map by row index,
 * stores them on ProtUtil.en and opens RatifyEnqueueActivity, while adding a group sends a
 * creategroup request through AddGroupTask, whose success starts GetTeamGroup again.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.OptionGroupAdapter;
import com.rennorex.entity.Group;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionGroupActivity extends Activity implements View.OnClickListener {

	private Button btn_option_group_header_left, btn_option_group_add_group,
			btn_option_group_update_group;
	private TextView txt_option_group_header_right;
	private ListView lv_option_group_list;
	/**
	 * Last name typed in the add dialog, trimmed; it is only read to build the creategroup
	 * request.
	 */
	private String group_add_name = null;
	/**
	 * Group names preselected by the caller; stays null when the "group" extra is missing or
	 * empty, and is handed to the adapter either way.
	 */
	private List<String> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option_group);
		String group = getIntent().getStringExtra("group");
		if (!TextUtils.isEmpty(group)) {
			list = ProtUtil.strToList(group);
		}
		initView();
		// Runs after initView so lv_option_group_list is set by the time onPostExecute binds the
		// adapter; AddGroupTask builds the same URL when it reloads.
		new GetTeamGroup()
				.execute(ProtUtil.PATH
						+ "playergroup?userid="
						+ SharedUtil.getString(getApplicationContext(),
								"user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(),
								"login_token")
						+ "&teamid="
						+ SharedUtil.getString(getApplicationContext(),
								"create_team_id"));
	}

	private void initView() {
		btn_option_group_add_group = (Button) findViewById(R.id.btn_option_group_add_group);
		btn_option_group_add_group.setOnClickListener(this);

		btn_option_group_update_group = (Button) findViewById(R.id.btn_option_group_update_group);
		btn_option_group_update_group.setOnClickListener(this);

		btn_option_group_header_left = (Button) findViewById(R.id.btn_option_group_header_left);
		// The header views are null-checked but the add and edit buttons are not, so those two
		// must exist in the layout.
		if (btn_option_group_header_left != null) {
			btn_option_group_header_left.setOnClickListener(this);
		}
		txt_option_group_header_right = (TextView) findViewById(R.id.txt_option_group_header_right);
		if (txt_option_group_header_right != null) {
			txt_option_group_header_right.setOnClickListener(this);
		}
		lv_option_group_list = (ListView) findViewById(R.id.lv_option_group_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_option_group_header_left:
			finish();
			break;
		case R.id.txt_option_group_header_right:
			StringBuffer sb = new StringBuffer();
			// ProtUtil.map is read with Integer keys 0 to group_list.size() - 1, skipping null and
			// empty values; with three groups and map {0: "A", 2: "C"}, sb becomes "A,C," and the
			// trailing comma is cut below to give "A,C".
			for (int i = 0; i < ProtUtil.group_list.size(); i++) {
				if (ProtUtil.map.get(i) != null
						&& !ProtUtil.map.get(i).equalsIgnoreCase("")) {
					sb.append(ProtUtil.map.get(i) + ",");
					Log.i("str", "group:" + sb.toString());
				}
			}
			String str = sb.toString();
			// The map is cleared whether or not anything was chosen; with no choice the screen
			// stays open and no toast is shown.
			ProtUtil.map.clear();
			if (str.length() > 0) {
				str = str.substring(0, str.length() - 1);
				Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG)
						.show();
				Intent inte = new Intent(this, RatifyEnqueueActivity.class);
				ProtUtil.en.setGroup(str);
				startActivity(inte);
				finish();
			}
			break;
		case R.id.btn_option_group_add_group:
			addDialog();
			break;
		case R.id.btn_option_group_update_group://编辑球队分组
			Intent intent=new Intent(OptionGroupActivity.this, TeamDataOptionGroupEditActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a dialog around the add_group layout; only the positive button acts, the negative one
	 * just closes it. The name is not checked for being empty before it is sent.
	 */
	private void addDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.add_group, null);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("添加分组");
		builder.setView(textEntryView);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				EditText group_name = (EditText) textEntryView
						.findViewById(R.id.etxt_add_group);
				// Surrounding whitespace is removed, and the name is encoded when it goes into the request.
				group_add_name = group_name.getText().toString().trim();
				new AddGroupTask()
						.execute(ProtUtil.PATH
								+ "creategroup?userid="
								+ SharedUtil.getString(
										getApplicationContext(), "user_id")
								+ "&token="
								+ SharedUtil.getString(
										getApplicationContext(), "login_token")
								+ "&teamid="
								+ SharedUtil.getString(
										getApplicationContext(),
										"create_team_id") + "&groupname="
								+ Uri.encode(group_add_name));
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * Runs the creategroup request off the UI thread and handles the JSON reply on it. On "ok" it
	 * clears the list and starts GetTeamGroup; otherwise it logs the server message. A null result
	 * or a missing key throws inside the try and is only printed.
	 */
	public class AddGroupTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					Log.i("managera", "返回结果:" + jsobj.toString());
					Toast.makeText(getApplicationContext(), "添加成功",
							Toast.LENGTH_SHORT).show();
					// Removes the old rows at once, so if the reload fails the list stays empty.
					lv_option_group_list.setAdapter(null);
					new GetTeamGroup()
							.execute(ProtUtil.PATH
									+ "playergroup?userid="
									+ SharedUtil.getString(
											getApplicationContext(), "user_id")
									+ "&token="
									+ SharedUtil.getString(
											getApplicationContext(),
											"login_token")
									+ "&teamid="
									+ SharedUtil.getString(
											getApplicationContext(),
											"create_team_id"));
				} else {
					Log.i("managera", jsobj.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * 获取球队组别
	 */
	public class GetTeamGroup extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The shared list is emptied before parsing, so a non-ok reply or a parse error
				// leaves it empty, and the confirm loop in onClick then runs zero times.
				ProtUtil.group_list.clear();
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					// The adapter is replaced only when "data" is present; otherwise the list
					// keeps whatever adapter it had.
					if (!jsobj.isNull("data")) {
						JSONArray ja_name = jsobj.getJSONArray("data");
						for (int i = 0; i < ja_name.length(); i++) {
							JSONObject j = ja_name.getJSONObject(i);
							// Both fields are read as strings; an entry lacking either throws,
							// which stops the loop with group_list only partly filled and no
							// adapter set.
							Group g = new Group(j.getString("name"),
									j.getString("playernumbers"));
							ProtUtil.group_list.add(g);
						}
						lv_option_group_list.setAdapter(new OptionGroupAdapter(
								ProtUtil.group_list, getApplicationContext(),
								list));
					}
					Log.i("str", jsobj.toString());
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
