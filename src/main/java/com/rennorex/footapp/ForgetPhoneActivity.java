/*
 * Collects the phone number for a password reset and, once it passes local checks, opens
 * ForgetVerifyActivity with it. The tap area, the text field's watcher and both buttons all lead
 * into this activity's handlers, and typing non-blank text enables the next button. Unlike
 * registration, this screen makes no network check and no server request.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rennorex.util.ProtUtil;

public class ForgetPhoneActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener{
	private Button btn_forget_phone_next, btn_register_main_header_left;
	private RelativeLayout rel_forget_phone;
	private EditText etxt_forget_phone_value;
	private FootMainActivity.RegisterPhoneTask reg_phone;
	private Intent inte;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_phone);
		initView();
	}

	private void initView() {
		rel_forget_phone = (RelativeLayout) findViewById(R.id.rel_forget_phone);
		if(rel_forget_phone!=null){
			rel_forget_phone.setOnClickListener(this);
		}
		etxt_forget_phone_value = (EditText) findViewById(R.id.etxt_forget_phone_value);
		btn_forget_phone_next = (Button) findViewById(R.id.btn_forget_phone_next);
		if(etxt_forget_phone_value!=null){
			etxt_forget_phone_value.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Each edit with non-blank trimmed text enables the next button and sets its
					// active background; blank text leaves the button as it was.
					if((!etxt_forget_phone_value.getText().toString().trim().isEmpty())&&(!etxt_forget_phone_value.getText().toString().trim().equals(""))){
						btn_forget_phone_next.setEnabled(true);
						btn_forget_phone_next.setBackgroundResource(R.drawable.register_next);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
		}
		
		if (btn_forget_phone_next != null) {
			btn_forget_phone_next.setOnClickListener(this);
		}
		btn_register_main_header_left = (Button) findViewById(R.id.btn_register_main_header_left);
		if (btn_register_main_header_left != null) {
			btn_register_main_header_left.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_main_header_left:
			inte = new Intent(ForgetPhoneActivity.this,LoginActivity.class);
			startActivity(inte);
			// LoginActivity is started without finish, so this screen stays in the back stack
			// beneath it.
			break;
		case R.id.rel_forget_phone:
			etxt_forget_phone_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.btn_forget_phone_next:
			// The intent carries the trimmed number as phone_number and is started only after all
			// three checks below pass.
			inte = new Intent(ForgetPhoneActivity.this,ForgetVerifyActivity.class);
			inte.putExtra("phone_number", etxt_forget_phone_value.getText().toString().trim());
			String Phone = etxt_forget_phone_value.getText().toString().trim();
			// Checks run in order: empty trimmed text, then length exactly 11 (a 10-digit entry
			// gets the length toast), then ProtUtil.isMobileNum; the first failing check shows its
			// toast and stops.
			if(!Phone.equals("")){
				if(Phone.length()==11){
					if(ProtUtil.isMobileNum(Phone)){
						startActivity(inte);
					}else{
						Toast.makeText(getApplicationContext(), "请输入合法的手机号码！", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getApplicationContext(), "手机号长度必须是11位！", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplicationContext(), "手机号不能为空！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Applies the same non-blank rule as the text watcher, whichever view lost or gained
		// focus.
		if((!etxt_forget_phone_value.getText().toString().trim().isEmpty())&&(!etxt_forget_phone_value.getText().toString().trim().equals(""))){
			btn_forget_phone_next.setEnabled(true);
			btn_forget_phone_next.setBackgroundResource(R.drawable.register_next);
		}
	}

}
