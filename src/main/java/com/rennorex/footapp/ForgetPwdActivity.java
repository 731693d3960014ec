/*
 * Lets the user set a new password after the reset verification step, then signs them in with it.
 * onClick checks the two fields and starts RegisterPwdTask, which posts the password to the
 * setpassword endpoint using the stored user id and token. On an ok reply it starts LoginAsyncTask
 * with the phone from the launching intent, and LoginAsyncTask stores the returned session values
 * through SharedUtil and opens APPMainActivity. The inte field is shared: onClick points it at the
 * launching intent before the chain starts, and both tasks read or write it.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ForgetPwdActivity extends Activity implements View.OnClickListener {
	private Button btn_forget_pwd_next, btn_forget_pwd_header_left;
	private RelativeLayout rel_forget_pwd, rel_forget_repwd;
	private EditText etxt_forget_repwd_value, etxt_forget_pwd_value;
	/**
	 * Shared by onClick and both tasks; while the password chain runs it must hold the intent that
	 * carries user_phone.
	 */
	private Intent inte;
	private boolean is_pwd_ok = false;
	private boolean is_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		initView();
	}

	private void initView() {
		rel_forget_repwd = (RelativeLayout) findViewById(R.id.rel_forget_repwd);
		if (rel_forget_repwd != null) {
			rel_forget_repwd.setOnClickListener(this);
		}
		rel_forget_pwd = (RelativeLayout) findViewById(R.id.rel_forget_pwd);
		if (rel_forget_pwd != null) {
			rel_forget_pwd.setOnClickListener(this);
		}
		btn_forget_pwd_next = (Button) findViewById(R.id.btn_forget_pwd_next);
		if (btn_forget_pwd_next != null) {
			btn_forget_pwd_next.setOnClickListener(this);
		}
		btn_forget_pwd_header_left = (Button) findViewById(R.id.btn_forget_pwd_header_left);
		if (btn_forget_pwd_header_left != null) {
			btn_forget_pwd_header_left.setOnClickListener(this);
		}

		etxt_forget_repwd_value = (EditText) findViewById(R.id.etxt_forget_repwd_value);
		etxt_forget_pwd_value = (EditText) findViewById(R.id.etxt_forget_pwd_value);
		if(etxt_forget_pwd_value!=null){
			etxt_forget_pwd_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus){
						// This is only a warning when the field loses focus with fewer than 6
						// trimmed characters. The next button checks the same minimum length.
						if(etxt_forget_pwd_value.getText().toString().trim().length()<6){
							Toast.makeText(ForgetPwdActivity.this, "密码长度必须是6-16位", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		}
		if (etxt_forget_repwd_value != null) {
			etxt_forget_repwd_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus){
						// When the confirm field loses focus, equal trimmed values set is_pwd_ok
						// and a mismatch shows a toast.
						if(etxt_forget_pwd_value.getText().toString().trim().equals(etxt_forget_repwd_value.getText().toString().trim())){
							is_pwd_ok = true;
						}else{
							Toast.makeText(ForgetPwdActivity.this, "两次密码输入不一致请重新输入", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
				
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_forget_pwd_header_left:
			// A fresh verify screen for the phone this screen was opened for.
			inte = new Intent(ForgetPwdActivity.this,ForgetVerifyActivity.class);
			// The phone comes from the user_phone extra and is passed on under the phone_number
			// key.
			inte.putExtra("phone_number", getIntent().getStringExtra("user_phone"));
			startActivity(inte);
			break;
		case R.id.rel_forget_repwd:
			etxt_forget_repwd_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.rel_forget_pwd:
			etxt_forget_pwd_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.btn_forget_pwd_next:
			// Submission needs at least 6 trimmed characters and the two trimmed fields being
			// equal, and a mismatch does nothing.
			if(etxt_forget_pwd_value.getText().toString().trim().length()<6){
				Toast.makeText(ForgetPwdActivity.this, "密码长度必须是6-16位", Toast.LENGTH_SHORT).show();
			}else if(etxt_forget_pwd_value.getText().toString().trim().equals(etxt_forget_repwd_value.getText().toString().trim())){
				String url = null;
				// Points inte at the launching intent so RegisterPwdTask can read user_phone from
				// it when the reply arrives.
				inte = getIntent();
				// Both stored values are URL-encoded, and a missing value becomes an empty
				// parameter through encodeParam.
				url = ProtUtil.PATH + "setpassword?userid="+encodeParam(SharedUtil.getString(getApplicationContext(), "user_id"))+"&token="+encodeParam(SharedUtil.getString(getApplicationContext(), "login_token"));
				// params[0] is the URL and params[1] the trimmed new password, which goes in the
				// POST body rather than the query.
				new RegisterPwdTask().execute(url, etxt_forget_pwd_value.getText().toString().trim());
				
			}
				
			break;
		}
	}

	/**
	 * Returns an empty string for null, otherwise the UTF-8 form encoding, so a value of a b&c
	 * becomes a+b%26c. Every Java platform must support UTF-8, so the catch only turns the checked
	 * exception into an unchecked one.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * 登录Task继承AsyncTask用于登陆
	 */
	class LoginAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("password", params[1]);
			// The URL already has a query, so the version is appended with an ampersand; the
			// password travels in the request body.
			return ProtUtil.postMethod(params[0] + "&version=" + ProtUtil.getVersionName(), rp);
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsobj;
			try {
				// Runs on the main thread; any exception here, including bad JSON or a missing
				// key, is only printed, with no toast.
				jsobj = new JSONObject(result);
                if(jsobj.getString("result").equals("ok")){
                	// On ok the user id, token and user name are saved through SharedUtil, and
                	// create_team_id is set to the fixed value 600.
                	SharedUtil.putString(getApplicationContext(), "user_id", jsobj.getString(("userid")));//shared保存用户id
                	SharedUtil.putString(getApplicationContext(), "login_token", jsobj.getString(("token")));//shared保存token
                	inte.putExtra("isinfofull", jsobj.getString("isinfofull"));
                	SharedUtil.putString(getApplicationContext(), "user_name", jsobj.getString(("username")));//shared保存用户名
					SharedUtil.putString(getApplicationContext(), "create_team_id", "600");//shared保存注册球队球队id
		            Log.i("verify", jsobj.getString("message"));
                	ProtUtil.isLogin = true;
					// finish removes this screen so going back from the main screen does not
					// return to the password form.
					inte = new Intent(ForgetPwdActivity.this,APPMainActivity.class);
					startActivity(inte);
					finish();
                }else{
                	Toast.makeText(ForgetPwdActivity.this, jsobj.getString("message"),Toast.LENGTH_SHORT).show();
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			super.onPostExecute(result);
		}
		
	}

	class RegisterPwdTask extends AsyncTask<String, Void, String> {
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
		            String url = null;
		            // The phone comes from the launching intent's user_phone extra; if that extra
		            // is absent, trim throws and the catch shows the failure toast.
		            url = ProtUtil.PATH + "applogin?phone="+encodeParam(inte.getStringExtra("user_phone").trim());
					// The login uses the password field's text as it is when this reply arrives,
					// not a copy taken at submit time.
					new LoginAsyncTask().execute(url, etxt_forget_pwd_value.getText().toString().trim());
					is_success = true;
				} else {
					Log.i("verify", jsobj.getString("message"));
					Toast.makeText(ForgetPwdActivity.this, jsobj.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Bad JSON, a missing key or a missing phone extra all end here with the retry
				// toast.
				Toast.makeText(ForgetPwdActivity.this, "设置密码失败，请重试", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
	

	class TeamRequsetTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsobj = new JSONObject(result);
				// On ok, each listed field of the reply is copied into the shared ProtUtil.tIntro
				// object, with isadmin and isjoin read as ints.
				if (jsobj.getString("result").equals("ok")) {
					ProtUtil.tIntro.setAreaname(jsobj.getString("areaname"));
					ProtUtil.tIntro.setBuilddate(jsobj.getString("builddate"));
					ProtUtil.tIntro.setBuildlength(jsobj.getString("buildlength"));
					ProtUtil.tIntro.setGround(jsobj.getString("ground"));
					ProtUtil.tIntro.setGuestcolor(jsobj.getString("guestcolor"));
					ProtUtil.tIntro.setHomecolor(jsobj.getString("homecolor"));
					ProtUtil.tIntro.setIntroduction(jsobj.getString("introduction"));
					ProtUtil.tIntro.setIsadmin(jsobj.getInt("isadmin"));// 判断是否是管理员
					ProtUtil.tIntro.setIsjoin(jsobj.getInt("isjoin"));// 判断是否已经加入
					ProtUtil.tIntro.setTeam_id(jsobj.getString("teamid"));
					ProtUtil.tIntro.setType(jsobj.getString("type"));
				} else {
					// Any other result starts a new request for team 407 with the stored,
					// unencoded user id and token, then shows the server message.
					TeamRequsetTask team = new TeamRequsetTask();
					team.execute(ProtUtil.PATH + "teamdata?userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
							+ "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") +"&teamid="+"407");
					Toast.makeText(getApplicationContext(),
							jsobj.getString("message"), Toast.LENGTH_SHORT).show();
					Log.i("verify", jsobj.getString("message"));
				}
			} catch (Exception e) {
				// Exceptions, including a missing key in an ok reply, are only printed; fields
				// copied before the failing key stay set.
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

}
