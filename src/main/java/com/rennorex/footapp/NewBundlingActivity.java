/*
 * Binds a third-party login to a phone account: the caller passes a "bundling" map of third-party
 * profile fields, the user enters a phone number and password, and the account is bound on the
 * server. setNewLoginButton checks the network and the input, then isBidng builds the request URL
 * from the map and the phone, and BundlingAccount posts it off the UI thread. On an "ok" reply the
 * activity returns result code 1 with the phone, password and raw reply. Failures appear either as
 * a red hint under the field or as a notification through showNotification. Other links forward
 * the same map to the new-account and forgotten-password screens.
 */
package com.rennorex.footapp;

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
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.NetUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewBundlingActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_newbunding_header_left;
	private Button btn_newbunding_button;
	private EditText edit_newbunding_edittextname;
	private EditText edit_newbunding_edittextpassword;
	private Button image_newbunding_nameview;
	private Button image_newbunding_passwordview;
	private TextView txt_newaccount_textView_value;
	private TextView txt_forget_passwordtext;
	private View login_hihtview1;
	private View login_hihtview2;
	private TextView newbunding_namehiht;
	private TextView newbundling_passwordhiht;

	/**
	 * Replaced in init by the map from the launching intent; isBidng reads its keys, and the
	 * new-account and forgotten-password links pass it on unchanged.
	 */
	private HashMap<String, Object> bundlingMap = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbundling);

		App.register_activity.add(this);
		// initView must follow setContentView, because every findViewById in it looks in
		// R.layout.activity_newbundling.
		initView();
		init();
	}

	private void initView() {

		btn_newbunding_header_left = (Button) findViewById(R.id.btn_newbunding_header_left);
		btn_newbunding_button = (Button)findViewById(R.id.btn_newbunding_button);
		newbunding_namehiht = (TextView) findViewById(R.id.newbunding_namehiht);
		newbundling_passwordhiht = (TextView) findViewById(R.id.newbundling_passwordhiht);
		image_newbunding_nameview = (Button)findViewById(R.id.image_newbunding_nameview);
		image_newbunding_passwordview = (Button)findViewById(R.id.image_newbunding_passwordview);
		edit_newbunding_edittextname = (EditText)findViewById(R.id.edit_newbunding_edittextname);
		edit_newbunding_edittextpassword = (EditText)findViewById(R.id.edit_newbunding_edittextpassword);
		txt_newaccount_textView_value = (TextView)findViewById(R.id.txt_newaccount_textView_value);
		txt_forget_passwordtext = (TextView)findViewById(R.id.txt_forget_passwordtext);
		login_hihtview1 = findViewById(R.id.login_hihtview1);
		login_hihtview2 = findViewById(R.id.login_hihtview2);

		btn_newbunding_header_left.setOnClickListener(this);
		btn_newbunding_button.setOnClickListener(this);
		image_newbunding_nameview.setOnClickListener(this);
		image_newbunding_passwordview.setOnClickListener(this);
		txt_newaccount_textView_value.setOnClickListener(this);
		txt_forget_passwordtext.setOnClickListener(this);
		edit_newbunding_edittextname.setCursorVisible(true);
		edit_newbunding_edittextpassword.setCursorVisible(true);

		//设置手机号的监听事件
		edit_newbunding_edittextname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Any edit clears a previous validation error: the hint is hidden and the
				// underline goes back from red at 0.5 alpha to white at 0.2 alpha.
				newbunding_namehiht.setVisibility(View.GONE);
				login_hihtview1.setBackgroundResource(R.color.white);
				login_hihtview1.setAlpha(0.2f);
			}

			public void afterTextChanged(Editable s) {
				// The clear button shows only while the field has text, so the clear-text click in
				// onClick empties the field and this callback then hides the button again.
				if (s.length() > 0) {
					image_newbunding_nameview .setVisibility(View.VISIBLE);
					edit_newbunding_edittextname.setCursorVisible(true);
				}else{
					image_newbunding_nameview.setVisibility(View.GONE);
					edit_newbunding_edittextname.setCursorVisible(false);
				}
			}
		});
		//设置密码的监听事件
		edit_newbunding_edittextpassword.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				// Same reset as the phone field, applied to the password hint and its underline.
				newbundling_passwordhiht.setVisibility(View.GONE);
				login_hihtview2.setBackgroundResource(R.color.white);
				login_hihtview2.setAlpha(0.2f);
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					image_newbunding_passwordview .setVisibility(View.VISIBLE);
					edit_newbunding_edittextpassword.setCursorVisible(true);
				}else{
					image_newbunding_passwordview.setVisibility(View.GONE);
					edit_newbunding_edittextpassword.setCursorVisible(false);
				}
			}
		});
	}

	private void init() {
		Intent bundlingIntent = getIntent();
		Bundle bundle = bundlingIntent.getExtras();
		// Expects the extras to hold a serializable map under "bundling"; every later bind request
		// and forwarded intent uses this map.
		bundlingMap = (HashMap<String, Object>) bundle.getSerializable("bundling");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_newbunding_header_left:
			finish();
			break;
		case R.id.btn_newbunding_button:
			setNewLoginButton();
			break;
		case R.id.image_newbunding_nameview:
			// Clearing the Editable fires afterTextChanged, which hides this clear button and the
			// cursor.
			edit_newbunding_edittextname.getText().clear();
			break;
		case R.id.image_newbunding_passwordview:
			edit_newbunding_edittextpassword.getText().clear();
			break;
		case R.id.txt_newaccount_textView_value:
			Intent newaccountintent = new Intent(NewBundlingActivity.this,
			NewMyAccountActivity.class);
			Bundle newaccuntundle = new Bundle();
			newaccuntundle.putSerializable("bundling",bundlingMap);
			newaccountintent.putExtras(newaccuntundle);
			startActivity(newaccountintent);
			break;
		case R.id.txt_forget_passwordtext:
			Intent fotgetintent = new Intent(NewBundlingActivity.this,
			NewFotgetPassActivity.class);
			// "intentType" is set to "newaccount" so the target screen gets the same flag that
			// sentRegisterVerify sends.
			fotgetintent.putExtra("intentType", "newaccount");
			Bundle fotgetbundle = new Bundle();
			fotgetbundle.putSerializable("bundling",bundlingMap);
			fotgetintent.putExtras(fotgetbundle);
			startActivity(fotgetintent);
			break;
		default:
			break;
		}
	}
	private void setNewLoginButton() {

		//获取账户名
		String hiht = null;

		// Checks run in a fixed order: network, then phone empty, phone length, phone format, then
		// password empty and length. Only the first failure is shown, and a request is sent only
		// when all pass.
		if(NetUtil.isNetAvailable(this))
		{

			// 获取电话号码
			String myhone = edit_newbunding_edittextname.getText().toString();
			String mypass = edit_newbunding_edittextpassword.getText().toString();


			// 电话不能为空
			if (!TextUtils.isEmpty(myhone)) {
				// 电话必需是11位
				if (myhone.length() == 11) {
					// 判断手机号是否合法
					if (ProtUtil.isMobileNum(myhone))
					{
						if (!TextUtils.isEmpty(mypass)) {
							// Both bounds are inclusive: a 5-character password shows the length
							// hint, while 6 or 16 characters go on to setBundling.
							if (mypass.length() >= 6 && mypass.length() <= 16)
							{
								//设置绑定（把第三方）
								setBundling(myhone,mypass);
							} else
							{
								hiht = "密码长度必须是6-16位";
								newbundling_passwordhiht.setText(hiht);
								newbundling_passwordhiht.setVisibility(View.VISIBLE);
								login_hihtview2.setBackgroundResource(R.color.mamager_red);
								login_hihtview2.setAlpha(0.5f);
							}
						} else {
							hiht = "密码不能为空！";
							newbundling_passwordhiht.setText(hiht);
							newbundling_passwordhiht.setVisibility(View.VISIBLE);
							login_hihtview2.setBackgroundResource(R.color.mamager_red);
							login_hihtview2.setAlpha(0.5f);
						}

					} else {
						hiht = "请输入合法的手机号码！";
						newbunding_namehiht.setText(hiht);
						newbunding_namehiht.setVisibility(View.VISIBLE);
						login_hihtview1.setBackgroundResource(R.color.mamager_red);
						login_hihtview1.setAlpha(0.5f);
					}

				} else {
					hiht = "请输入11位的手机号";
					newbunding_namehiht.setText(hiht);
					newbunding_namehiht.setVisibility(View.VISIBLE);
					login_hihtview1.setBackgroundResource(R.color.mamager_red);
					login_hihtview1.setAlpha(0.5f);
				}

			} else {
				hiht = "手机号不能为空！";
				newbunding_namehiht.setText(hiht);
				newbunding_namehiht.setVisibility(View.VISIBLE);
				login_hihtview1.setBackgroundResource(R.color.mamager_red);
				login_hihtview1.setAlpha(0.5f);
			}
		}
		else
		{
			// Without a network no field hint changes; only a notification is shown.
			hiht = "请检测网络！";
			showNotification(hiht);
		}
	}

	private void setBundling(String myhone, String mypass) {
		isBidng(myhone,mypass);
	}
	private void isBidng(String myPhone,String myPass) {


		try {


			// If any of these keys is absent, get returns null and toString throws; the catch
			// below only prints the trace, so no request is sent and the user sees nothing.
			String unionid = bundlingMap.get("unionid").toString();//第三方ID
			String type = bundlingMap.get("type").toString();//第三方平台
			String deviceid = bundlingMap.get("deviceid").toString();//设备id

			String phone = myPhone;//手机号
			String password = myPass;//密码

			String nickname = bundlingMap.get("nickname").toString();//昵称


			String location = bundlingMap.get("location").toString();//地区
			String avaterurl = bundlingMap.get("avaterurl").toString();//头像地址(用户)
			String gender = bundlingMap.get("gender").toString();//性别

			// The password goes to the task as a field and is sent as a POST body parameter, not
			// in the query string built below.
			BundlingAccount bundlingaccount = new BundlingAccount(myPhone,myPass);

			// Each query value is URL-encoded as UTF-8, so spaces or ampersands in a nickname or
			// location cannot split parameters.
			String postUrl = ProtUtil.PATH + "ikicker-server/user/bind3rd?"+

			"id="+ URLEncoder.encode(unionid, "UTF-8") +"&type=" + URLEncoder.encode(type, "UTF-8") +"&deviceid="+
			URLEncoder.encode(deviceid, "UTF-8")+"&phone="+URLEncoder.encode(phone, "UTF-8")+"&nickname="+URLEncoder.encode(nickname, "UTF-8")+"&location="+URLEncoder.encode(location, "UTF-8")+
			"&avaterurl="+URLEncoder.encode(avaterurl, "UTF-8")+"&gender="+URLEncoder.encode(gender, "UTF-8");

			bundlingaccount.execute(postUrl);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Posts the bind request on a background thread and handles the reply on the UI thread; it
	 * keeps the phone and password so both can be returned to the caller.
	 */
	class BundlingAccount extends AsyncTask<String, Void, String> {
		private String myAccount;
		private String passWord;
		public BundlingAccount(String myPhone,String  myPass) {
			myAccount = myPhone;
			passWord = myPass;
		}
		@Override
		protected String doInBackground(String... params) {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("password", passWord);
			// The app version is appended to the URL as a further query parameter.
			return ProtUtil.postMethod(params[0] + "&version=" + ProtUtil.getVersionName(), rp);
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty or null reply is treated as a server error.
			if (!TextUtils.isEmpty(result)) {

				try {

					JSONObject jsobj = new JSONObject(result);
					if (jsobj != null) {
						// On "ok" the caller gets result code 1 with the raw JSON, phone and
						// password as extras, and this screen closes.
						if (jsobj.getString("result").equals("ok")) {
							Intent intent = new Intent();
							intent.putExtra("result", result);
							intent.putExtra("myPhone", myAccount);
							intent.putExtra("myPass", passWord);
							setResult(1, intent);
							finish();
						} else {
							// Code "10008" opens the registration-verify screen with the phone and
							// password, but this activity stays open and still shows the server
							// message.
							if(jsobj.optString("code").equals("10008")){
								sentRegisterVerify(myAccount,passWord);
							}
							// If "message" is missing, getString throws and the catch shows the
							// generic server-error notification.
							String hiht = jsobj.getString("message");
							showNotification(hiht);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					showNotification("服务器异常");
				}

			} else {

				String hiht = "服务器异常";
				showNotification(hiht);
			}
		}
	}

	/**
	 * Starts NewRegisterVerifyActivity in "newaccount" mode with the credentials; it does not call
	 * finish, so back returns here.
	 */
	private void sentRegisterVerify(String myPhone,String  myPass) {
		Intent registerverifyintent = new Intent(NewBundlingActivity.this, NewRegisterVerifyActivity.class);
		registerverifyintent.putExtra("intentType", "newaccount");
		registerverifyintent.putExtra("myPhone", myPhone);
		registerverifyintent.putExtra("myPass", myPass);
		startActivity(registerverifyintent);

	}

	@SuppressWarnings("unused")
	class RegisterPhoneTask extends AsyncTask<String, Void, String>{

		String myAccount = null;
		String passWord = null;
		public RegisterPhoneTask(String myAccoun, String passWor) {
			myAccount = myAccoun;
			passWord = passWor;
		}
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsob;
				try {
					jsob = new JSONObject(result);
					// The result is trimmed before comparison, so a padded "ok" still counts as
					// success.
					String verifyStr = jsob.getString("result").toString().trim();
					if (verifyStr.equals("ok")) {
						Intent registerverifyintent = new Intent(NewBundlingActivity.this, NewRegisterVerifyActivity.class);
						registerverifyintent.putExtra("intentType", "newaccount");
						registerverifyintent.putExtra("myPhone", myAccount);
						registerverifyintent.putExtra("myPass", passWord);
						startActivity(registerverifyintent);
						finish();
					} else {
						Log.i("verify", jsob.getString("message"));
						String hiht = jsob.getString("message");
						showNotification(hiht);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				String hiht = "服务器异常！";
				showNotification(hiht);

			}
		}

	}


	/**
	 * Every notification slides in from the top inside the view R.id.mLyout, which must exist in
	 * this activity's layout.
	 */
	private void showNotification(String hiht) {
		NiftyNotificationView.build(this, hiht,
				Effects.slideOnTop, R.id.mLyout).show();

	}

}
