/*
 * Runs the second step of sign-up: it shows the phone passed in, requests an SMS code for it and
 * lets the user submit a 4-character code. init clicks the TimeButton once, so a code request goes
 * out as soon as the screen opens. When the code is verified, the returned userid and token are
 * stored through SharedUtil, and intentType picks the next screen. "zhuce" and "newaccount" go to
 * NewWritedataActivity with the phone, password and bundled platform data, and "forgetpass" goes
 * to NewAgainPassActivity with only the phone.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.TimeButton;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegisterVerifyActivity extends BaseActivity implements
		View.OnClickListener {
	// button 返回键
	private Button btn_newregisterverify_header_left;
	// 获取短信验证码按钮
	private TimeButton btn_newsms_verify;
	// 发送验证码后的手机号
	private TextView myTextViewPhone;
	// 验证输入框
	private EditText etxtnewsms_verify_value;
	// 认证完成后下一步的按钮
	private Button btn_newbtnverify_next;

	// 注册手机号
	private String myPhone;
	// 注册密码
	private String myPass;

	/**
	 * Read from the Intent in onCreate; it decides which screen RegisterVerifySMSTask opens.
	 */
	private String intentType = "";

	private HashMap<String, Object> bundlingMap = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newregisterverify);
		
		App.register_activity.add(this); //添加到Activity栈

		intentType = this.getIntent().getStringExtra("intentType");

		myPhone = this.getIntent().getStringExtra("myPhone");

		myPass = this.getIntent().getStringExtra("myPass");

		// getSerializable returns null when "bundling" is absent, as in the "zhuce" flow, and that
		// value is forwarded as it is.
		bundlingMap = (HashMap<String, Object>) this.getIntent().getExtras()
				.getSerializable("bundling");

		initView();
		init();
	}

	@SuppressLint("NewApi")
	private void initView() {
		btn_newsms_verify = (TimeButton) findViewById(R.id.btn_newsms_verify);
		myTextViewPhone = (TextView) findViewById(R.id.myTextViewPhone);
		etxtnewsms_verify_value = (EditText) findViewById(R.id.etxtnewsms_verify_value);
		btn_newbtnverify_next = (Button) findViewById(R.id.btn_newbtnverify_next);
		btn_newregisterverify_header_left = (Button) this
				.findViewById(R.id.btn_newregisterverify_header_left);

		btn_newsms_verify.setOnClickListener(this);
		btn_newbtnverify_next.setOnClickListener(this);
		btn_newregisterverify_header_left.setOnClickListener(this);

	}

	private void init() {
		// Sets the labels and a length of 60 * 1000 = 60000 on the TimeButton before its first
		// click below.
		btn_newsms_verify.setTextAfter("秒后重新获取").setTextBefore("重新获取验证码")
				.setLenght(60 * 1000);

		myTextViewPhone.setText("" + myPhone);
		// callOnClick runs onClick with this button, so newGetVerify sends the first code request
		// without a tap.
		btn_newsms_verify.callOnClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_newregisterverify_header_left:
			finish();
			break;

		case R.id.btn_newsms_verify:
			newGetVerify();
			break;

		case R.id.btn_newbtnverify_next:
			setMyRegisterVerify();
			break;
		}

	}

	/**
	 * 验证码和下一步按钮事件
	 */
	private void setMyRegisterVerify() {
		String myVerify = etxtnewsms_verify_value.getText().toString();
		String hihtStr = "";
		if (!TextUtils.isEmpty(myVerify)) {
			// Only the length is checked here: a code of exactly 4 characters is sent, and "12345"
			// is refused before any request.
			if (myVerify.length() == 4) {
				setNextButton(myVerify);
			} else {
				hihtStr = "验证码必须为4位数字！";
				showNotification(hihtStr);
			}
		} else {
			// 验证码不能为空！
			hihtStr = "验证码不能为空！";
			showNotification(hihtStr);
		}
	}

	/**
	 * 获取手机验证码
	 */
	private void newGetVerify() {

		// The device id from ProtUtil.getIMEI goes with the phone; setNextButton sends the same
		// pair plus the code.
		new RegisterGetVerifyTask().execute(ProtUtil.PATH
				+ "getsecuritycode?phone=" + myPhone + "&deviceid="
				+ ProtUtil.getIMEI(getApplicationContext()));

	}

	/**
	 * 提交手机验证码进行验证
	 * 
	 * @param verifyVale
	 */
	private void setNextButton(String verifyVale) {

		new RegisterVerifySMSTask().execute(ProtUtil.PATH
				+ "verifyregister?phone=" + myPhone + "&deviceid="
				+ ProtUtil.getIMEI(getApplicationContext()) + "&securitycode="
				+ verifyVale);
	}

	/**
	 * 获取手机验证码
	 */
	class RegisterGetVerifyTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		// 完成耗时线程 主线程
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			String hihtStr = "";
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);

					// Both outcomes only show a notification and change no state.
					if (json.getString("result").equals("ok")) {
						hihtStr = "已发送验证信息！";
						showNotification(hihtStr);

					} else {
						hihtStr = json.getString("message");
						showNotification(hihtStr);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					hihtStr = "服务器异常";
					showNotification(hihtStr);
				}
			} else {
				hihtStr = "服务器异常";
				showNotification(hihtStr);
			}
		}
	}

	/**
	 * 手机验证码验证
	 */
	class RegisterVerifySMSTask extends AsyncTask<String, Void, String> {

		// 子线程
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		// 完成耗时线程 主线程
		protected void onPostExecute(String result) {
			String hihtStr = "";
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						// The userid and token are stored before navigating; a missing key throws,
						// and the catch below turns that into the server-error notice.
						SharedUtil.putString(getApplicationContext(), "user_id", jsobj.getString("userid"));
						SharedUtil.putString(getApplicationContext(), "login_token", jsobj.getString("token"));

						/* 都跳转到完善个人信息界面 */
						if ("zhuce".equals(intentType)
								|| "newaccount".equals(intentType)) {
							Intent mIntent = new Intent(
									NewRegisterVerifyActivity.this,
									NewWritedataActivity.class);

							mIntent.putExtra("isinfofull",
									jsobj.getString("isinfofull"));

							mIntent.putExtra("intentType", intentType);
							mIntent.putExtra("myPhone", myPhone);
							mIntent.putExtra("myPass", myPass);

							Bundle mBundle = new Bundle();
							mBundle.putSerializable("bundling", bundlingMap);
							mIntent.putExtras(mBundle);

							startActivity(mIntent);
						}

						/* 跳转到重置密码界面 */
						if ("forgetpass".equals(intentType)) {
							Intent mIntent_1 = new Intent(
									NewRegisterVerifyActivity.this,
									NewAgainPassActivity.class);

							mIntent_1.putExtra("isinfofull",
									jsobj.getString("isinfofull"));
							mIntent_1.putExtra("myPhone", myPhone);
							startActivity(mIntent_1);
						}

					} else {
						hihtStr = jsobj.getString("message");
						showNotification(hihtStr);
					}

				} catch (Exception e) {
					e.printStackTrace();
					hihtStr = "服务器异常！";
					showNotification(hihtStr);
				}
			} else {
				hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * 提示对话框
	 * 
	 * @param hihtString
	 */
	private void showNotification(String hihtString) {
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop,
				R.id.mLyout).show();
	}

}
