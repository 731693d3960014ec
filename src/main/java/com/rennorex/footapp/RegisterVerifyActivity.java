/*
 * Asks the server to text a security code to the phone number passed in, then checks the code the
 * user types. A countdown button sends the first request automatically while the view is set up,
 * and can send it again later. The next button accepts only a 4-character code, sends it with the
 * phone and device id, and on success stores the returned user id and token in SharedUtil. It then
 * opens RegisterPasswordActivity with the phone and an isinfofull flag.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.entity.RegisterBaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.TimeButton;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterVerifyActivity extends RegisterBaseActivity implements 
			View.OnClickListener {
	private RelativeLayout rel_sms_verift;
	private Intent inte;
	private EditText etxt_sms_verify_value;
	private Button btn_zc_verify_next, btn_register_verify_header_left;
	private TimeButton btn_get_sms_verify;
	private String phone_number = null;
	private TextView txt_register_verify_hint;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_verify);
		btn_get_sms_verify = (TimeButton) findViewById(R.id.btn_get_sms_verify);
		// Sets the resend countdown to 1 * 60 * 1000 = 60000 ms.
		btn_get_sms_verify.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(1 * 60 * 1000);
		
		// The listener has to be attached before initView, because its callOnClick goes through
		// this listener into onClick.
		btn_get_sms_verify.setOnClickListener(this);
		// The phone number must be read before initView, because initView triggers the first code
		// request, and that request builds its URL from this number.
		inte = getIntent();
		phone_number = inte.getStringExtra("phone_number");
		initView();
		if (phone_number != null && txt_register_verify_hint != null) {
			txt_register_verify_hint.setText("我们已经发送验证码到"+phone_number+"，如果长时间没有收到，请点击重新获取验证码。");
		}
	}
	@SuppressLint("NewApi")
	private void initView() {
		rel_sms_verift = (RelativeLayout) findViewById(R.id.rel_sms_verift);
		rel_sms_verift.setOnClickListener(this);
		txt_register_verify_hint = (TextView) findViewById(R.id.txt_register_verify_hint);
		etxt_sms_verify_value = (EditText) findViewById(R.id.etxt_sms_verify_value);
		if (etxt_sms_verify_value != null) {
			// The watcher refers to btn_zc_verify_next, which is only looked up below; this works
			// because the callback runs only after initView has finished.
			etxt_sms_verify_value.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if (!etxt_sms_verify_value.getText().toString().trim().isEmpty()&&
							!etxt_sms_verify_value.getText().toString().trim().equals("")) {
						btn_zc_verify_next.setEnabled(true);
						btn_zc_verify_next.setBackgroundResource(R.drawable.register_next);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
		}
		btn_zc_verify_next = (Button) findViewById(R.id.btn_zc_verify_next);
		if (btn_zc_verify_next != null) {
			btn_zc_verify_next.setOnClickListener(this);
		}
		btn_register_verify_header_left = (Button) findViewById(R.id.btn_register_verify_header_left);
		if (btn_register_verify_header_left != null) {
			btn_register_verify_header_left.setOnClickListener(this);
		}
		// Sends the first code request straight away through onClick, using the same path as a
		// manual tap.
		btn_get_sms_verify.callOnClick();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_verify_header_left:
			// Goes to FootMainActivity instead of finishing, so the registration screens stay on
			// the back stack.
			inte = new Intent(getApplicationContext(),FootMainActivity.class);
			startActivity(inte);
			break;
		case R.id.rel_sms_verift:
			etxt_sms_verify_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.btn_get_sms_verify:
			@SuppressWarnings("deprecation")
			String url = ProtUtil.PATH + "getsecuritycode?phone="+phone_number+"&deviceid="
			+ProtUtil.getIMEI(getApplicationContext());
			new RegisterGetVerifyTask().execute(url);
			break;
		case R.id.btn_zc_verify_next:
			// Only the untrimmed length is checked, so any 4 characters pass, for example "12 3".
			if (etxt_sms_verify_value.getText().toString().length() != 4 || 
					etxt_sms_verify_value.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "验证码必须为4位数字！", Toast.LENGTH_SHORT).show();
				break;
			}
			// The intent for the next screen is built before the request, so RegisterVerifySMSTask
			// can add isinfofull to it and start it.
			inte = new Intent(getApplicationContext(), RegisterPasswordActivity.class);
			inte.putExtra("user_phone", phone_number);
			new RegisterVerifySMSTask().execute(ProtUtil.PATH
						+"verifyregister?phone="+phone_number+"&deviceid="+ProtUtil.getIMEI(getApplicationContext())+
						"&securitycode="+etxt_sms_verify_value.getText().toString().trim());
			
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Sends a GET request for a new code; a reply that is not "ok" is only logged, and the user
	 * sees no message.
	 */
	class RegisterGetVerifyTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("result").equals("ok")) {
					Log.i("verify", json.getString("message"));
					Toast.makeText(getApplicationContext(), "已发送验证信息。", Toast.LENGTH_SHORT).show();
				}else{
					Log.i("verify", json.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Sends the code as a GET request and parses the reply on the UI thread.
	 */
	class RegisterVerifySMSTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					// Saves the id and token that RegisterPasswordActivity later puts into its
					// setpassword URL.
					SharedUtil.putString(getApplicationContext(), "user_id", jsobj.getString("userid"));
					SharedUtil.putString(getApplicationContext(), "login_token", jsobj.getString("token"));
					inte.putExtra("isinfofull", jsobj.getString("isinfofull"));
					startActivity(inte);
				}else{
					// When the server rejects the code, its own message is shown to the user as it
					// is.
					Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "验证失败，请稍后重试。", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
		
	}
}
