/*
 * Verifies the user by phone number and a phone code before the payment password is changed.
 * Tapping the code button checks the number, asks the server to send a code, and starts a
 * 60-second countdown that locks the button. Text watchers enable the next button only while both
 * fields hold text. Submitting sends the device id, the number captured at the code request and
 * the typed code. On success, the returned token is stored in the local user record, the
 * pay-password screen opens with the code, and this screen finishes.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.callback.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.VerifyRegisterResponse;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.DeviceUtil;

/**
 * 通过手机号和验证码验证身份，然后修改密码
 * */

public class VerificationActivity extends BaseTitleBarActivity {

	private TextView nextButton;
	private EditText phoneEdit;
	private EditText phoneCodeEdit;
	/**
	 * Set only in requestPhoneCode, so submitVerification uses the number as it was when a code
	 * was requested, not the field's current text; it is null before any request.
	 */
	private String phoneNumber;
	private TextView getCodeButton;
	private String countdownFormat;
	/**
	 * Seconds left on the countdown. Each tick lowers it and onFinish resets it to 60; it also
	 * sets the length of the next timer.
	 */
	private int countdownSeconds = 60;
	private LinearLayout clearPhoneButton;
	private LinearLayout clearCodeButton;
	private String verifyCode;
	/**
	 * Kept so onDestroy can cancel a countdown that is still running.
	 */
	private CountDownTimer countDownTimer;

