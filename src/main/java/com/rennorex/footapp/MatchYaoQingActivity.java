/*
 * Lets the user pick player groups of the current team and returns the picked names to the caller.
 * Names already chosen arrive as the "text" extra and are turned into a list. The team's groups
 * are then fetched into the shared ProtUtil.group_list, and groups whose names match are
 * pre-checked. Confirming joins the checked names with commas and returns them as the "ok" extra
 * with RESULT_OK.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.adapter.YaoQingAdapter;
import com.rennorex.entity.Group;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchYaoQingActivity extends Activity
		implements
			View.OnClickListener {

	private Button btn_option_group_header_left;
	private List<String> list;
	private ListView lv_option_group_list;
	private TextView txt_option_group_header_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_yao_qing);
		Intent inte = getIntent();
		String group = inte.getStringExtra("text");
		if (!TextUtils.isEmpty(group)) {
			// list stays null when the extra is missing or empty; the matching loop in
			// onPostExecute checks for null before using it.
			list = ProtUtil.strToList(group);
		}
		initView();
		addListener();
		initData();
	}

	private void initData() {
		// 获得球员组列表接口
		GetTeamGroup gbi = new GetTeamGroup();
		// shownone=true is sent with the request, and the first returned entry is later relabelled
		// as all players.
		gbi.execute(ProtUtil.PATH + "playergroup?" + "userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token")
				+ "&teamid="
				+ SharedUtil.getString(getApplicationContext(),
						"create_team_id") + "&shownone=true");
	}

	private void addListener() {
		if (btn_option_group_header_left != null) {
			btn_option_group_header_left.setOnClickListener(this);
		}
		if (txt_option_group_header_right != null) {
			txt_option_group_header_right.setOnClickListener(this);
		}
		if (lv_option_group_list != null) {
			lv_option_group_list
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Row clicks record selections in the shared ProtUtil.map, keyed by
							// row position: the group name when the row's checkbox is checked, an
							// empty string otherwise.
							CheckBox cbox_option_group = (CheckBox) view
									.findViewById(R.id.cbox_option_group);
							if (cbox_option_group.isChecked()) {
								Log.i("str", ProtUtil.group_list.get(position)
										.getName());
								ProtUtil.map.put(position,
										ProtUtil.group_list.get(position)
												.getName());
							} else {
								ProtUtil.map.put(position, "");
							}
						}
					});
		}
	}

	private void initView() {
		// 获得头部按钮资源
		btn_option_group_header_left = (Button) findViewById(R.id.btn_option_group_header_left);

		// 获得头部文本资源
		txt_option_group_header_right = (TextView) findViewById(R.id.txt_option_group_header_right);
		lv_option_group_list = (ListView) findViewById(R.id.lv_option_group_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_option_group_header_left :
				finish();
				break;
			case R.id.txt_option_group_header_right :
				// Builds the result from the isCheck flags, not from ProtUtil.map. With groups A,
				// B and C where A and C are checked, the text "A,C," becomes "A,C" once the
				// trailing comma is cut. If nothing is checked, the screen stays open.
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < ProtUtil.group_list.size(); i++) {
					if (ProtUtil.group_list.get(i).isCheck) {
						sb.append(ProtUtil.group_list.get(i).getName() + ",");
					}
				}
				String str = sb.toString();
				if (str.length() > 0) {
					str = str.substring(0, str.length() - 1);
					Intent inte = new Intent();
					inte.putExtra("ok", str);
					setResult(Activity.RESULT_OK, inte);
					finish();
				}
				break;
		}
	}

	public class GetTeamGroup extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// 取list
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The list is cleared before parsing, so a response that fails to parse leaves the
				// shared list empty and sets no adapter.
				ProtUtil.group_list.clear();
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					if (!jsobj.isNull("data")) {
						JSONArray ja_name = jsobj.getJSONArray("data");
						for (int i = 0; i < ja_name.length(); i++) {
							JSONObject j = ja_name.getJSONObject(i);
							Group g = new Group(j.getString("name"),
									j.getString("playernumbers"));
							ProtUtil.group_list.add(g);
						}
						// The first entry is renamed before matching, so it is pre-checked only if
						// list contains "所有球员". An empty data array makes get(0) throw, and the
						// exception is caught below.
						ProtUtil.group_list.get(0).setName("所有球员");
						int num = 0;
						for (int j = 0; j < ProtUtil.group_list.size(); j++) {
							for (int i = 0; list != null && i < list.size(); i++) {
								if (list.get(i).equals(
										ProtUtil.group_list.get(j).getName())) {
									// 添加进list后匹配打钩。
									ProtUtil.group_list.get(j).isCheck = true;
								}
							}
							// The sum includes the first entry's own count: numbers "2", "3" and
							// "5" give 10, which is written back as the first entry's number. A
							// non-numeric count throws NumberFormatException.
							num += Integer.parseInt(ProtUtil.group_list.get(j)
									.getNumber());
						}
						ProtUtil.group_list.get(0).setNumber(
								new StringBuilder(String.valueOf(num))
										.toString());
						lv_option_group_list.setAdapter(new YaoQingAdapter(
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
