/*
 * Collects a birth date on a registration screen, saves it through a saveuserinfo request and then
 * moves on to place selection. onCreate sets up a DatePicker that starts at 1 January 1990, and
 * its listener writes a 年/月/日 label. The next button parses that label back into a year-month-day
 * string for the URL, while the header-right view saves a fixed 1990-01-01 instead. UserInfoTask
 * sends the request in the background and opens RegisterOptionPlaceActivity only when the reply's
 * result is ok.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * 出生日期页
 *
 */
public class RegisterBirthActivity extends BaseActivity implements View.OnClickListener {

	// 返回 上一页 按钮
	private Button btn_register_birth_header_left;
	
	// 日历
	private DatePicker datePicker_register_birth_date_value;

	// 日历变化显示位置
	private TextView txt_register_birth_date_show,
					 txt_register_birth_header_right;

	private Button btn_register_brith_next; 
	/**
	 * Used only to build the first label; the picker listener does not update them.
	 */
	int year, month, day;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_birth);
		// init must run first because the lines below use the picker and label views it looks up.
		init();	
		// 默认1990 一 一
		year = 1990;
		month = 1;
		day = 1;

		Log.i("aaa",  year  + "年"  + month   +  "月"  + day  +"日");
		// The default label is unpadded ("1990年1月1日"), while the listener pads month and day to
		// two digits; onClick parses both forms the same way.
		txt_register_birth_date_show.setText(year  + "年"  + month   +  "月"  + day  +"日");
		
		Date   date   =   new   Date();  

		// Date(int,int,int) counts years from 1900 and months from 0, so this minimum is 1
		// February 1900.
		datePicker_register_birth_date_value.setMinDate(new Date(0, 1, 1).getTime());
		datePicker_register_birth_date_value.setMaxDate(date.getTime());
		
		// DatePicker months are zero-based, so 0 is January, matching the default label.
		datePicker_register_birth_date_value.init(1990,  0,  1,   
	            new DatePicker.OnDateChangedListener() {   
	                @Override
	                public void onDateChanged(DatePicker view, int year, int monthOfYear,   
	                        int dayOfMonth) {   

	    	            // Adds 1 to the zero-based month and pads month and day to two digits, so
	    	            // 5 March 1990 becomes "1990年03月05日".
	    	            String time = year  + "年"  
	                     + (monthOfYear+1 < 10? ("0"+(monthOfYear+1)) : (monthOfYear+1))  + "月"  
	                     + (dayOfMonth < 10? ("0"+dayOfMonth) : (dayOfMonth)) + "日";
	    				txt_register_birth_date_show.setText(time);
	                         
	                }   
	            });   

		 Calendar  c = Calendar.getInstance();  

		// 最大时间
		datePicker_register_birth_date_value.setMaxDate(c
	            .getTimeInMillis());
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The picker restores its date without calling the listener, so refresh the label here.
		int m = datePicker_register_birth_date_value.getMonth() + 1;
		int d = datePicker_register_birth_date_value.getDayOfMonth();
		txt_register_birth_date_show.setText(datePicker_register_birth_date_value.getYear() + "年"
				+ (m < 10 ? ("0" + m) : m) + "月"
				+ (d < 10 ? ("0" + d) : d) + "日");
	}

	private void init( ) {
		
		// 返回 上一页 button
		btn_register_birth_header_left = (Button) findViewById(R.id.btn_register_birth_header_left);
		btn_register_birth_header_left.setOnClickListener(this);
		
		// 日历控件
		datePicker_register_birth_date_value = (DatePicker) findViewById(R.id.datepicker_register_birth_date_value);

		// 挑选时间显示
		txt_register_birth_date_show = (TextView) findViewById(R.id.txt_register_birth_date_show);
		
		txt_register_birth_header_right = (TextView) findViewById(R.id.txt_register_birth_header_right);	
		txt_register_birth_header_right.setOnClickListener(this);
		btn_register_brith_next = (Button) findViewById(R.id.btn_register_brith_next);
		if (btn_register_brith_next != null)
		btn_register_brith_next.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_birth_header_left: // 上一页按钮
			finish();
			break;

		case R.id.txt_register_birth_header_right:
			// 保存默认生日
			new UserInfoTask().execute(ProtUtil.PATH
					+ "saveuserinfo?userid="
					+ SharedUtil.getString(getApplicationContext(),"user_id")
					+ "&token="
					+ SharedUtil.getString(getApplicationContext(),"login_token") 
					+ "&birthday=" + "1990" + "-" + "01"
					+ "-" +"01");
		
			break;

		case R.id.btn_register_brith_next:
			String date = txt_register_birth_date_show.getText().toString().trim();
			// Cuts the label at the 年, 月 and 日 marks: "1990年03月05日" gives "1990-03-05", and the
			// default "1990年1月1日" gives "1990-1-1".
			int index_year = date.indexOf("年");
			int index_month = date.indexOf("月");
			int index_day = date.indexOf("日");
			
			String value = date.substring(0, index_year) + "-" + date.substring(index_year + 1, index_month)
						 + "-" + date.substring(index_month+1, index_day);
			
			new UserInfoTask().execute(ProtUtil.PATH
					+ "saveuserinfo?userid="
					+ SharedUtil.getString(getApplicationContext(),"user_id")
					+ "&token="
					+ SharedUtil.getString(getApplicationContext(),"login_token") 
					+ "&birthday=" + value);

			break;

		default:
			break;
		}
	}
	
	class UserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			return ProtUtil.getJsonString(params[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A reply that fails to parse or lacks a result key is caught and only printed, so
				// the user stays on this screen.
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					
					Intent inte = new Intent(getApplicationContext(), RegisterOptionPlaceActivity.class);
					startActivity(inte);
					
				}
				// Logged whether or not the result was ok.
				Log.i("verify", jsobj.getString("message"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}

	}

}
