/*
 * Collects a player name and an optional avatar, then drives a chain of background requests that
 * finish registration and log the user in. Either button runs setFinishButton. It sets the
 * password, then saves the name, and uploads the avatar alongside. If intentType is "newaccount"
 * it binds the third-party account next. It then logs in through loginIntent. The type string
 * chosen at the click ("write" or "finish") is carried through every task constructor so
 * loginIntent can pick the next screen. The user id and token are read from SharedUtil for each
 * request, and loginIntent overwrites them with the values the login response returns.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.network.response.GetMyTeamListResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.BitmapUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.CircleImageView1;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @description：输入球员姓名和个人头像界面
 */
public class NewWritedataActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView txt_newwritedata_continuefinishdata;
	private Button btn_newwritdata_header_left, btn_newwritdata_button;
	private CircleImageView1 circle_rel_newwritdata_icon;
	private EditText edit_newwritdata_edittextname;
	// 记录传递过来的参数
	private String isinfofull, myPass, myPhone, intentType;

	private String path = null; // 图片存放路径

	private static final int SAVE_SUCCESS = 5; // 选择头像的请求码
	/**
	 * Replaced in onCreate by the "bundling" extra; only isBidng reads it, and only on the
	 * "newaccount" path.
	 */
	private HashMap<String, Object> bundlingMap = new HashMap<String, Object>();
	private UserTeamController mUserTeamController = ControllerFactory.getController(UserTeamController.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newritedata);
		// Registered so that App.exitRegister, called after the "finish" login path opens the main
		// screen, can act on this activity along with the other registration screens.
		App.register_activity.add(this);
		isinfofull = getIntent().getStringExtra("isinfofull");
		myPhone = getIntent().getStringExtra("myPhone");
		myPass = getIntent().getStringExtra("myPass");
		intentType = getIntent().getStringExtra("intentType");
		// The "bundling" extra is expected to be a serialized HashMap holding the third-party
		// account fields that isBidng reads.
		bundlingMap = ((HashMap<String, Object>) getIntent().getExtras()
				.getSerializable("bundling"));
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		txt_newwritedata_continuefinishdata = (TextView) findViewById(R.id.txt_newwritedata_continuefinishdata);
		btn_newwritdata_header_left = (Button) findViewById(R.id.btn_newwritdata_header_left);
		circle_rel_newwritdata_icon = (CircleImageView1) findViewById(R.id.circle_rel_newwritdata_icon);
		btn_newwritdata_button = (Button) findViewById(R.id.btn_newwritdata_button);
		txt_newwritedata_continuefinishdata.setOnClickListener(this);
		btn_newwritdata_header_left.setOnClickListener(this);
		circle_rel_newwritdata_icon.setOnClickListener(this);
		btn_newwritdata_button.setOnClickListener(this);
		// 输入姓名的控件
		edit_newwritdata_edittextname = (EditText) findViewById(R.id.edit_newwritdata_edittextname);
		// 设置输入框变化的监听事件
		edit_newwritdata_edittextname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cursor shows only while the field holds text, so clearing the name hides it
				// again.
				if (s.length() > 0) {
					edit_newwritdata_edittextname.setCursorVisible(true);
				} else {
					edit_newwritdata_edittextname.setCursorVisible(false);
				}
			}
		});
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_newwritedata_continuefinishdata:// 继续完善资料
			// "write" leads to NewFinishdataActivity after login and "finish" leads to
			// APPMainActivity; both run the same request chain.
			setFinishButton("write");
			break;
		case R.id.btn_newwritdata_header_left:// 返回
			finish();
			break;
		case R.id.circle_rel_newwritdata_icon:// 圆形头像
			Intent intent = new Intent(NewWritedataActivity.this,
                    GetPhotoActivity.class);
			// The chosen image is not read from the result Intent; onActivityResult fetches its
			// path from shared storage under this request code.
			startActivityForResult(intent, SAVE_SUCCESS);
			break;
		case R.id.btn_newwritdata_button:// 完成
			setFinishButton("finish");
			break;
		default:
			break;
		}
	}

	/** 处理登录完成的按钮 **/
	private void setFinishButton(String type) {
		String name = edit_newwritdata_edittextname.getText().toString();
		String hihtStr;
		// TextUtils.isEmpty rejects null and "", but a name of only spaces passes and is sent as
		// is.
		if (!TextUtils.isEmpty(name)) {// 判断输入的姓名不为空
			setRegisterFoot(name, type);
		} else {
			hihtStr = "球员姓名不能为空！";
			showNotification(hihtStr);
		}
	}

	/**
	 * 传递user_id,token,password
	 * 
	 * @param footName
	 * @param type
	 */
	private void setRegisterFoot(String footName, String type) {
		// The base URL carries userid and token from shared storage; RegisterPwdTask appends the
		// version and posts myPass in the body, not in the URL.
		RegisterPwdTask registerPwdTask = new RegisterPwdTask(footName, type);
		registerPwdTask.execute(ProtUtil.PATH
				+ "setpassword?"
				+ "userid="
				+ SharedUtil.getString(NewWritedataActivity.this.getApplicationContext(),
						"user_id") + "&token="
				+ SharedUtil.getString(NewWritedataActivity.this.getApplicationContext(),
						"login_token"));
	}

	/**
	 * String.valueOf turns a null value into the text "null" before encoding. UTF-8 is a charset
	 * every Java platform must support, so the catch only wraps a checked exception.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 传递user_id,token,球员姓名
	 * 
	 * @param name
	 * @param type
	 */
	private void setMyFootName(String name, String type) {
		try {
			UserInfoTask userInfoTask = new UserInfoTask(name, type);
			// The name is URL-encoded as UTF-8, so for example "Li Wei" is sent as "Li+Wei" and
			// non-ASCII letters become percent-escaped bytes. Any exception is only logged, and
			// the chain stops with no notification.
			userInfoTask.execute(ProtUtil.PATH
					+ "saveuserinfo?"
					+ "userid="
					+ SharedUtil.getString(NewWritedataActivity.this.getApplicationContext(),
							"user_id") + "&token="
					+ SharedUtil.getString(NewWritedataActivity.this.getApplicationContext(),
							"login_token") + "&name="
					+ URLEncoder.encode(name,"utf-8")); // 姓名防止乱码
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传述头像
	 */
	private void setMyIcon() {
		// Runs only when onActivityResult stored a non-empty path. Its outcome does not gate the
		// name or login steps.
		if (path != null && !"".equals(path)) {
			RequestImgTask requestImgTask = new RequestImgTask();
			requestImgTask.execute(ProtUtil.PATH + "saveavatar?",
					SharedUtil.getString(NewWritedataActivity.this.getApplicationContext(),
							"user_id"), SharedUtil.getString(NewWritedataActivity.this.getApplicationContext(),
							"login_token"), path);
		}
	}

	/**
	 * 用户登陆
	 * 
	 * @param name
	 * @param type
	 */
	private void setLogin(String name, String type) {
		LoginAsyncTask loginAsyncTask = new LoginAsyncTask(name, type);
		// Only the phone goes in the URL; LoginAsyncTask adds the version and posts myPass as the
		// body parameter "password".
		loginAsyncTask.execute(ProtUtil.PATH + "applogin?phone=" + encodeParam(myPhone));
	}

	/**
	 * 用户点击走第三方的绑定按钮
	 * 
	 * @param footballName
	 * @param myType
	 */
	private void isBidng(String footballName, String myType) {
		// Each of these keys must be present with a non-null value, because toString is called on
		// each one.
		String unionid = bundlingMap.get("unionid").toString();
		String type = bundlingMap.get("type").toString();
		String deviceid = bundlingMap.get("deviceid").toString();
		String phone = myPhone;
		String password = myPass;
		String nickname = bundlingMap.get("nickname").toString();
		String location = bundlingMap.get("location").toString();
		String avaterurl = bundlingMap.get("avaterurl").toString();
		String gender = bundlingMap.get("gender").toString();
		// The password is left out of this URL; BundlingAccount posts it in the body, and phone
		// and password come from the launching Intent rather than from bundlingMap.
		new BundlingAccount(footballName, myType).execute(ProtUtil.PATH
				+ "ikicker-server/user/bind3rd?id=" + encodeParam(unionid) + "&type=" + encodeParam(type)
				+ "&deviceid=" + encodeParam(deviceid) + "&phone=" + encodeParam(phone)
				+ "&nickname=" + encodeParam(nickname) + "&location=" + encodeParam(location) + "&avaterurl="
				+ encodeParam(avaterurl) + "&gender=" + encodeParam(gender));
	}

	/**
	 * 登录跳出
	 * 
	 * @param result
	 * @param footballName
	 * @param myType
	 */
	private void loginIntent(String result, String footballName, String myType) {
		String hihtStr;
		// An empty or null result, a missing key or unparsable JSON all end in the generic
		// server-error notification. A parsed reply whose "result" is not "ok" shows its "message"
		// instead.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsobj = new JSONObject(result);
				// 解析Json串
				if (jsobj != null) {
					if (jsobj.getString("result").equals("ok")) {
						// These three values replace the registration-time id and token in shared
						// storage, so later requests use the login session.
						SharedUtil.putString(NewWritedataActivity.this, "user_id",
								jsobj.getString("userid"));
						SharedUtil.putString(NewWritedataActivity.this, "login_token",
								jsobj.getString("token"));
						SharedUtil.putString(NewWritedataActivity.this, "user_name",
								jsobj.getString("username"));
						// A null stored create_team_id sets is_not_team to false, and any stored
						// value sets it to true.
						if (SharedUtil.getString(NewWritedataActivity.this,
								"create_team_id") == null) {
							ProtUtil.is_not_team = false;
						} else {
							ProtUtil.is_not_team = true;
						}
						ProtUtil.isExit = true;
						ProtUtil.isLogin = true;
						// On the "write" path this activity stays open beneath the profile screen,
						// and the entered name is passed along as "name".
						if (myType.equals("write")) {
							// 第三种点击走完善资料需要跳转完善资料Main
							Intent intentfinishi = new Intent(
									NewWritedataActivity.this, NewFinishdataActivity.class);
							intentfinishi.putExtra("name", footballName);
							startActivity(intentfinishi);
						}
						if (myType.equals("finish")) {
							final Intent intent = new Intent(
									NewWritedataActivity.this, APPMainActivity.class);
							intent.putExtra("isinfofull",
									jsobj.getString("isinfofull"));
							
							// The returned team list is not used here. The callback only delays
							// opening the main screen until the fetch completes.
							mUserTeamController.getMyTeamList(new AsyncTaskCallback<List<GetMyTeamListResponse.MyTeam>>() {
								
								@Override
								public void onPostExecute(List<GetMyTeamListResponse.MyTeam> data) {
									// Skips navigation and App.exitRegister when the user has
									// already left this screen before the team list returned.
									if(!isFinishing()){
										startActivity(intent);
										App.exitRegister();
									}
								}
							});
						}
					} else {
						hihtStr = jsobj.getString("message");
						showNotification(hihtStr);
					}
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
	}

	/**
	 * 显示通知
	 * 
	 * @param hihtString
	 */
	private void showNotification(String hihtString) {
		NiftyNotificationView.build(this, // 父布局
				hihtString, Effects.slideOnTop, R.id.mLyout)
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SAVE_SUCCESS:
			// The path is re-read from shared storage for every result code, including a cancelled
			// pick. It is then kept in path for setMyIcon.
			path = SharedUtil.getString(NewWritedataActivity.this,"person_filepath");
			if (!TextUtils.isEmpty(path)) {
				Bitmap bm = BitmapUtil.decodeFile(new File(path));
				// A file that fails to decode leaves the current image in place, but path still
				// holds it for upload.
				if (bm != null) {
					circle_rel_newwritdata_icon.setImageBitmap(bm);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传图片
	 */
	public class RequestImgTask extends AsyncTask<Object, Void, String> {

		@Override
		protected String doInBackground(Object... params) {
			String jsonString = null;
			try {
				// Arguments are positional: URL, user id, token, local file path. Any failure is
				// logged and yields null, which onPostExecute reports as a server error.
				jsonString = ProtUtil.sendUpload((String) params[0],// 请求地址
						(String) params[1],// user_id
						(String) params[2],// token
						(String) params[3]);// 本地图片地址链接
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonString;
		}

		@Override
		protected void onPostExecute(String result) {
			String hihtStr;
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					// Success is silent; only a non-"ok" reply shows the server's message.
					if (!jsobj.getString("result").equals("ok")) {
						hihtStr = jsobj.getString("message");
						showNotification(hihtStr);
					}
				} catch (Exception e) {
					// A malformed upload reply is only logged, with no notification, unlike the
					// other tasks.
					e.printStackTrace();
				}
			} else {
				hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
		}
	};

	/**
	 * 设置密码
	 * 
	 */
	class RegisterPwdTask extends AsyncTask<String, Void, String> {
		private String footName;
		private String myType;

		public RegisterPwdTask(String name, String type) {
			this.footName = name;
			this.myType = type;
		}

		@Override
		protected String doInBackground(String... params) {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("password", myPass);
			// params[0] already has a query string, so the version is appended with "&".
			return ProtUtil.postMethod(params[0] + "&version=" + ProtUtil.getVersionName(), rp);
		}

		@Override
		protected void onPostExecute(String result) {
			String hihtStr;
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						// The name request and the avatar upload start back to back and run
						// independently; only the name request continues the chain.
						setMyFootName(footName, myType);
						setMyIcon();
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
	 * 发送用户输入的姓名/球员姓名
	 */
	class UserInfoTask extends AsyncTask<String, Void, String> {
		private String footballName;
		private String myType;

		public UserInfoTask(String name, String type) {
			this.footballName = name;
			this.myType = type;
		}

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			String hihtStr;
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						// Only an intentType of exactly "newaccount" inserts the bind step before
						// login; null or any other value goes straight to login.
						if (!TextUtils.isEmpty(intentType)
								&& "newaccount".equals(intentType)) {
							isBidng(footballName, myType);
						} else {
							setLogin(footballName, myType);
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
		}

	}

	/**
	 * 用户登陆
	 * 
	 */
	class LoginAsyncTask extends AsyncTask<String, String, String> {
		private String name;
		private String type;

		public LoginAsyncTask(String nam, String typ) {
			this.name = nam;
			this.type = typ;
		}

		@Override
		protected String doInBackground(String... params) {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("password", myPass);
			// Same request shape as RegisterPwdTask, but sent to the applogin URL built in
			// setLogin; the reply is handed unchanged to loginIntent.
			return ProtUtil.postMethod(params[0] + "&version=" + ProtUtil.getVersionName(), rp);
		}

		@Override
		protected void onPostExecute(String result) {
			loginIntent(result, name, type);
		}
	}

	/**
	 * 账号绑定方法
	 */
	class BundlingAccount extends AsyncTask<String, Void, String> {
		String myType;
		String footballName;

		public BundlingAccount(String footballNam, String myTyp) {
			this.myType = myTyp;
			this.footballName = footballNam;
		}

		@Override
		protected String doInBackground(String... params) {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("password", myPass);
			// The bind URL from isBidng gets the version appended here, and the password travels
			// in the POST body.
			return ProtUtil.postMethod(params[0] + "&version=" + ProtUtil.getVersionName(), rp);
		}

		@Override
		protected void onPostExecute(String result) {
			String hihtStr;
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if (jsobj != null) {
						if (jsobj.getString("result").equals("ok")) {
							// Login proceeds only after the bind succeeds, with the original name
							// and type. A malformed reply is only logged, and the chain stops
							// silently.
							setLogin(footballName, myType);
						} else {
							hihtStr = jsobj.getString("message");
							showNotification(hihtStr);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
		}
	}
	
}