	private void submitVerification() {
		verifyCode = phoneCodeEdit.getText().toString();
		// Both must be non-empty: an empty code, or no code requested yet, only shows a prompt.
		if (TextUtils.isEmpty(phoneNumber)||TextUtils.isEmpty(verifyCode)) {
			ToastUtils.showToast(R.string.input_phonecode);
		} else {
			HttpDataManager.getHttpManager().verifyRegister(DeviceUtil.getDeviceId(), phoneNumber, verifyCode, new HttpDataManager.DataCallback() {
				@Override
				public void onSuccess(Object data) {
					// The success payload is cast straight to VerifyRegisterResponse. Its token
					// replaces the code field of the stored user before the next screen opens.
					VerifyRegisterResponse response = (VerifyRegisterResponse) data;
					NewsItem newsItem = DbManager.getInstance().getUser();
					newsItem.code = response.token;
					DbManager.getInstance().updateUser(newsItem);
					ActivityNavigator.getInstance().openModifyPayPwd(VerificationActivity.this,verifyCode);
					finish();
				}

				@Override
				public void onFailure(String message, long code) {
					ToastUtils.showToast(message);
				}
			});
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_verification;
	}

	public void setupScreen() {
		nextButton = (TextView) findViewById(R.id.next_btn);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		phoneCodeEdit = (EditText) findViewById(R.id.phonecode_edit);
		getCodeButton = (TextView) findViewById(R.id.get_phone_code);
		getCodeButton.setText(R.string.get_phonecode);
		clearCodeButton = (LinearLayout) findViewById(R.id.close_phonecode);
		clearPhoneButton = (LinearLayout) findViewById(R.id.close_phoneinput);
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		clearCodeButton.setOnClickListener(this);
		clearPhoneButton.setOnClickListener(this);

		phoneEdit.setCursorVisible(true);
		phoneCodeEdit.setCursorVisible(true);

		// Both watchers apply the same rule. A field's clear button shows while that field has
		// text. The next button is green and enabled only when both fields are non-empty, and gray
		// and disabled otherwise. Padding is set again after each background change, since a new
		// background can replace the view's padding.
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					clearPhoneButton.setVisibility(View.VISIBLE);
				} else {
					clearPhoneButton.setVisibility(View.GONE);
				}
				if (s.length() > 0 && phoneCodeEdit.getText().toString() != null && phoneCodeEdit.getText().toString().length() > 0) {
					nextButton.setBackgroundResource(R.drawable.green_3round);
					nextButton.setTextColor(getResources().getColor(R.color.cffffff));
					nextButton.setPadding(DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F), DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F));
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
					nextButton.setBackgroundResource(R.drawable.gray_3round);
					nextButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
					nextButton.setPadding(DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F), DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F));
				}
			}
		});
		phoneCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					clearCodeButton.setVisibility(View.VISIBLE);
				} else {
					clearCodeButton.setVisibility(View.GONE);
				}
				if (s.length() > 0 && phoneEdit.getText().toString() != null && phoneEdit.getText().toString().length() > 0) {
					nextButton.setEnabled(true);
					nextButton.setBackgroundResource(R.drawable.green_3round);
					nextButton.setTextColor(getResources().getColor(R.color.cffffff));
					nextButton.setPadding(DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F), DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F));
				} else {
					nextButton.setBackgroundResource(R.drawable.gray_3round);
					nextButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
					nextButton.setPadding(DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F), DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F));
					nextButton.setEnabled(false);
				}
			}
		});
	}

	public void initData() {
		// Format string for the countdown label, filled with the seconds left on each tick.
		countdownFormat = getString(R.string.get_phonecode_str2);
		setLeftImageVisibility(View.VISIBLE);
		setCenterTitle(R.string.authentication);
		setLeftClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				finish();
			}
		});
	}

	/** 向后台请求验证码 */
	public void requestPhoneCode() {
		phoneNumber = phoneEdit.getText().toString();
		// An empty number or one failing isMobileFormat only toasts. A valid number sends the
		// request and starts the countdown at once, without waiting for the reply, so a failed
		// send still locks the button until the countdown ends.
		if (!TextUtils.isEmpty(phoneNumber)) {
			if (CommonUtils.isMobileFormat(phoneNumber)) {
				HttpDataManager.getHttpManager().getRegisterCode(DeviceUtil.getDeviceId(), phoneNumber, new HttpDataManager.DataCallback() {
					@Override
					public void onSuccess(Object data) {
						ToastUtils.showToast(R.string.code_send_over);
					}

					@Override
					public void onFailure(String message, long code) {
						ToastUtils.showToast(message);
					}
				});
				startCountdown();
			} else {
				ToastUtils.showToast(R.string.phonenum_error);
			}
		} else {
			ToastUtils.showToast(R.string.shuruhaoma);
		}
	}

	/** 开始倒计时 */
	public void startCountdown() {
		getCodeButton.setEnabled(false);
		getCodeButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
		getCodeButton.setBackgroundResource(R.drawable.gray_border_6e_round);

		// E.g. 60 × 1000 ms in total with 1000 ms ticks. Each tick decrements before formatting,
		// so the first label shows 59. onFinish restores 60, re-enables the button and relabels it
		// for another request.
		countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				countdownSeconds--;
				getCodeButton.setText(String.format(countdownFormat, countdownSeconds));
			}

			@Override
			public void onFinish() {
				countdownSeconds = 60;
				getCodeButton.setEnabled(true);
				getCodeButton.setText(R.string.chongxinghuoqu);
				getCodeButton.setTextColor(getResources().getColor(R.color.c009F5C));
				getCodeButton.setBackgroundResource(R.drawable.green_border_round);
			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupScreen();
		initData();
	}

	/** 点击事件 */
	@Override
	public void onNoDoubleClick(View v) {
		// The clear buttons empty their field, which fires its watcher and disables the next
		// button; get_phone_code and next_btn start the two requests.
		switch (v.getId()) {
		case R.id.close_phoneinput:
			phoneEdit.getText().clear();
			break;
		case R.id.close_phonecode:
			phoneCodeEdit.getText().clear();
			break;
		case R.id.get_phone_code:
			requestPhoneCode();
			break;
		case R.id.next_btn:
			submitVerification();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Cancelled before super.onDestroy, so no tick or finish callback touches the button after
		// the screen is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
