/*
 * First step of password recovery: it checks the phone number typed in and, if it is valid, opens
 * NewRegisterVerifyActivity with intentType "forgetpass" and that number. A TextWatcher clears the
 * error state on each edit and shows the clear button only while text is present. setForgetButton
 * checks, in order, that the network is available, that the field is not empty, that it has 11
 * characters, and that ProtUtil.isMobileNum accepts it. A network failure shows a notification,
 * while each input failure writes its message into the hint view and tints the underline red at
 * 0.5 alpha.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.NetUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.HashMap;

public class NewFotgetPassActivity extends BaseActivity implements View.OnClickListener{

	private Button btn_newfotgetpass_header_left;// 返回
	
	private EditText edit_newforetpass_edittextname;// 电话号码
	
	private Button btn_newforgetpass_button;// 找回密码
	
	/**
	 * Replaced in init by the "bundling" extra and forwarded unchanged by registerThread.
	 */
	private HashMap<String, Object> bundlingMap = new HashMap<String, Object>();
	
	private Button image_newmyaccount_view;
	
	private TextView newregister_namehiht;
	
	private View login_hihtview2;
	
	/**
	 * Replaced in init by the "intentType" extra; the forgot-password button always sends
	 * "forgetpass" instead.
	 */
	private String intentType = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_newfotgetpass);
		// Adds this screen to the shared register_activity list held by App.
		App.register_activity.add(this);
		
		initView();
		init();
	}

	private void initView() {
		btn_newfotgetpass_header_left = (Button) findViewById(R.id.btn_newfotgetpass_header_left);
		edit_newforetpass_edittextname = (EditText) findViewById(R.id.edit_newforetpass_edittextname);
		btn_newforgetpass_button = (Button) findViewById(R.id.btn_newforgetpass_button);
		image_newmyaccount_view = (Button) findViewById(R.id.image_newmyaccount_view);
		newregister_namehiht = (TextView) findViewById(R.id.newregister_namehiht);
		login_hihtview2 = (View) findViewById(R.id.login_hihtview2);
		
		btn_newfotgetpass_header_left.setOnClickListener(this);
		btn_newforgetpass_button.setOnClickListener(this);
		image_newmyaccount_view.setOnClickListener(this);
		
		edit_newforetpass_edittextname.setCursorVisible(true);
		edit_newforetpass_edittextname.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Runs on every edit and resets the error look: the hint is hidden and the
				// underline goes back to white at 0.2 alpha, undoing the red 0.5 set by
				// setForgetButton.
				newregister_namehiht.setVisibility(View.GONE);
				login_hihtview2.setBackgroundResource(R.color.white);
				login_hihtview2.setAlpha(0.2f);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The clear button and the cursor are shown only while the field has text.
				if (s.length()>0) {
					image_newmyaccount_view.setVisibility(View.VISIBLE);
					edit_newforetpass_edittextname.setCursorVisible(true);
				}else {
					image_newmyaccount_view.setVisibility(View.GONE);
					edit_newforetpass_edittextname.setCursorVisible(false);
				}
			}
		});
	}
	
	private void init() {
		intentType = getIntent().getStringExtra("intentType");
		// Reads the serialized HashMap that the calling screen put under "bundling".
		bundlingMap = (HashMap<String, Object>) getIntent().getExtras().getSerializable("bundling");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_newfotgetpass_header_left:
			finish();
			break;
		
		case R.id.image_newmyaccount_view:
			// Clearing the text fires the watcher, which hides the clear button and the cursor.
			edit_newforetpass_edittextname.getText().clear();
			break;
			
		case R.id.btn_newforgetpass_button:
			setForgetButton();
			break;

		default:
			break;
		}
	}

	private void setForgetButton() {
		
		String footName = edit_newforetpass_edittextname.getText().toString();
		String hihtStr = ""; 
		// Network is checked before the input, so with no connection the field's content is never
		// examined.
		if (NetUtil.isNetAvailable(this)) {
			if (!TextUtils.isEmpty(footName)) {
				// Length is checked before the format. For example, a 10-digit entry gets
				// "请输入11位的手机号！" and is never passed to isMobileNum.
				if (footName.length() == 11) {
					if (ProtUtil.isMobileNum(footName)) {
						Intent intent = new Intent(this, NewRegisterVerifyActivity.class);
						// Hard-codes "forgetpass" so the next screen runs its forgot-password
						// flow.
						intent.putExtra("intentType", "forgetpass");
						intent.putExtra("myPhone", footName);
						startActivity(intent);
					}else {
						hihtStr = "请输入格式正确的手机号！";
						newregister_namehiht.setText(hihtStr);
						newregister_namehiht.setVisibility(View.VISIBLE);
						login_hihtview2.setBackgroundResource(R.color.mamager_red);
						login_hihtview2.setAlpha(0.5f);
					}
				}else {
					hihtStr = "请输入11位的手机号！";
					newregister_namehiht.setText(hihtStr);
					newregister_namehiht.setVisibility(View.VISIBLE);
					login_hihtview2.setBackgroundResource(R.color.mamager_red);
					login_hihtview2.setAlpha(0.5f);
				}
			}else {
				hihtStr = "请输入手机号！";
				newregister_namehiht.setText(hihtStr);
				newregister_namehiht.setVisibility(View.VISIBLE);
				login_hihtview2.setBackgroundResource(R.color.mamager_red);
				login_hihtview2.setAlpha(0.5f);
			}
		}else {
			hihtStr = "请检测网络！";
			showNotification(hihtStr);
		}
	}
	
	/**
	 * Opens the verify screen with the intentType and bundling map received in init. myPass is not
	 * used.
	 */
	private void registerThread(String myPhone, String myPass) {
		Intent intent = new Intent(this, NewRegisterVerifyActivity.class);
		intent.putExtra("intentType", intentType);
		intent.putExtra("myPhone", myPhone);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundling", bundlingMap);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private void showNotification(String hihtString) {
		// The notification is shown inside the layout with id mLyout.
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop , R.id.mLyout).show();
		
	}
	
	
}
