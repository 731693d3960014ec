/*
 * Lets the user choose the format and kit colors for a match being created, then submits it to the
 * server. onCreate starts a background fetch of the team's default format and then binds the
 * views. The fetch result arrives later on the UI thread, so initView first selects the eleven
 * option, and any fetched value then overrides it through onClick. The type field holds the chosen
 * format and is read when the confirm button builds the creatematch request. That request is
 * assembled from the intent extras, the stored credentials and the checked colors.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.entity.RegisterBaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.Date;

import org.json.JSONObject;

//发布比赛的属性页面
public class IssueMatchPropertyActivity extends RegisterBaseActivity implements View.OnClickListener {
	
	private RelativeLayout rel_issue_match_team_color_left, rel_issue_match_team_color_right, rel_issue_match_format_three,
						   rel_issue_match_format_five, rel_issue_match_format_seven, rel_issue_match_format_nine,
						   rel_issue_match_format_eleven, rel_issue_match_format_inform;
	
	private TextView txt_issue_match_team_color_left,txt_issue_match_team_color_right,etxt_issue_match_format_inform_value;
	
	private CheckBox check_issue_match_team_color_left, check_issue_match_team_color_right;
	
	private Button btn_issue_match_property_header_left, btn_issue_match_ok;
	
	/**
	 * Selected format as a player count: 3, 5, 7, 9 or 11. It is 0 only until initView replaces it
	 * with 11, and each format click rewrites it.
	 */
	private int type = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issue_match_property);
		// The query uses the user id, login token and created-team id from shared storage.
		// onPostExecute runs on the UI thread after onCreate returns, so the views bound by
		// initView are ready when the reply is applied.
		GetMatchTypeTask gtt = new GetMatchTypeTask();
		gtt.execute(ProtUtil.PATH 
				+ "getmatchtype.json?userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token")
				+ "&teamid=" + SharedUtil.getString(getApplicationContext(), "create_team_id") );
		initView();
	}
	
	private void initView(){
		etxt_issue_match_format_inform_value = (TextView) findViewById(R.id.etxt_issue_match_format_inform_value);
		btn_issue_match_property_header_left = (Button) findViewById(R.id.btn_issue_match_property_header_left);
		if(btn_issue_match_property_header_left != null){
			btn_issue_match_property_header_left.setOnClickListener(this);
		}
		rel_issue_match_team_color_left = (RelativeLayout) findViewById(R.id.rel_issue_match_team_color_left);
		rel_issue_match_team_color_right = (RelativeLayout) findViewById(R.id.rel_issue_match_team_color_right);
		rel_issue_match_format_inform = (RelativeLayout) findViewById(R.id.rel_issue_match_format_inform);
		if(rel_issue_match_format_inform!= null){
			rel_issue_match_format_inform.setOnClickListener(this);
		}
		btn_issue_match_ok = (Button) findViewById(R.id.btn_issue_match_ok);
		if(btn_issue_match_ok != null){
			btn_issue_match_ok.setOnClickListener(this);
		}
		check_issue_match_team_color_left = (CheckBox) findViewById(R.id.check_issue_match_team_color_left);
		check_issue_match_team_color_right = (CheckBox) findViewById(R.id.check_issue_match_team_color_right);
		txt_issue_match_team_color_left =  (TextView) findViewById(R.id.txt_issue_match_team_color_left);
		// A color row is hidden when the team intro has no such color. Only the home color starts
		// checked, so by default only it is sent.
		if (ProtUtil.tIntro.getHomecolor() == null) {
			rel_issue_match_team_color_left.setVisibility(View.GONE);
		} else {
			txt_issue_match_team_color_left.setText(ProtUtil.tIntro.getHomecolor());
			check_issue_match_team_color_left.setChecked(true);
		}
		txt_issue_match_team_color_right = (TextView) findViewById(R.id.txt_issue_match_team_color_right);
		if (ProtUtil.tIntro.getGuestcolor() == null) {
			rel_issue_match_team_color_right.setVisibility(View.GONE);
		} else {
			txt_issue_match_team_color_right.setText(ProtUtil.tIntro.getGuestcolor());
		}
		rel_issue_match_format_three = (RelativeLayout) findViewById(R.id.rel_issue_match_format_three);
		if(rel_issue_match_format_three != null){
			rel_issue_match_format_three.setOnClickListener(this);
		}
		rel_issue_match_format_five = (RelativeLayout) findViewById(R.id.rel_issue_match_format_five);
		if(rel_issue_match_format_five != null){
			rel_issue_match_format_five.setOnClickListener(this);
		}
		rel_issue_match_format_seven = (RelativeLayout) findViewById(R.id.rel_issue_match_format_seven);
		if(rel_issue_match_format_seven != null){
			rel_issue_match_format_seven.setOnClickListener(this);
		}
		rel_issue_match_format_nine = (RelativeLayout) findViewById(R.id.rel_issue_match_format_nine);
		if(rel_issue_match_format_nine != null){
			rel_issue_match_format_nine.setOnClickListener(this);
		}
		rel_issue_match_format_eleven = (RelativeLayout) findViewById(R.id.rel_issue_match_format_eleven);
		if(rel_issue_match_format_eleven != null){
			rel_issue_match_format_eleven.setOnClickListener(this);
		}
		
		// type is still 0 here, so the default branch highlights eleven and sets type to 11.
		// clearBackground runs first so that exactly one option shows as checked.
		clearBackground();
		switch(type){
		case 3:
			rel_issue_match_format_three.setBackgroundResource(R.drawable.saizhi_checked);
			break;
		case 5:
			rel_issue_match_format_five.setBackgroundResource(R.drawable.saizhi_checked);
			break;
		case 7:
			rel_issue_match_format_seven.setBackgroundResource(R.drawable.saizhi_checked);
			break;
		case 9:
			rel_issue_match_format_nine.setBackgroundResource(R.drawable.saizhi_long_checked);
			break;
		case 11:
			rel_issue_match_format_eleven.setBackgroundResource(R.drawable.saizhi_long_checked);
			break;
		default:
			rel_issue_match_format_eleven.setBackgroundResource(R.drawable.saizhi_long_checked);
			type = 11;
			break;
		}
	}
	
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_issue_match_property_header_left:
			finish();
			break;
		// Every format option follows the same steps: reset all five backgrounds, mark the tapped
		// row, then store its count in type. Nine and eleven use the long drawables to match their
		// unselected look.
		case R.id.rel_issue_match_format_three:
			clearBackground();
			rel_issue_match_format_three.setBackgroundResource(R.drawable.saizhi_checked);
			type = 3;
			break;
		case R.id.rel_issue_match_format_five:
			clearBackground();
			rel_issue_match_format_five.setBackgroundResource(R.drawable.saizhi_checked);
			type = 5;
			break;
		case R.id.rel_issue_match_format_seven:
			clearBackground();
			rel_issue_match_format_seven.setBackgroundResource(R.drawable.saizhi_checked);
			type = 7;
			break;
		case R.id.rel_issue_match_format_nine:
			clearBackground();
			rel_issue_match_format_nine.setBackgroundResource(R.drawable.saizhi_long_checked);
			type = 9;
			break;
		case R.id.rel_issue_match_format_eleven:
			clearBackground();
			rel_issue_match_format_eleven.setBackgroundResource(R.drawable.saizhi_long_checked);
			type = 11;
			break;
		case R.id.rel_issue_match_format_inform:
			// Opens the invitee picker with the current text under "text". The reply comes back to
			// onActivityResult under request code 100.
			Intent intent_address = new Intent(this, MatchYaoQingActivity.class);
			intent_address.putExtra("text", etxt_issue_match_format_inform_value.getText().toString().trim());
			startActivityForResult(intent_address, 100);
			break;
		case R.id.btn_issue_match_ok:
			
			// Builds the color parameter from the checked rows. If both are checked they are
			// joined with a comma, so red and blue become "red,blue". If only one is checked it is
			// sent alone, and if none is checked an empty string is sent.
			String color = "";
			if (check_issue_match_team_color_left.isChecked()) {
				color = txt_issue_match_team_color_left.getText().toString().trim();
			}
			if (check_issue_match_team_color_right.isChecked()) {
				if (color.length() > 0) {
					color += ","+txt_issue_match_team_color_right.getText().toString().trim();
				} else {
					color += txt_issue_match_team_color_right.getText().toString().trim();
				}
			}
			
			// -1 marks a missing rival id, in which case the rivalid parameter is left out of the
			// URL.
			int rivalid = getIntent().getExtras().getInt("issue_match_rivalid",-1);
			
			CreateMatchTask cmt = new CreateMatchTask();
			// Free-text values go through Uri.encode. strToLong turns the date extra into epoch
			// milliseconds, so the extra must follow the layout that method expects.
			String url = ProtUtil.PATH 
					+"creatematch?userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
					+"&token=" + SharedUtil.getString(getApplicationContext(), "login_token")
					+"&teamid=" + SharedUtil.getString(getApplicationContext(), "create_team_id")
					+"&rivalname=" + Uri.encode(getIntent().getExtras().getString("issue_match_rival_name"))
					+"&groudname=" + Uri.encode(getIntent().getExtras().getString("issue_match_address"))
					+"&starttimems=" + strToLong(getIntent().getExtras().getString("issue_match_date"))
					+"&type=" + type
					+"&color=" + Uri.encode(color);
			if (rivalid != -1) {
				url +=  "&rivalid=" + rivalid;
			}
			// grouplist is sent only when the text differs from the fixed all-players label, so
			// keeping the default label sends no list.
			if (!etxt_issue_match_format_inform_value.getText().toString().trim().equals("所有球员")) {
				url += "&grouplist=" + Uri.encode(etxt_issue_match_format_inform_value.getText().toString().trim());
			} 
			cmt.execute(url);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than canceled for request 100 is read. An empty or missing "ok" extra
		// keeps the previous text.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 100) {
				String name = data.getStringExtra("ok");
				if (!TextUtils.isEmpty(name)) {
					etxt_issue_match_format_inform_value.setText(name);
				}
			}
		} 
	}
	
	class CreateMatchTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					Toast.makeText(getApplicationContext(), "比赛创建成功！", Toast.LENGTH_SHORT).show();
					Intent intnt = new Intent("com.rennorex.action.result");
					sendBroadcast(intnt);
					App.exitRegister();
				} else {
					Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "比赛创建失败！", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
		
	}
	
	class CreateMatchTypeTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					startActivity(new Intent(getApplicationContext(), APPMainActivity.class));
				} else {
					Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
		
	}
	
	class GetMatchTypeTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Only an "ok" reply with a non-null, non-empty defaultType changes the selection. The
			// value is applied by calling onClick with the matching row, which keeps the highlight
			// and type in step. Any value other than 3, 5, 7 or 9 lands on the eleven row, whose
			// click sets type to 11, so a defaultType of 4 ends as 11.
			try {
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					Log.i("test", jsobj.toString());
					if(!jsobj.isNull("defaultType") && !jsobj.getString("defaultType").equalsIgnoreCase("")){
						type = jsobj.getInt("defaultType");
						onClick(type == 3 ? rel_issue_match_format_three : type == 5 ? rel_issue_match_format_five
								: type == 7 ? rel_issue_match_format_seven : type == 9 ? rel_issue_match_format_nine
								: rel_issue_match_format_eleven);
					}
				} else {
					Log.i("verify", jsobj.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Reads fixed character positions: year from 0–3, month 5–6, day 8–9, hour 15–16 and minute
	 * 18–19, skipping the characters in between. The string must be at least 20 characters long
	 * with digits at those positions, or parsing throws.
	 */
	private long strToLong(String str){
		int year = Integer.parseInt(str.substring(0, 4));
		int month = Integer.parseInt(str.substring(5, 7));
		int day = Integer.parseInt(str.substring(8, 10));
		int hour = Integer.parseInt(str.substring(15, 17));
		int minute = Integer.parseInt(str.substring(18, 20));
		// The Date constructor takes years since 1900 and zero-based months, and it reads the
		// fields in the device's local time zone. Seconds are zero.
		Date date = new Date(year-1900, month-1, day, hour, minute);
		return date.getTime();
	}
	
	/**
	 * Puts all five format rows back to their unselected drawables. Callers then mark one row as
	 * selected.
	 */
	public void clearBackground(){
		rel_issue_match_format_eleven.setBackgroundResource(R.drawable.saizhi_long_normal);
		rel_issue_match_format_nine.setBackgroundResource(R.drawable.saizhi_long_normal);
		rel_issue_match_format_seven.setBackgroundResource(R.drawable.saizhi_normal);
		rel_issue_match_format_five.setBackgroundResource(R.drawable.saizhi_normal);
		rel_issue_match_format_three.setBackgroundResource(R.drawable.saizhi_normal);
	}
}
