/*
 * Handles the SMS-code step of password recovery for the phone number passed in the "phone_number"
 * extra. At the end of initView the countdown button is clicked in code, which sends the first
 * code request through RegisterGetVerifyTask; later taps on it resend the request. The next button
 * accepts only a code of four characters after trimming, then sends it to the verify endpoint
 * through RegisterVerifySMSTask. On an "ok" reply the returned user id and token are saved and
 * ForgetPwdActivity opens with the phone number and the "isinfofull" flag. The intent for that
 * screen is built before the request, kept in a field and completed when the reply arrives.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.TimeButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetVerifyActivity extends Activity implements View.OnClickListener {

	private TimeButton btn_forget_get_sms_verify;

	/**
	 * Holds first the launching intent, then the next-screen intent built in onClick;
	 * RegisterVerifySMSTask reads this field when its reply arrives, so its value at that moment
	 * decides which screen is started.
	 */
	private Intent inte;

	private String phone_number = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_verify);
		btn_forget_get_sms_verify = (TimeButton) findViewById(R.id.btn_forget_get_sms_verify);
		btn_forget_get_sms_verify
				.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码")
				.setLenght(60 * 1000L);
		btn_forget_get_sms_verify.setOnClickListener(this);

		inte = getIntent();
		// Read before initView, because the hint text and the automatic code request at the end of
		// initView both use this number; if the extra is absent it stays null and the hint is left
		// unchanged.
		phone_number = inte.getStringExtra("phone_number");

		initView();
	}

	/**
	 * NewApi is suppressed for the View.callOnClick call at the end of this method, which needs
	 * API level 15.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		rel_forget_sms_verift = (RelativeLayout) findViewById(R.id.rel_forget_sms_verift);
		if (rel_forget_sms_verift != null) {
			rel_forget_sms_verift.setOnClickListener(this);
		}
		txt_forget_verify_hint = (TextView) findViewById(R.id.txt_forget_verify_hint);

		if (phone_number != null && txt_forget_verify_hint != null) {
			txt_forget_verify_hint.setText("我们已经发送验证码到" + phone_number
					+ "，如果长时间没有收到，请点击重新获取验证码。");
		}

		etxt_forget_sms_verify_value = (EditText) findViewById(R.id.etxt_forget_sms_verify_value);
		if (etxt_forget_sms_verify_value != null) {
			etxt_forget_sms_verify_value.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// The watcher is registered before btn_forget_verify_next is looked up below,
					// but it only fires on later edits, by which time the field is assigned; the
					// four-character rule is checked on click, not here.
					if (!etxt_forget_sms_verify_value.getText().toString()
							.trim().isEmpty()
							&& !etxt_forget_sms_verify_value.getText()
									.toString().trim().equals("")) {
						btn_forget_verify_next.setEnabled(true);
						btn_forget_verify_next
								.setBackgroundResource(R.drawable.register_next);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}

		btn_forget_verify_next = (Button) findViewById(R.id.btn_forget_verify_next);
		if (btn_forget_verify_next != null) {
			btn_forget_verify_next.setOnClickListener(this);
		}

		btn_forget_verify_header_left = (Button) findViewById(R.id.btn_forget_verify_header_left);
		if (btn_forget_verify_header_left != null) {
			btn_forget_verify_header_left.setOnClickListener(this);
		}

		// 按钮开始倒计时
		btn_forget_get_sms_verify.callOnClick();
	}

	private Button btn_forget_verify_header_left;

	private RelativeLayout rel_forget_sms_verift;

	private TextView txt_forget_verify_hint;

	private EditText etxt_forget_sms_verify_value;

	private Button btn_forget_verify_next;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_forget_verify_header_left:
			// Goes back to the phone-entry screen by starting it again, not by finishing this one.
			inte = new Intent(getApplicationContext(), ForgetPhoneActivity.class);
			startActivity(inte);
			break;
		case R.id.rel_forget_sms_verift:
			// 激活并弹出键盘
			etxt_forget_sms_verify_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.btn_forget_get_sms_verify:
			// Asks the server for a new code for phone_number, with the device IMEI as deviceid;
			// the reply is only reported through a toast and the log.
			new RegisterGetVerifyTask().execute(ProtUtil.PATH
					+ "getsecuritycode?phone=" + phone_number
					+ "&deviceid=" + ProtUtil.getIMEI(getApplicationContext()));
			break;
		case R.id.btn_forget_verify_next:
			// Rejects input unless the trimmed text is exactly four characters: "1234" passes, "
			// 123 " trims to "123" and fails, and "12345" fails.
			if (etxt_forget_sms_verify_value.getText().toString().equals("")
					|| etxt_forget_sms_verify_value.getText().toString().trim()
							.length() != 4) {
				Toast.makeText(getApplicationContext(), "验证码必须是4位数", Toast.LENGTH_SHORT).show();
				return;
			}

			// Built before the request so that RegisterVerifySMSTask can add the isinfofull extra
			// and start it once the server accepts the code.
			inte = new Intent(getApplicationContext(), ForgetPwdActivity.class);
			inte.putExtra("user_phone", phone_number);

			new RegisterVerifySMSTask().execute(ProtUtil.PATH
					+ "verifyregister?phone=" + phone_number
					+ "&deviceid=" + ProtUtil.getIMEI(getApplicationContext())
					+ "&securitycode="
					+ etxt_forget_sms_verify_value.getText().toString().trim());
			break;

		default:
			break;
		}
	}

	class RegisterGetVerifyTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs the request off the main thread; the raw body is handed to onPostExecute on the
			// main thread.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject json = new JSONObject(result);
				// The server's "message" is logged in both branches but shown to the user only on
				// failure.
				if (json.getString("result").equals("ok")) {
					Log.i("verify", json.getString("message"));
					Toast.makeText(getApplicationContext(), "已发送验证信息。", Toast.LENGTH_SHORT).show();
				} else {
					Log.i("verify", json.getString("message"));
					Toast.makeText(getApplicationContext(),
							json.getString("message"), Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				// A reply that fails to parse is only printed, so the user gets no feedback.
				e.printStackTrace();
			}
		}
	}

	class RegisterVerifySMSTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsobj = new JSONObject(result);
				// On "ok" the user id and login token are stored under "user_id" and
				// "login_token", the same keys IssueMatchInfoActivity reads to sign its search
				// requests.
				if (jsobj.getString("result").equals("ok")) {
					SharedUtil.putString(getApplicationContext(), "user_id",
							jsobj.getString("userid"));
					SharedUtil.putString(getApplicationContext(), "login_token",
							jsobj.getString("token"));

					// Completes the intent stored at click time with the server's isinfofull value
					// before opening the password screen.
					inte.putExtra("isinfofull", jsobj.getString("isinfofull"));
					startActivity(inte);
				} else {
					Toast.makeText(getApplicationContext(),
							jsobj.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// Any failure, including a missing key in the reply, is only printed; the user
				// stays on this screen with no message.
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}

}
