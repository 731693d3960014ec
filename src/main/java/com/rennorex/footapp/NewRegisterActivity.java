/*
 * Collects a phone number and password for sign-up and checks them on the UI thread. If they pass,
 * RegisterPhoneTask asks the server to register the phone and then opens NewRegisterVerifyActivity
 * with the phone, the password and intentType. A separate WeChat path authorizes with the platform
 * and fetches the user's data, and isRegister stores that data in bundlingMap and switches
 * intentType from "zhuce" to "newaccount". Both paths share intentType and bundlingMap, so the
 * WeChat step must finish before the register tap for its data to travel on as a serialized extra.
 * Input errors show under the field with a red underline, and network or server errors go through
 * showNotification.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.NetUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class NewRegisterActivity extends BaseActivity implements
		View.OnClickListener {
	// button 返回键
	private Button btn_newregister_header_left;
	// 头部 登录
	private TextView txt_newregister_header_right;
	// 输入框
	private EditText edit_newregister_edittextname;
	private EditText edit_newregister_edittextpassword;

	// 注册按钮
	private Button btn_newregister_button;

	// 清空按钮
	private Button image_newregister_nameview;
	private Button image_newregister_passwordview;
	// 提示文字
	private TextView newregister_namehiht;
	private TextView newregister_passwordhiht;

	// 下划线
	private View login_hihtview1;
	private View login_hihtview2;

	/**
	 * Starts as "zhuce" and changes only in isRegister, to "newaccount"; RegisterPhoneTask reads
	 * it when it builds the next Intent.
	 */
	private String intentType = "zhuce";

	// 第三方平台用户数据
	private HashMap<String, Object> bundlingMap = new HashMap<String, Object>();

	// 微信登录
	private TextView weixinregister;

	/**
	 * Passed with AppSecret to UMWXHandler in addWXPlatform, which adds the WeChat platform to the
	 * social SDK.
	 */
	private final static String APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String AppSecret = "YOUR_WEIXIN_APP_SECRET";
	/**
	 * Set in addWXPlatform from onCreate; myWeixinRegister calls into it, so addWXPlatform has to
	 * run before the weixinregister view can be tapped.
	 */
	private UMSocialService mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newregister);
		// Adds this activity to App.register_activity, as NewRegisterVerifyActivity also does in
		// its onCreate.
		App.register_activity.add(this);
		initView();
		// 添加微信平台
		addWXPlatform();
	}

	private void initView() {
		btn_newregister_header_left = (Button) this
				.findViewById(R.id.btn_newregister_header_left);
		txt_newregister_header_right = (TextView) this
				.findViewById(R.id.txt_newregister_header_right);

		edit_newregister_edittextname = (EditText) this
				.findViewById(R.id.edit_newregister_edittextname);
		edit_newregister_edittextpassword = (EditText) this
				.findViewById(R.id.edit_newregister_edittextpassword);
		btn_newregister_button = (Button) this
				.findViewById(R.id.btn_newregister_button);

		image_newregister_nameview = (Button) this
				.findViewById(R.id.image_newregister_nameview);
		image_newregister_passwordview = (Button) this
				.findViewById(R.id.image_newregister_passwordview);

		weixinregister = (TextView) this.findViewById(R.id.weixinregister);

		newregister_namehiht = (TextView) this
				.findViewById(R.id.newregister_namehiht);
		newregister_passwordhiht = (TextView) this
				.findViewById(R.id.newregister_passwordhiht);

		login_hihtview1 = this.findViewById(R.id.login_hihtview1);
		login_hihtview2 = this.findViewById(R.id.login_hihtview2);

		btn_newregister_header_left.setOnClickListener(this);
		txt_newregister_header_right.setOnClickListener(this);
		btn_newregister_button.setOnClickListener(this);

		image_newregister_nameview.setOnClickListener(this);
		image_newregister_passwordview.setOnClickListener(this);

		weixinregister.setOnClickListener(this);

		edit_newregister_edittextname.setCursorVisible(true);
		edit_newregister_edittextpassword.setCursorVisible(true);
		edit_newregister_edittextname
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						// Any edit clears a shown name error: the hint hides and the underline
						// returns to white at 0.2 alpha, undoing the red 0.5 style set by
						// setNewLoginButton.
						newregister_namehiht.setVisibility(View.GONE);
						login_hihtview1.setBackgroundResource(R.color.white);

						login_hihtview1.setAlpha(0.2f);
					}

					@Override
					public void afterTextChanged(Editable s) {
						// The clear button and the cursor follow whether the field holds text, so
						// deleting the last character hides both.
						if (s.length() > 0) {
							image_newregister_nameview
									.setVisibility(View.VISIBLE);
							edit_newregister_edittextname.setCursorVisible(true);
						} else {
							image_newregister_nameview.setVisibility(View.GONE);
							edit_newregister_edittextname
									.setCursorVisible(false);
						}
					}
				});

		edit_newregister_edittextpassword
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						// Same reset as for the name field, applied to the password hint and its
						// underline.
						newregister_passwordhiht.setVisibility(View.GONE);
						login_hihtview2.setBackgroundResource(R.color.white);
						login_hihtview2.setAlpha(0.2f);
					}

					@Override
					public void afterTextChanged(Editable s) {
						if (s.length() > 0) {
							image_newregister_passwordview
									.setVisibility(View.VISIBLE);
							edit_newregister_edittextpassword
									.setCursorVisible(true);
						} else {
							image_newregister_passwordview
									.setVisibility(View.GONE);
							edit_newregister_edittextpassword
									.setCursorVisible(false);
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_newregister_header_left:
			finish();
			break;

		case R.id.image_newregister_nameview:
			// Clearing the Editable fires the TextWatcher, which then hides this clear button
			// because the text is empty.
			edit_newregister_edittextname.getText().clear();
			break;

		case R.id.image_newregister_passwordview:
			edit_newregister_edittextpassword.getText().clear();
			break;
		case R.id.btn_newregister_button:
			setNewLoginButton();
			break;
		case R.id.txt_newregister_header_right:
			// Opens LoginActivity and finishes this screen, so going back does not return here.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.weixinregister:
			// The "weixin" tag selects the field mapping in the platform-info callback; any other
			// tag leaves every value as an empty string.
			myWeixinRegister(SHARE_MEDIA.WEIXIN, "weixin");
			break;

		default:
			break;

		}

	}

	/**
	 * 注册按钮事件
	 */
	private void setNewLoginButton() {
		String hihtStr = "";

		// Checks run only when a network is available, in a fixed order: name empty, name length,
		// mobile format, password empty, password length. The first failure stops the chain and
		// shows its own hint. Example: "1380000" has 7 characters, so the 11-digit hint shows and
		// the password is never checked.
		if (NetUtil.isNetAvailable(NewRegisterActivity.this)) {

			String editName = edit_newregister_edittextname.getText()
					.toString();
			String editPassword = edit_newregister_edittextpassword.getText()
					.toString();

			if (!TextUtils.isEmpty(editName)) {

				if (editName.length() == 11) {

					if (ProtUtil.isMobileNum(editName)) {

						if (!TextUtils.isEmpty(editPassword)) {

							// Both bounds are inclusive: a 5-character password fails, and a
							// 16-character one passes.
							if (editPassword.length() >= 6
									&& editPassword.length() <= 16) {

								registerThread(editName, editPassword);

							} else {
								// 密码防止错的提示
								hihtStr = "密码长度必须是6-16位";
								newregister_passwordhiht.setText(hihtStr);
								newregister_passwordhiht
										.setVisibility(View.VISIBLE);
								login_hihtview2
										.setBackgroundResource(R.color.mamager_red);
								login_hihtview2.setAlpha(0.5f);
							}

						} else {
							// 密码为空提示
							hihtStr = "密码不能为空！";
							newregister_passwordhiht.setText(hihtStr);
							newregister_passwordhiht
									.setVisibility(View.VISIBLE);
							login_hihtview2
									.setBackgroundResource(R.color.mamager_red);
							login_hihtview2.setAlpha(0.5f);

						}

					} else {
						hihtStr = "请输入合法的手机号码！";
						// 号码防止错的提示
						newregister_namehiht.setText(hihtStr);
						newregister_namehiht.setVisibility(View.VISIBLE);
						login_hihtview1
								.setBackgroundResource(R.color.mamager_red);
						login_hihtview1.setAlpha(0.5f);

					}

				} else {
					hihtStr = "请输入11位的手机号";
					// 号码防止错的提示
					newregister_namehiht.setText(hihtStr);
					newregister_namehiht.setVisibility(View.VISIBLE);
					login_hihtview1.setBackgroundResource(R.color.mamager_red);
					login_hihtview1.setAlpha(0.5f);
				}

			} else {
				// 手机号为空提示
				hihtStr = "手机号不能为空！";
				newregister_namehiht.setText(hihtStr);
				newregister_namehiht.setVisibility(View.VISIBLE);
				login_hihtview1.setBackgroundResource(R.color.mamager_red);
				login_hihtview1.setAlpha(0.5f);
			}
		} else {
			hihtStr = "请检测网络！";
			showNotification(hihtStr);
		}
	}

	/**
	 * 发送手机信息验证
	 * 
	 * @param myPhone
	 * @param myPass
	 */
	private void registerThread(String myPhone, String myPass) {
		// Only the phone goes into the request URL; the password stays in the task and reaches the
		// verify screen after an "ok" reply.
		new RegisterPhoneTask(myPhone, myPass).execute(ProtUtil.PATH
				+ "register?phone=" + myPhone);
	}

	/**
	 * 添加微信平台
	 */
	private void addWXPlatform() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		UMWXHandler wx = new UMWXHandler(this, APP_ID, AppSecret);
		wx.addToSocialSDK();
	}

	/**
	 * 微信登录
	 * 
	 * @param platForm
	 * @param platType
	 */
	private void myWeixinRegister(final SHARE_MEDIA platForm,
			final String platType) {
		// Only a non-null result with a non-empty "uid" goes on to fetch platform info; an error,
		// a cancel or a missing uid each show their own notification.
		mController.doOauthVerify(this, platForm, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				// 授权开始的回调

			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				String hihtStr = "授权错误";
				showNotification(hihtStr);
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				if (value != null
						&& !TextUtils.isEmpty(value.getString("uid"))) {

					// 获取相关授权信息

					mController.getPlatformInfo(NewRegisterActivity.this,
							platForm, new SocializeListeners.UMDataListener() {
								@Override
								public void onStart() {

									Toast.makeText(NewRegisterActivity.this,
											"获取平台数据开始...",
											Toast.LENGTH_SHORT).show();

								}

								@Override
								public void onComplete(int status,
										Map<String, Object> info) {

									// Only status 200 with a non-null map is used; anything else
									// shows the generic error notice.
									if (status == 200 && info != null) {

										// Every field starts empty, so a platType other than
										// "weixin" produces a map of empty strings.
										String unionid = "", type = "", deviceid = "", nickname = "", country = "", province = "", city = "", location = "", avaterurl = "", gender = "";

										if ("weixin".equals(platType)) {

											unionid = info.get("unionid")
													.toString();

											type = platType;

											deviceid = ProtUtil
													.getIMEI(getApplicationContext());

											nickname = info.get("nickname")
													.toString();

											country = "";
											// Location parts are optional, default to empty and
											// are joined without a separator, e.g. country "CN",
											// no province and city "X" give "CNX".
											if (info.get("country") != null) {
												country = info.get("country")
														.toString();
											}

											province = "";
											if (info.get("privince") != null) {
												province = info.get("privince")
														.toString();
											}

											city = "";
											if (info.get("city") != null) {
												city = info.get("city")
														.toString();
											}

											location = country + province
													+ city;

											avaterurl = info.get("headimgurl")
													.toString();

											String sex = info.get("sex")
													.toString();

											// "1" maps to "m", "0" to "f", and any other value to
											// "n".
											if (sex.equals("1")) {
												gender = "m";
											} else if (sex.equals("0")) {
												gender = "f";
											} else {
												gender = "n";
											}

										}

										// 用户在平台数据
										HashMap<String, Object> mHashMap = new HashMap<String, Object>();
										mHashMap.put("unionid", unionid);
										mHashMap.put("type", type);
										mHashMap.put("deviceid", deviceid);
										mHashMap.put("nickname", nickname);
										mHashMap.put("location", location);
										mHashMap.put("avaterurl", avaterurl);
										mHashMap.put("gender", gender);

										// Nothing is sent to the server here; the data waits in
										// bundlingMap until the user taps register.
										isRegister(mHashMap);

									} else {

										String hihtStr = "发生错误";
										showNotification(hihtStr);
									}

								}

							});

				} else {
					String hihtStr = "授权失败";
					showNotification(hihtStr);
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {

				String hihtStr = "授权取消";
				showNotification(hihtStr);
			}

		});
	}

	/**
	 * 保存平台用户数据，之后的注册按绑定新账号处理
	 * 
	 * @param mHashMap
	 */
	private void isRegister(HashMap<String, Object> mHashMap) {

		// Marks the flow as binding a new account, which RegisterPhoneTask and the verify screen
		// both read.
		intentType = "newaccount";

		bundlingMap = mHashMap;

	}

	/**
	 * 注册发送验证短信到手机
	 */
	class RegisterPhoneTask extends AsyncTask<String, Void, String> {

		/**
		 * Set once in the constructor so that phone and password reach the verify screen together.
		 */
		private String myPhone;

		private String myPass;

		public RegisterPhoneTask(String phone, String pass) {
			this.myPhone = phone;
			this.myPass = pass;

		}

		// 子线程
		@Override
		protected String doInBackground(String... params) {
			// params[0] is the full register URL built in registerThread; ProtUtil.getJsonString
			// produces the reply string off the UI thread.
			return ProtUtil.getJsonString(params[0]);
		}

		// 完成耗时线程 主线程
		protected void onPostExecute(String result) {
			String hihtStr = "";
			// A null or empty reply counts as a server error and is not parsed.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					// Only a trimmed "ok" moves on, and otherwise the server's "message" is shown.
					// A JSONException is printed and a server error is shown for a malformed
					// reply.
					if (json.getString("result").toString().trim()
							.equals("ok")) {
						Intent mIntent_1 = new Intent(
								NewRegisterActivity.this,
								NewRegisterVerifyActivity.class);
						// 传递手机号
						mIntent_1.putExtra("intentType", intentType);

						mIntent_1.putExtra("myPhone", myPhone);
						mIntent_1.putExtra("myPass", myPass);

						if ("newaccount".equals(intentType)) {

							Bundle mBundle = new Bundle();
							// bundlingMap is a HashMap and so can travel as a Serializable extra
							// under "bundling", the key NewRegisterVerifyActivity reads.
							mBundle.putSerializable("bundling", bundlingMap);
							mIntent_1.putExtras(mBundle);
						}

						startActivity(mIntent_1);

					} else {
						hihtStr = json.getString("message");
						showNotification(hihtStr);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					hihtStr = "服务器异常！";
					showNotification(hihtStr);
				}
			} else {
				hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}

			
		}

	}

	/**
	 * 提示对话框
	 * 
	 * @param hihtString
	 */
	private void showNotification(String hihtString) {
		// Builds a notification inside the R.id.mLyout view with the slideOnTop effect; each
		// server, network and authorization message in this class goes through here.
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop,
				R.id.mLyout).show();
	}

}
