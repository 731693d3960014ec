/*
 * Second step of editing a match: it shows the match format (3, 5, 7, 9 or 11 a side) and the
 * team's home and guest kit colors, preselected from EditMatchInfoActivity.match_info, plus an
 * invitation text chosen in MatchYaoQingActivity. The type field holds the selected format, and
 * every format change repaints all five rows so the highlight matches it. On confirm it builds a
 * modifymatch URL from the stored user id, token and team id in SharedUtil, the three extras from
 * the first step, the type, the color string and the match id, then sends it with EditMatchTask.
 * On success it broadcasts a result action and calls App.exitRegister.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.entity.RegisterBaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONObject;

/**
 * 修改比赛性质
 * */
public class EditMatchPropertyActivity extends RegisterBaseActivity implements
		View.OnClickListener {

	private Button btn_edit_match_property_header_left;

	private TextView etxt_edit_match_format_inform_value;

	private RelativeLayout rel_edit_match_team_color_left;
	private RelativeLayout rel_edit_match_team_color_right;

	private CheckBox check_edit_match_team_color_left;
	private CheckBox check_edit_match_team_color_right;

	private TextView txt_edit_match_team_color_left;
	private TextView txt_edit_match_team_color_right;

	private RelativeLayout rel_edit_match_format_three;// 3人制
	private RelativeLayout rel_edit_match_format_five;// 5人制
	private RelativeLayout rel_edit_match_format_seven;// 7人制
	private RelativeLayout rel_edit_match_format_nine;// 9人制
	private RelativeLayout rel_edit_match_format_eleven;// 11人制
	private RelativeLayout rel_edit_match_format_inform;// 约球通知

	private Button btn_edit_match_ok;

	/**
	 * Sent as the match type; 0 only until setText. An unknown stored value such as 4 highlights
	 * eleven, yet it stays 4 and is sent unless a format is tapped.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_edit_match_property);

		// Views must exist before setText; initView already highlights eleven because type is
		// still 0, and setText then repaints from the stored type.
		initView();
		setText();

	}

	private void setText() {
		// Throws NumberFormatException if the stored type is not an integer.
		type = Integer.parseInt(EditMatchInfoActivity.match_info.getType());
		optionMatchType(type);
		if (EditMatchInfoActivity.match_info.getColor() != null) {
			optionColor(EditMatchInfoActivity.match_info.getColor());
		}
	}

	/**
	 * A comma means both kits were stored, so "Red,Blue" checks both boxes; a single value checks
	 * the left box only when it equals the home color text, and otherwise checks the right, even
	 * for a value matching neither.
	 */
	private void optionColor(String color) {
		if (color.length() > 0 && color != null) {
			if (color.indexOf(",") != -1) {
				check_edit_match_team_color_left.setChecked(true);
				check_edit_match_team_color_right.setChecked(true);
			} else {
				if (color.equals(txt_edit_match_team_color_left.getText()
						.toString().trim())) {
					check_edit_match_team_color_left.setChecked(true);
				} else {
					check_edit_match_team_color_right.setChecked(true);
				}
			}
		}
	}

	private void initView() {
		btn_edit_match_property_header_left = (Button) findViewById(R.id.btn_edit_match_property_header_left);
		btn_edit_match_property_header_left.setOnClickListener(this);

		etxt_edit_match_format_inform_value = (TextView) findViewById(R.id.etxt_edit_match_format_inform_value);

		rel_edit_match_team_color_left = (RelativeLayout) findViewById(R.id.rel_edit_match_team_color_left);
		rel_edit_match_team_color_right = (RelativeLayout) findViewById(R.id.rel_edit_match_team_color_right);
		rel_edit_match_format_inform = (RelativeLayout) findViewById(R.id.rel_edit_match_format_inform);// 约球通知
		if (rel_edit_match_format_inform != null) {
			rel_edit_match_format_inform.setOnClickListener(this);
		}
		btn_edit_match_ok = (Button) findViewById(R.id.btn_edit_match_ok);
		if (btn_edit_match_ok != null) {
			btn_edit_match_ok.setOnClickListener(this);
		}

		check_edit_match_team_color_left = (CheckBox) findViewById(R.id.check_edit_match_team_color_left);
		check_edit_match_team_color_right = (CheckBox) findViewById(R.id.check_edit_match_team_color_right);

		txt_edit_match_team_color_left = (TextView) findViewById(R.id.txt_edit_match_team_color_left);
		// A null team color hides that row, and its box stays unchecked unless optionColor checks
		// it.
		if (ProtUtil.tIntro.getHomecolor() == null) {
			rel_edit_match_team_color_left.setVisibility(View.GONE);
		} else {
			txt_edit_match_team_color_left.setText(ProtUtil.tIntro
					.getHomecolor());
		}
		txt_edit_match_team_color_right = (TextView) findViewById(R.id.txt_edit_match_team_color_right);
		if (ProtUtil.tIntro.getGuestcolor() == null) {
			rel_edit_match_team_color_right.setVisibility(View.GONE);
		} else {
			txt_edit_match_team_color_right.setText(ProtUtil.tIntro
					.getGuestcolor());
		}

		rel_edit_match_format_three = (RelativeLayout) findViewById(R.id.rel_edit_match_format_three);
		if (rel_edit_match_format_three != null) {
			rel_edit_match_format_three.setOnClickListener(this);
		}
		rel_edit_match_format_five = (RelativeLayout) findViewById(R.id.rel_edit_match_format_five);
		if (rel_edit_match_format_five != null) {
			rel_edit_match_format_five.setOnClickListener(this);
		}
		rel_edit_match_format_seven = (RelativeLayout) findViewById(R.id.rel_edit_match_format_seven);
		if (rel_edit_match_format_seven != null) {
			rel_edit_match_format_seven.setOnClickListener(this);
		}
		rel_edit_match_format_nine = (RelativeLayout) findViewById(R.id.rel_edit_match_format_nine);
		if (rel_edit_match_format_nine != null) {
			rel_edit_match_format_nine.setOnClickListener(this);
		}
		rel_edit_match_format_eleven = (RelativeLayout) findViewById(R.id.rel_edit_match_format_eleven);
		if (rel_edit_match_format_eleven != null) {
			rel_edit_match_format_eleven.setOnClickListener(this);
		}

		clearBackground();

		// type is still 0 here, so the default branch highlights eleven.
		optionMatchType(type);

	}

	/**
	 * Only repaints; it never changes type, so callers must set type themselves.
	 */
	private void optionMatchType(int matchType) {

		clearBackground();
		switch (matchType) {
		case 3:
			// 选中三人制
			rel_edit_match_format_three
					.setBackgroundResource(R.drawable.saizhi_checked);
			break;
		case 5:
			// 选中五人制
			rel_edit_match_format_five
					.setBackgroundResource(R.drawable.saizhi_checked);
			break;
		case 7:
			// 选中七人制
			rel_edit_match_format_seven
					.setBackgroundResource(R.drawable.saizhi_checked);
			break;
		case 9:
			// 选中九人制
			rel_edit_match_format_nine
					.setBackgroundResource(R.drawable.saizhi_long_checked);
			break;
		case 11:
			// 选中十一人制
			rel_edit_match_format_eleven
					.setBackgroundResource(R.drawable.saizhi_long_checked);
			break;
		default:
			// 默认选中十一人制
			rel_edit_match_format_eleven
					.setBackgroundResource(R.drawable.saizhi_long_checked);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit_match_property_header_left:
			// 返回
			finish();
			break;
		// Each format tap clears all five rows, highlights one and sets type; 9 and 11 use the
		// long drawables.
		case R.id.rel_edit_match_format_eleven:
			clearBackground();
			// 选中11人制
			rel_edit_match_format_eleven
					.setBackgroundResource(R.drawable.saizhi_long_checked);
			type = 11;
			break;
		case R.id.rel_edit_match_format_nine:
			clearBackground();// 选中9人制
			rel_edit_match_format_nine
					.setBackgroundResource(R.drawable.saizhi_long_checked);
			type = 9;
			break;
		case R.id.rel_edit_match_format_seven:
			clearBackground();// 选中7人制
			rel_edit_match_format_seven
					.setBackgroundResource(R.drawable.saizhi_checked);
			type = 7;
			break;
		case R.id.rel_edit_match_format_five:
			clearBackground();// 选中5人制
			rel_edit_match_format_five
					.setBackgroundResource(R.drawable.saizhi_checked);
			type = 5;
			break;
		case R.id.rel_edit_match_format_three:
			clearBackground();// 选中3人制
			rel_edit_match_format_three
					.setBackgroundResource(R.drawable.saizhi_checked);
			type = 3;
			break;
		case R.id.rel_edit_match_format_inform:
			// 约球通知
			Intent intent = new Intent(this, MatchYaoQingActivity.class);
			intent.putExtra("text",
					etxt_edit_match_format_inform_value.getText().toString()
							.trim());
			startActivityForResult(intent, 101);
			break;
		case R.id.btn_edit_match_ok:// 完成
			// Built in the same form optionColor reads: left only gives "Red", both give
			// "Red,Blue", right only gives "Blue", none gives "".
			String color = "";
			if (check_edit_match_team_color_left.isChecked()) {
				color = txt_edit_match_team_color_left.getText().toString()
						.trim();
			}
			if (check_edit_match_team_color_right.isChecked()) {
				if (color.length() > 0) {
					color = color + ","
							+ txt_edit_match_team_color_right.getText()
									.toString().trim();
				} else {
					color = color
							+ txt_edit_match_team_color_right.getText()
									.toString().trim();
				}
			}
			// Rival, ground and group list are URL-encoded, while color and the stored ids are
			// appended as they are; the date extra must fit one of strToLong's layouts, and a null
			// encoded value becomes the text "null".
			new EditMatchTask()
					.execute(ProtUtil.PATH
							+ "modifymatch?userid="
							+ SharedUtil.getString(getApplicationContext(),
									"user_id")
							+ "&token="
							+ SharedUtil.getString(getApplicationContext(),
									"login_token")
							+ "&teamid="
							+ SharedUtil.getString(getApplicationContext(),
									"create_team_id")
							+ "&rivalname="
							+ encodeParam(getIntent().getExtras().getString(
									"edit_match_rival_name"))
							+ "&groudname="
							+ encodeParam(getIntent().getExtras().getString(
									"edit_match_address"))
							+ "&starttimems="
							+ strToLong(getIntent().getExtras().getString(
									"edit_match_date")) + "&type=" + type
							+ "&color=" + color + "&matchid="
							+ EditMatchInfoActivity.match_info.getMatchId()
							+ "&grouplist="
							+ encodeParam(etxt_edit_match_format_inform_value.getText()
									.toString().trim()));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The invitation screen answers only when groups were picked, with them under "ok".
		if (requestCode == 101 && resultCode == RESULT_OK) {
			etxt_edit_match_format_inform_value.setText(data.getStringExtra("ok"));
		}
	}

	/**
	 * Null passes through as null; UTF-8 support is required on every Java platform, so the
	 * fallback return is not reached in practice.
	 */
	private String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Chooses a layout by length: under 17 characters it reads year 0-4, month 5-7, day 8-10, hour
	 * 11-13 and minute from 14 to the end; otherwise hour is at 15-17 and minute at 18-20, and
	 * characters 10-14 are skipped.
	 */
	private long strToLong(String dateString) {
		int year;
		int month;
		int day;
		int hour;
		int minute;
		if (dateString.length() < 17) {
			year = Integer.parseInt(dateString.substring(0, 4));
			month = Integer.parseInt(dateString.substring(5, 7));
			day = Integer.parseInt(dateString.substring(8, 10));
			hour = Integer.parseInt(dateString.substring(11, 13));
			minute = Integer.parseInt(dateString.substring(14));
		} else {
			year = Integer.parseInt(dateString.substring(0, 4));
			month = Integer.parseInt(dateString.substring(5, 7));
			day = Integer.parseInt(dateString.substring(8, 10));
			hour = Integer.parseInt(dateString.substring(15, 17));
			minute = Integer.parseInt(dateString.substring(18, 20));
		}
		// The deprecated constructor counts years from 1900 and months from 0 (text "06" becomes
		// 5) and uses the device's default time zone, and getTime returns epoch milliseconds.
		@SuppressWarnings("deprecation")
		Date date = new Date(year - 1900, month - 1, day, hour, minute);
		return date.getTime();
	}

	/**
	 * Resets all five format rows; 9 and 11 use the long drawable pair and the others the short
	 * one.
	 */
	public void clearBackground() {
		rel_edit_match_format_eleven
				.setBackgroundResource(R.drawable.saizhi_long_normal);
		rel_edit_match_format_nine
				.setBackgroundResource(R.drawable.saizhi_long_normal);
		rel_edit_match_format_seven
				.setBackgroundResource(R.drawable.saizhi_normal);
		rel_edit_match_format_five
				.setBackgroundResource(R.drawable.saizhi_normal);
		rel_edit_match_format_three
				.setBackgroundResource(R.drawable.saizhi_normal);
	}

	/**
	 * Sends the modify request on a worker thread and handles the reply on the UI thread.
	 */
	class EditMatchTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A null or unparseable response lands in the catch below, which logs it and shows
				// a toast.
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					Toast.makeText(getApplicationContext(), "比赛修改成功！",
							Toast.LENGTH_SHORT).show();
					// The broadcast goes out before App.exitRegister; both activities of this flow
					// were added to App.register_activity by their base onCreate.
					Intent intnt = new Intent("com.rennorex.action.result");
					sendBroadcast(intnt);
					// 退出register里面的所有activity
					App.exitRegister();
				} else {
					// Non-ok replies show the server's message, and the screen stays open for
					// another try.
					Toast.makeText(getApplicationContext(),
							jsobj.getString("message"), Toast.LENGTH_SHORT)
							.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "比赛修改失败",
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

	}

}
