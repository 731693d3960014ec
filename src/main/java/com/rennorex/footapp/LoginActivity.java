/*
 * Handles phone-and-password sign-in and sends the user on to registration, password recovery or
 * browsing without an account. A valid login click starts LoginAsyncTask, which posts the password
 * to the applogin endpoint. On success it stores the user id, token and user name in shared
 * storage and opens the main screen through the intent kept in inte. Static flags in ProtUtil
 * record whether the user is logged in and whether a created team id is stored.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.rennorex.util.NetUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import org.json.JSONObject;

//登陆界面
public class LoginActivity extends Activity implements View.OnClickListener {

	private Button btn_register_click;
	private Button btn_login_click;
	private TextView txt_login_skip;
	private TextView txt_forget_pwd;
	
	private EditText etxt_login_input_number;
	private EditText etxt_login_input_pwd;
	
	/**
	 * Target of the next navigation. For login it is prepared before the request, so onPostExecute
	 * can add the isinfofull extra before starting it.
	 */
	private Intent inte = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		// When ProtUtil.me_tiaoguo is set, the skip and forgot-password links are hidden, leaving
		// only login and register.
		if (ProtUtil.me_tiaoguo) {
			initMe();
		}
	}

	private void initMe() {
		txt_login_skip.setVisibility(View.INVISIBLE);
		txt_forget_pwd.setVisibility(View.INVISIBLE);
	}
	
	private void initView() {
		txt_forget_pwd = (TextView) findViewById(R.id.txt_forget_pwd);
		if (txt_forget_pwd != null) {
			txt_forget_pwd.setOnClickListener(this);
		}
		btn_register_click = (Button) findViewById(R.id.btn_register_click);
		if (btn_register_click != null) {
			btn_register_click.setOnClickListener(this);
		}
		btn_login_click = (Button) findViewById(R.id.btn_login_click);
		if (btn_login_click != null) {
			btn_login_click.setOnClickListener(this);
		}
		txt_login_skip = (TextView) findViewById(R.id.txt_login_skip);
		if (txt_login_skip != null) {
			txt_login_skip.setOnClickListener(this);
		}
		etxt_login_input_number = (EditText) findViewById(R.id.etxt_login_input_number);
		etxt_login_input_pwd = (EditText) findViewById(R.id.etxt_login_input_pwd);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_forget_pwd:
			inte = new Intent(this, ForgetPhoneActivity.class);
			startActivity(inte);
			break;
		case R.id.txt_login_skip:
			// Browsing without logging in clears isLogin and keeps this screen on the back stack,
			// unlike register, which finishes it.
			ProtUtil.isLogin = false;
			startActivity(new Intent(this, APPMainActivity.class));
			break;
		case R.id.btn_register_click:
			inte = new Intent(this, FootMainActivity.class);
			ProtUtil.isLogin = false;
			startActivity(inte);
			this.finish();
			break;
		case R.id.btn_login_click:

			// Login needs network access. The number must be 11 characters after trimming and the
			// password at least 6 characters untrimmed, though the trimmed password is what gets
			// sent. Otherwise the first failing check chooses the toast.
			if (NetUtil.isNetAvailable(this)) {

				inte = new Intent(this, APPMainActivity.class);

				if (!etxt_login_input_number.getText().equals("") && etxt_login_input_number.getText().toString().trim().length() == 11
						&& !etxt_login_input_pwd.getText().equals("") && etxt_login_input_pwd.getText().toString().length() >= 6) {
					LoginAsyncTask lat = new LoginAsyncTask(this);
					lat.execute(ProtUtil.PATH + "applogin?phone="
							+ etxt_login_input_number.getText().toString().trim(),
							etxt_login_input_pwd.getText().toString().trim());
				} else if (etxt_login_input_number.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), "账号不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if(etxt_login_input_number.getText().toString().trim().length() != 11){
					Toast.makeText(getApplicationContext(), "账号格式不正确。",
							Toast.LENGTH_SHORT).show();
				} else if(etxt_login_input_pwd.getText().toString().length() < 6){
					Toast.makeText(getApplicationContext(), "密码长度必须大于6位！",
							Toast.LENGTH_SHORT).show();
				} else if (etxt_login_input_pwd.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "密码不能为空！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "请检测网络！",
						Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	class LoginAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Created and shown in the constructor, so the task must be built on the UI thread; it is
		 * dismissed in onPostExecute.
		 */
		private ProgressDialog dialog;

		public LoginAsyncTask(Context context) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在登录请稍候........");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the applogin URL with the phone number and params[1] is the password.
			// The password is sent as a POST body field rather than in the URL, and the app
			// version is appended as a query parameter.
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("password", params[1]);
			return ProtUtil.postMethod(params[0] + "&version=" + ProtUtil.getVersionName(), rp);
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// An empty or null response shows a server error toast, and a non-ok result shows the
			// server's message. A key missing from a successful reply throws and is only logged,
			// leaving the user on this screen.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj != null) {
						if (jsobj.getString("result").equals("ok")) {

							SharedUtil.putString(LoginActivity.this, "user_id", jsobj.getString("userid"));
							SharedUtil.putString(LoginActivity.this, "login_token", jsobj.getString("token"));
							inte.putExtra("isinfofull", jsobj.getString("isinfofull"));
							SharedUtil.putString(LoginActivity.this, "user_name", jsobj.getString("username"));
							Log.i("verify", jsobj.getString("message"));
							ProtUtil.isExit = true;
							ProtUtil.isLogin = true;
							// is_not_team becomes false when no create_team_id is stored and true
							// otherwise. Both paths then open the main screen and close this one.
							if (SharedUtil.getString(LoginActivity.this, "create_team_id") == null) {
								ProtUtil.is_not_team = false;
								startActivity(inte);
								LoginActivity.this.finish();
							} else {
								ProtUtil.is_not_team = true;
								startActivity(inte);
								LoginActivity.this.finish();
							}
						} else {
							Toast.makeText(LoginActivity.this,
									jsobj.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(LoginActivity.this,
						"服务器异常",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
