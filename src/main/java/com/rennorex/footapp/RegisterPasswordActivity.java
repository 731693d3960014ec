/*
 * Takes the password for a new account, saves it on the server, then logs in with it and opens the
 * profile-setup screen. Field focus and text listeners give early hints, and onClick on the next
 * button runs the length and match checks before starting RegisterPwdTask. That task posts the
 * password to a setpassword URL built from the user id and token saved earlier in SharedUtil. On
 * success it chains LoginAsyncTask, which logs in by phone and password, overwrites the stored id
 * and token, and starts RegisterIconNameActivity.
 */
package com.rennorex.footapp;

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
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.rennorex.entity.RegisterBaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import org.json.JSONObject;

public class RegisterPasswordActivity extends RegisterBaseActivity implements 
	View.OnClickListener{
	private RelativeLayout rel_zc_pwd,rel_zc_repwd;
	private EditText etxt_zc_pwd_value,etxt_zc_repwd_value;
	private Button btn_zc_pwd_next, btn_register_pwd_header_left;
	private boolean is_pwd_ok = false;
	private boolean is_success = false;
	/**
	 * First holds the launching intent, whose user_phone extra is read after the password is
	 * saved, then is replaced by the intent for the next screen.
	 */
	private Intent inte;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_password);
		initView();
	}
	
	private void initView() {
		rel_zc_repwd = (RelativeLayout) findViewById(R.id.rel_zc_repwd);
		if (rel_zc_repwd != null) {
			rel_zc_repwd.setOnClickListener(this);
		}
		rel_zc_pwd = (RelativeLayout) findViewById(R.id.rel_zc_pwd);
		if (rel_zc_pwd != null) {
			rel_zc_pwd.setOnClickListener(this);
		}
		btn_zc_pwd_next = (Button) findViewById(R.id.btn_zc_pwd_next);
		if (btn_zc_pwd_next != null) {
			btn_zc_pwd_next.setOnClickListener(this);
		}
		btn_register_pwd_header_left = (Button) findViewById(R.id.btn_register_pwd_header_left);
		if (btn_register_pwd_header_left != null) {
			btn_register_pwd_header_left.setOnClickListener(this);
		}
		etxt_zc_repwd_value = (EditText) findViewById(R.id.etxt_zc_repwd_value);
		etxt_zc_pwd_value = (EditText) findViewById(R.id.etxt_zc_pwd_value);
		if (etxt_zc_pwd_value != null) {
			// On losing focus only the lower bound of 6 is checked here; the upper bound of 16 is
			// enforced only when the next button is pressed.
			etxt_zc_pwd_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						if (etxt_zc_pwd_value.getText().toString().trim().length()<6) {
							Toast.makeText(RegisterPasswordActivity.this, "密码长度必须是6-16位", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		}
		if (etxt_zc_repwd_value != null) {
			etxt_zc_repwd_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						// Both fields are trimmed before comparing, so "abc123 " and "abc123"
						// count as equal here.
						if (!etxt_zc_pwd_value.getText().toString().trim().equals(etxt_zc_repwd_value.getText().toString().trim())) {
							Toast.makeText(getApplicationContext(), "两次密码输入不一致请重新输入", Toast.LENGTH_SHORT).show();
						}else {
							is_pwd_ok = true;
						}
					}
				}
			});
		}
		if (etxt_zc_repwd_value != null) {
			etxt_zc_repwd_value.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// The next button becomes enabled once the confirmation field holds non-blank
					// text; nothing here turns it off again if the field is cleared.
					if (!etxt_zc_repwd_value.getText().toString().trim().isEmpty()&&
						!etxt_zc_repwd_value.getText().toString().trim().equals("")) {
						btn_zc_pwd_next.setEnabled(true);
						btn_zc_pwd_next.setBackgroundResource(R.drawable.register_next);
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
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_pwd_header_left:
			finish();
			break;
		case R.id.rel_zc_pwd:
			etxt_zc_pwd_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.rel_zc_repwd:
			etxt_zc_repwd_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.btn_zc_pwd_next:
			// The length is taken after trimming, so "  abc123 " counts as 6 and passes.
			int pwdLen = etxt_zc_pwd_value.getText().toString().trim().length();
			if (pwdLen < 6 || pwdLen > 16) {
				Toast.makeText(RegisterPasswordActivity.this, "密码长度必须是6-16位", Toast.LENGTH_SHORT).show();
			} else if (etxt_zc_pwd_value.getText().toString().equals(etxt_zc_repwd_value.getText().toString())) {
				// The intent must be captured before the task runs, because
				// RegisterPwdTask.onPostExecute reads user_phone from it to log in.
				inte = getIntent();
				// The user id and token come from SharedUtil, where the verification screen stored
				// them under the same keys.
				new RegisterPwdTask().execute(ProtUtil.PATH+"setpassword?userid="
						+SharedUtil.getString(getApplicationContext(), "user_id")+
						"&token="+SharedUtil.getString(getApplicationContext(), "login_token"),
						etxt_zc_pwd_value.getText().toString().trim());
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Expects params[0] as a URL that already contains a query string and params[1] as the
	 * password sent in the POST body.
	 */
	class RegisterPwdTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("password", params[1]);
			// The version is appended with "&", so it relies on the URL already having a "?".
			return ProtUtil.postMethod(params[0] + "&version=" + ProtUtil.getVersionName(), rp);
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {
				// A null or non-JSON result, or a missing "result" key, throws and lands in the
				// catch block, which shows the same failure toast.
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					// The password is read again from the field rather than passed on from the
					// first request.
					new LoginAsyncTask().execute(ProtUtil.PATH+"applogin?phone="+inte.getStringExtra("user_phone").trim(),
							etxt_zc_pwd_value.getText().toString().trim());
				}else{
					Toast.makeText(RegisterPasswordActivity.this, "设置密码失败，请重试", Toast.LENGTH_SHORT).show();
					Log.i("verify", jsobj.getString("message"));
				}
			} catch (Exception e) {
				Toast.makeText(RegisterPasswordActivity.this, "设置密码失败，请重试", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Uses the same parameter layout as RegisterPwdTask: a URL with a query string, then the
	 * password for the POST body.
	 */
	class LoginAsyncTask extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("password", params[1]);
			return ProtUtil.postMethod(params[0] + "&version=" + ProtUtil.getVersionName(), rp);
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					// Replaces the id and token saved during verification with the ones returned
					// by the login.
					SharedUtil.putString(getApplicationContext(), "user_id", jsobj.getString("userid"));
					SharedUtil.putString(getApplicationContext(), "login_token", jsobj.getString("token"));
					// The activity is not finished here, so going back from the next screen
					// returns to this form.
					inte = new Intent(RegisterPasswordActivity.this,RegisterIconNameActivity.class);
					inte.putExtra("isinfofull", jsobj.getString("isinfofull"));
					SharedUtil.putString(getApplicationContext(), "user_name", jsobj.getString("username"));
					Log.i("verify", jsobj.getString("message"));
					ProtUtil.isLogin = true;
					is_success = true;
					startActivity(inte);
				}else{
					Toast.makeText(RegisterPasswordActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
					Log.i("verify", jsobj.getString("message"));
				}
			} catch (Exception e) {
				Toast.makeText(RegisterPasswordActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}

}
