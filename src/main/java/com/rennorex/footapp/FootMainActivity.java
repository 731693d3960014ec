/*
 * Collects a phone number for registration, checks it locally, then asks the server whether it may
 * register before opening the verification screen. initView routes the tap area and both buttons
 * to onClick, and typing non-blank text enables the next button. onClick validates the number and
 * starts RegisterPhoneTask, whose onPostExecute launches the intent onClick left in the inte
 * field, so that field must be set before the task starts.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rennorex.entity.RegisterBaseActivity;
import com.rennorex.util.NetUtil;
import com.rennorex.util.ProtUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FootMainActivity extends RegisterBaseActivity implements View.OnClickListener,View.OnFocusChangeListener {
	private Button btn_zc_phone_next, btn_register_main_header_left;
	private RelativeLayout rel_zc_phone;
	private EditText etxt_zc_phone_value;
	private RegisterPhoneTask reg_phone;
	/**
	 * Shared by onClick, which builds the next-screen intent, and RegisterPhoneTask, which starts
	 * it.
	 */
	private Intent inte;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foot_main);
		initView();
	}

	private void initView() {
		rel_zc_phone = (RelativeLayout) findViewById(R.id.rel_zc_phone);
		rel_zc_phone.setOnClickListener(this);
		etxt_zc_phone_value = (EditText) findViewById(R.id.etxt_zc_phone_value);
		btn_zc_phone_next = (Button) findViewById(R.id.btn_zc_phone_next);
		//文本框内容监听设置
		if(etxt_zc_phone_value!=null){
			etxt_zc_phone_value.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Once the trimmed text is non-empty the next button is enabled with its
					// active background; blank text leaves the button unchanged.
					if((!etxt_zc_phone_value.getText().toString().trim().isEmpty())&&(!etxt_zc_phone_value.getText().toString().trim().equals(""))){
						btn_zc_phone_next.setEnabled(true);
						btn_zc_phone_next.setBackgroundResource(R.drawable.register_next);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
		}
		
		if (btn_zc_phone_next != null) {
			btn_zc_phone_next.setOnClickListener(this);
		}
		btn_register_main_header_left = (Button) findViewById(R.id.btn_register_main_header_left);
		if (btn_register_main_header_left != null) {
			btn_register_main_header_left.setOnClickListener(this);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_main_header_left:
			inte = new Intent(FootMainActivity.this,LoginActivity.class);
			startActivity(inte);
			// finish drops this screen, so backing out of the login screen does not return here.
			finish();
			break;
		case R.id.rel_zc_phone:
			//文本获取焦点，并显示软键盘
			etxt_zc_phone_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.btn_zc_phone_next:
			// The network check comes first, so with no connection none of the phone checks run
			// and only the network toast shows.
			if (NetUtil.isNetAvailable(FootMainActivity.this)) {
				inte = new Intent(FootMainActivity.this,RegisterVerifyActivity.class);
				inte.putExtra("phone_number", etxt_zc_phone_value.getText().toString().trim());
				String Phone = etxt_zc_phone_value.getText().toString().trim();
				// The else further down pairs with this unbraced if, since the braced inner if
				// already has its own else: empty input gets the empty toast, any length but 11
				// (for example 12345, length 5) gets the length toast, and a failed
				// ProtUtil.isMobileNum gets the invalid-number toast.
				if(!TextUtils.isEmpty(Phone))
					if(Phone.length()==11){
						if(ProtUtil.isMobileNum(Phone)){
							// Only a non-empty, 11-character number that passes
							// ProtUtil.isMobileNum reaches the server, sent as a GET query on the
							// register path.
							new RegisterPhoneTask().execute(ProtUtil.PATH + "register?phone="	+ Phone);
						}else{
							Toast.makeText(getApplicationContext(), "请输入合法的手机号码！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(getApplicationContext(), "手机号长度必须是11位！", Toast.LENGTH_SHORT).show();
					}
				else{
					Toast.makeText(getApplicationContext(), "手机号不能为空！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "情检测网络", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 手机号码注册线程，请求服务器检查手机号码能否注册
	 */
	class RegisterPhoneTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread; a null or empty reply gets the same server error toast as
			// malformed JSON.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					// A missing "result" or "message" key, or malformed JSON, is printed and shows
					// the server error toast.
					String res = json.getString("result").toString().trim();
					// Only the exact trimmed value ok starts the verification screen, which
					// carries phone_number; any other value shows the server's message text.
					if (res.equals("ok")) {
						Log.i("verify", "注册号码正确");
						FootMainActivity.this.startActivity(inte);
					} else {
						Log.i("verify", json.getString("message"));
						Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if((!etxt_zc_phone_value.getText().toString().trim().isEmpty())&&(!etxt_zc_phone_value.getText().toString().trim().equals(""))){
			btn_zc_phone_next.setEnabled(true);
			btn_zc_phone_next.setBackgroundResource(R.drawable.register_next);
		}
	}
	
	
}
