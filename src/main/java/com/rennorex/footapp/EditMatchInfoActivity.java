/*
 * First step of editing a match: it loads ground names from the server for the address
 * autocomplete, fills the rival, ground and start time fields from the static match_info, and lets
 * the user pick the time through DateTimeDialog. Pressing next requires a non-empty rival and
 * ground, then hands the three trimmed values as extras to EditMatchPropertyActivity. That screen
 * reads type, color and match id straight from match_info and dereferences it directly, so
 * match_info must be set before this flow starts. If match_info is null here, the fields keep
 * their layout defaults.
 */
package com.rennorex.footapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.entity.Match;
import com.rennorex.entity.RegisterBaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.view.DateTimeDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改比赛基本信息
 * */
public class EditMatchInfoActivity extends RegisterBaseActivity implements
		View.OnClickListener, DateTimeDialog.OnCustomDialogListener {
	
	/**
	 * Shared across the edit flow by static access; EditMatchPropertyActivity reads it as well, so
	 * it outlives this activity.
	 */
	public static Match match_info = null ;
	
	private Button btn_edit_match_info_header_left ;
	/**
	 * Reused for each press of next; a new Intent is built every time.
	 */
	private Intent inte ;
	
	private RelativeLayout rel_edit_match_rival_team ;
	private RelativeLayout rel_edit_match_date ;
	private RelativeLayout rel_edit_match_address ;
	
	private TextView txt_edit_match_main_team_value ;
	private EditText etxt_edit_match_rival_team_value ;
	private EditText etxt_edit_match_date_value ;
	private AutoCompleteTextView etxt_edit_match_address_value ;
	
	private Button btn_edit_match_next ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_edit_match_info);
		
		// Started before initView, yet onPostExecute runs on the UI thread only after onCreate
		// returns, so the address view exists by then; the huge rows value asks for every ground
		// in one page.
		new GetAddressTask().execute(ProtUtil.PATH + "searchground?page=1&rows=1000000");
		
		initView();
		if(match_info != null){
			setText();
			
			Log.i("look", "球队的球服颜色"+match_info.getColor());
		}
		
	}
	
	private void setText(){
		etxt_edit_match_rival_team_value.setText(match_info.getAwayName());
		etxt_edit_match_address_value.setText(match_info.getGround());
		etxt_edit_match_date_value.setText(match_info.getStartTime());
	}
	
	
	private void initView(){
		btn_edit_match_info_header_left = (Button)findViewById(R.id.btn_edit_match_info_header_left);
		btn_edit_match_info_header_left.setOnClickListener(this);
		
		rel_edit_match_date = (RelativeLayout)findViewById(R.id.rel_edit_match_date);
		// Only these rows are null-checked; the header button, the main team text and the three
		// edit fields are used unchecked, so the layout must contain them.
		if(rel_edit_match_date != null){
			rel_edit_match_date.setOnClickListener(this);
		}
		
		rel_edit_match_rival_team = (RelativeLayout)findViewById(R.id.rel_edit_match_rival_team);
		if(rel_edit_match_rival_team != null){
			rel_edit_match_rival_team.setOnClickListener(this);
		}
		
		btn_edit_match_next = (Button)findViewById(R.id.btn_edit_match_next);
		if(btn_edit_match_next != null){
			btn_edit_match_next.setOnClickListener(this);
		}
		
		
		txt_edit_match_main_team_value = (TextView)findViewById(R.id.txt_edit_match_main_team_value);
		// ProtUtil.tIntro must already be loaded, since its name is read without a check.
		txt_edit_match_main_team_value.setText(ProtUtil.tIntro.getName());
		
		etxt_edit_match_rival_team_value = (EditText)findViewById(R.id.etxt_edit_match_rival_team_value);
		
		etxt_edit_match_date_value = (EditText)findViewById(R.id.etxt_edit_match_date_value);
		// Tapping the date field itself opens the same picker as tapping its row.
		etxt_edit_match_date_value.setOnClickListener(this);
		
		etxt_edit_match_address_value = (AutoCompleteTextView)findViewById(R.id.etxt_edit_match_address_value);
		
		rel_edit_match_address = (RelativeLayout)findViewById(R.id.rel_edit_match_address);
		if(rel_edit_match_address != null){
			rel_edit_match_address.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_edit_match_info_header_left:
				//返回
				finish();
				break ;
			case R.id.rel_edit_match_rival_team :
				//对手名称
				etxt_edit_match_rival_team_value.requestFocus();  
				// Puts the cursor at the trimmed length: for "abc " that is 3, just before the
				// trailing space.
				etxt_edit_match_rival_team_value.setSelection(etxt_edit_match_rival_team_value.getText().toString().trim().length()); 
				ProtUtil.keyShow(getApplicationContext());
				break ;
			case R.id.rel_edit_match_date :
				// Managed dialog: onCreateDialog runs only on the first showDialog(10), and later
				// calls reuse that instance, so the picker starts from the field text as it was at
				// first opening.
				showDialog(10);
				break ;
			case R.id.etxt_edit_match_date_value :
				showDialog(10);
				break ;
			case R.id.rel_edit_match_address :
				//比赛场地
				etxt_edit_match_address_value.requestFocus();  
				etxt_edit_match_address_value.setSelection(etxt_edit_match_address_value.getText().toString().trim().length()); 
				ProtUtil.keyShow(getApplicationContext());
				break ;
			case R.id.btn_edit_match_next :
				//下一步
				if(!etxt_edit_match_rival_team_value.getText().toString().trim().equalsIgnoreCase("")){
					if(!etxt_edit_match_address_value.getText().toString().trim().equalsIgnoreCase("")){
						// These extra keys are the ones EditMatchPropertyActivity reads back when
						// it builds its request.
						inte = new Intent(this,EditMatchPropertyActivity.class);
						inte.putExtra("edit_match_rival_name", etxt_edit_match_rival_team_value.getText().toString().trim());
						inte.putExtra("edit_match_date", etxt_edit_match_date_value.getText().toString().trim());
						inte.putExtra("edit_match_address", etxt_edit_match_address_value.getText().toString().trim());
						startActivity(inte);
					}else{
						Toast.makeText(getApplicationContext(), "请输入比赛场地", Toast.LENGTH_SHORT).show();
						etxt_edit_match_address_value.requestFocus();
						ProtUtil.keyShow(getApplicationContext());
					}
				}else{
					Toast.makeText(getApplicationContext(), "请输入对手名称", Toast.LENGTH_SHORT).show();
					etxt_edit_match_rival_team_value.requestFocus();
					ProtUtil.keyShow(getApplicationContext());
				}
				break ;
		}
	}

	/**
     * 设置日期
     * */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null ;
		switch(id){
			case 10 :
				// A blank field passes "" as the starting value; otherwise the trimmed text is
				// passed.
				dialog = new DateTimeDialog(this, "match" ,TextUtils.isEmpty(etxt_edit_match_date_value.getText().toString().trim())?"":etxt_edit_match_date_value.getText().toString().trim());
				((DateTimeDialog)dialog).setOnCustomDialogListener(this);
				break ;
		}
		
		// Any id other than 10 falls through to the framework default.
		if(dialog != null){
			return dialog ;
		}else{
			return super.onCreateDialog(id);
		}
	}

	@Override
	public void back(String name) {
		etxt_edit_match_date_value.setText(name);
	}
	
	/**
	 * Fetches the ground list on a worker thread and fills the autocomplete on the UI thread.
	 */
	class GetAddressTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if(!TextUtils.isEmpty(result)){
				try {
					// The shared list is emptied before parsing, so an error reply or parse
					// failure leaves no stale suggestions.
					ProtUtil.address_list.clear();
					
					JSONObject jsobj = new JSONObject(result);
					
					// Expects {"result":"ok","array":[names]}; any other result shows the server's
					// "message" text.
					if(jsobj.getString("result").equals("ok")){
						if(!jsobj.isNull("array")){
							if(jsobj.getJSONArray("array").length() > 0){
								JSONArray ja = jsobj.getJSONArray("array");
								
								for(int i = 0 ; i < ja.length() ; i ++){
									ProtUtil.address_list.add(ja.getString(i));
								}
							}
						}
						
						// The adapter is set even when "array" is missing or empty, which gives an
						// empty suggestion list.
						etxt_edit_match_address_value.setAdapter(new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, ProtUtil.address_list));
					}else{
						Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					// Parse and key errors are only logged; the user sees no message.
					e.printStackTrace();
				}
			}else{
				// Null or empty response, for example when the request failed.
				Toast.makeText(EditMatchInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
