/*
 * Sets a new password for the user identified by the stored id and token, then signs in with it.
 * setTwoPass checks the two fields and shows the first problem under the field it concerns. When
 * all checks pass, RegisterPwdTask posts the password, and on an "ok" reply setLogin starts
 * LoginAsyncTask with the phone from the intent. loginIntent stores the returned id, token and
 * name, and sets ProtUtil's login flags. It then waits for the team list from UserTeamController
 * before opening APPMainActivity and calling App.exitRegister.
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
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.network.response.GetMyTeamListResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.NetUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class NewAgainPassActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_newagainpass_header_left;
	private EditText edit_newregister_newtextpassword;
	private EditText edit_newregister_edittextpassword;
	private Button btn_newagainpass_button;
	/**
	 * Clear button for the new-password field, visible only while that field has text.
	 */
	private Button image_newragain_nameview;
	/**
	 * Clear button for the confirm field, handled the same way.
	 */
	private Button image_newragain_passwordview;
	/**
	 * Underlines of the two fields: red at 0.5 alpha on a validation error, white at 0.2 once the
	 * user edits again.
	 */
	private View newagainpassword_view1;
	private View newagainpassword_view2;
	private TextView newagainpass_hiht1;
	private TextView newagainpass_hiht2;

	private String myPhone;
	private UserTeamController mUserTeamController = ControllerFactory.getController(UserTeamController.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newagainpassword);
		App.register_activity.add(NewAgainPassActivity.this);
		initView();//用于界面初始化
		init();//初始化信息
	}

	private void initView() {
		
		btn_newagainpass_header_left = (Button) findViewById(R.id.btn_newagainpass_header_left);
		
		edit_newregister_newtextpassword = (EditText) findViewById(R.id.edit_newregister_newtextpassword);
		edit_newregister_edittextpassword = (EditText) findViewById(R.id.edit_newregister_edittextpassword);
		btn_newagainpass_button = (Button) findViewById(R.id.btn_newagainpass_button);
		image_newragain_nameview = (Button) findViewById(R.id.image_newragain_nameview);
		image_newragain_passwordview = (Button) findViewById(R.id.image_newragain_passwordview);
		
		newagainpassword_view1 = (View) findViewById(R.id.newagainpassword_view1);
		newagainpassword_view2 = (View) findViewById(R.id.newagainpassword_view2);
		newagainpass_hiht1 = (TextView) findViewById(R.id.newagainpass_hiht1);
		newagainpass_hiht2 = (TextView) findViewById(R.id.newagainpass_hiht2);
		
		btn_newagainpass_header_left.setOnClickListener(this);
		btn_newagainpass_button.setOnClickListener(this);
		image_newragain_nameview.setOnClickListener(this);
		image_newragain_passwordview.setOnClickListener(this);
		
		// Cursors start visible; afterTextChanged hides a field's cursor once it is emptied.
		edit_newregister_newtextpassword.setCursorVisible(true);
		edit_newregister_edittextpassword.setCursorVisible(true);
		
		edit_newregister_newtextpassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Runs before every edit, so an error hint and red underline clear as soon as the
				// user types or deletes.
				newagainpass_hiht1.setVisibility(View.GONE);
				newagainpassword_view1.setBackgroundResource(R.color.white);
				newagainpassword_view1.setAlpha((float) 0.2);	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The clear button and the cursor follow whether the field holds any text.
				if (s.length()>0) {
					image_newragain_nameview.setVisibility(View.VISIBLE);
					edit_newregister_newtextpassword.setCursorVisible(true);
				}else {
					image_newragain_nameview.setVisibility(View.GONE);
					edit_newregister_newtextpassword.setCursorVisible(false);
				}
				
			}
		});
		
		edit_newregister_edittextpassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Same reset for the confirm field's hint and underline.
				newagainpass_hiht2.setVisibility(View.GONE);
				newagainpassword_view2.setBackgroundResource(R.color.white);
				newagainpassword_view2.setAlpha((float) 0.2);	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length()>0) {
					image_newragain_passwordview.setVisibility(View.VISIBLE);
					edit_newregister_edittextpassword.setCursorVisible(true);
				}else {
					image_newragain_passwordview.setVisibility(View.GONE);
					edit_newregister_edittextpassword.setCursorVisible(false);
				}
				
			}
		});
		
	}

	private void init() {
		// Phone number used to sign in once the password is set; null if the extra is missing,
		// which encodeParam turns into an empty value.
		myPhone = getIntent().getStringExtra("myPhone");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_newagainpass_header_left:
			this.finish();
			break;
		case R.id.image_newragain_nameview:
			// Clearing the text fires the watcher, which then hides this button.
			edit_newregister_newtextpassword.getText().clear();
			break;
		case R.id.image_newragain_passwordview:
			edit_newregister_edittextpassword.getText().clear();
			break;
		case R.id.btn_newagainpass_button:// 设置新密码
			setTwoPass();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown: network, new password
	 * present, length, confirmation present, match. For example "abc12" fails on length under the
	 * first field, while "abcdef" confirmed as "abcdeg" fails on match under the second.
	 */
	private void setTwoPass() {
		String newPass = edit_newregister_newtextpassword.getText().toString();
		String againPass = edit_newregister_edittextpassword.getText().toString();
		String hihtStr = null;
		if (NetUtil.isNetAvailable(NewAgainPassActivity.this)) {
			if (!TextUtils.isEmpty(newPass)) {
				// Both negations together mean 6 to 16 characters inclusive.
				if (!(newPass.length() < 6) && !(newPass.length() > 16)) {// 密码格式正确
					if (!TextUtils.isEmpty(againPass)) {
						if (newPass.equals(againPass)) {
							setPassWord(newPass);
						} else {
							hihtStr = "密码不一致！";
							newagainpass_hiht2.setText(hihtStr);
							newagainpass_hiht2.setVisibility(View.VISIBLE);
							newagainpassword_view2.setBackgroundResource(R.color.mamager_red);
							newagainpassword_view2.setAlpha((float) 0.5);	
						}
					} else {
						hihtStr = "请输入确认密码！";
						newagainpass_hiht2.setText(hihtStr);
						newagainpass_hiht2.setVisibility(View.VISIBLE);
						newagainpassword_view2.setBackgroundResource(R.color.mamager_red);
						newagainpassword_view2.setAlpha((float) 0.5);
					}
				} else {
					hihtStr = "密码长度必须是6-16位！";
					newagainpass_hiht1.setText(hihtStr);
					newagainpass_hiht1.setVisibility(View.VISIBLE);
					newagainpassword_view1.setBackgroundResource(R.color.mamager_red);
					newagainpassword_view1.setAlpha((float) 0.5);	
				}
			} else {
				hihtStr = "请输入新密码！";
				newagainpass_hiht1.setText(hihtStr);
				newagainpass_hiht1.setVisibility(View.VISIBLE);
				newagainpassword_view1.setBackgroundResource(R.color.mamager_red);
				newagainpassword_view1.setAlpha((float) 0.5);	
			}
		} else {
			hihtStr = "请检测网络！";
			// A network problem has no field of its own, so it goes to the banner instead of a
			// hint.
			showNotification(hihtStr);
		}
	}
	
	/**
	 * 设置新密码操作
	 * @param newPass
	 */
	private void setPassWord(String newPass) {
		RegisterPwdTask mTask = new RegisterPwdTask(newPass);
		// User id and token ride in the query string; RegisterPwdTask sends the password in the
		// POST body.
		String myUrl = ProtUtil.PATH + "setpassword?" + "userid=" +
									 SharedUtil.getString(getApplicationContext(), "user_id") + "&"+
									 "token=" + SharedUtil.getString(getApplicationContext(), "login_token");
		mTask.execute(myUrl);
	}

	/**
	 * URL-encodes a query value as UTF-8 and turns null into an empty string; for example "a b+c"
	 * becomes "a+b%2Bc". Java always supports UTF-8, so the fallback that returns the raw value
	 * does not run in practice.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 处理设置新密码后的返回结果
	 */
	class RegisterPwdTask extends AsyncTask<String, Void, String> {

		/**
		 * Kept so the same password can be used to sign in after the server accepts it.
		 */
		private String myPass;
		
		public RegisterPwdTask(String password) {
			myPass = password;
		}
		
		@Override
		protected String doInBackground(String... params) {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("password", myPass);
			// The URL already carries a query, so the version is joined with "&".
			return ProtUtil.postMethod(params[0] + "&version=" + ProtUtil.getVersionName(), rp);
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {
				// A null or malformed reply throws here and lands in the catch, which shows the
				// server-error banner.
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					setLogin(myPhone,myPass);   //设置完登录密码后 进行登录
				}else {
					Log.i("verify", jsobj.getString("message"));
					showNotification(jsobj.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				showNotification("服务器异常！");
			}
			super.onPostExecute(result);
		}
	}
	
	
	/**
	 * 设置完密码后的用户登录操作
	 * @param myPhone
	 * @param myPass
	 */
	private void setLogin(String myPhone, String myPass) {
		LoginAsyncTask mTask = new LoginAsyncTask();
		// Arguments are read by position in doInBackground: params[0] is the URL with the encoded
		// phone, params[1] the password for the body.
		mTask.execute(ProtUtil.PATH + "applogin?phone=" + encodeParam(myPhone), myPass);
	}

	/**
	 * 登录的异步任务
	 */
	class LoginAsyncTask extends AsyncTask<String, String, String> {

		public void LoginAsyncTask(){}
		
		@Override
		protected String doInBackground(String... params) {
			RequestParams rp = new RequestParams();
			// The password goes in the POST body, not in the URL.
			rp.addBodyParameter("password", params[1]);
			return ProtUtil.postMethod(params[0] + "&version=" + ProtUtil.getVersionName(), rp);
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread, so loginIntent may touch views and start activities.
			loginIntent(result);
		}
	}

	/**
	 * 进入主页
	 * @param result
	 */
	private void loginIntent(String result) {
		String hihtStr = null;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsobj = new JSONObject(result);
				if (jsobj!=null) {
					if (jsobj.getString("result").equals("ok")) {
						// Later requests such as setpassword and getmyteamlist read these keys
						// back through SharedUtil.
						SharedUtil.putString(NewAgainPassActivity.this, "user_id", jsobj.getString("userid"));
						SharedUtil.putString(NewAgainPassActivity.this, "login_token", jsobj.getString("token"));
						SharedUtil.putString(NewAgainPassActivity.this, "user_name", jsobj.getString("username"));
						//------------------判断当前用户有没有队伍
						if (SharedUtil.getString(NewAgainPassActivity.this, "create_team_id") == null) {
							ProtUtil.is_not_team = false;//false表示该用户不存在球队
						}else {
							ProtUtil.is_not_team = true;
						}
						ProtUtil.isExit = true;//已经登录
						ProtUtil.isLogin = true;//已经登录
						//-------------------拿刷新主界面的数据（如果用户有队伍）
						final Intent intent = new Intent(this, APPMainActivity.class);
						intent.putExtra("isinfofull", jsobj.getString("isinfofull"));
						// The team list data is ignored; the call only delays opening the main
						// screen until it completes, and isFinishing skips the navigation if this
						// screen is already closing.
						mUserTeamController.getMyTeamList(new AsyncTaskCallback<List<GetMyTeamListResponse.MyTeam>>() {
							@Override
							public void onPostExecute(List<GetMyTeamListResponse.MyTeam> data) {
								if(!isFinishing()) {
									startActivity(intent);
									App.exitRegister();
								}
							}
						});
					}else {
						hihtStr = jsobj.getString("message");
						showNotification(hihtStr);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				showNotification("服务器异常！");
			}
		}else {
			hihtStr = "服务器异常！";
			showNotification(hihtStr);
		}
		
	}
	
	/**
	 * 请求结果错误 进行异常提示
	 * @param hihtString
	 */
	private void showNotification(String hihtString) {
		// Builds and shows a banner that slides in from the top inside the view with id mLyout;
		// used for every error this screen reports outside the field hints.
		NiftyNotificationView.build(this, hihtString , Effects.slideOnTop,R.id.mLyout).show();
	}
	
}
