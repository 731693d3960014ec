/*
 * Dialog for creating a competition: the user types a four-character invite code across four
 * boxes, the server checks it, and a valid code opens the new-competition screen. onCreate sets
 * the layout, then initViews binds the boxes in order and links their focus, and initAnimations
 * builds the error shake. Confirm joins the boxes, and verifyCode checks the length and calls the
 * server with a loading dialog shown. A tap on the phone number starts a call only if the
 * permission is already granted.
 */
package com.rennorex.footapp.competition.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建杯赛 输入邀请码Dialog
 */
public class InviteCodeDialog extends Dialog implements View.OnClickListener, Animation.AnimationListener {

	private Context context;

	private TextView titleView;
	/** 邀请码 */
	private LinearLayout codeLayout;
	private EditText codeInput1;
	private EditText codeInput2;
	private EditText codeInput3;
	private EditText codeInput4;
	private TextView cancelButton;
	private TextView confirmButton;
	private TextView phoneView;
	public TranslateAnimation shakeInAnim;
	public TranslateAnimation shakeOutAnim;
	public LoadingDialog loadingDialog;
	private LinearLayout contentLayout;
	private TextView errorView;
	/**
	 * Holds the four boxes in screen order. joinCode reads them in this order, so the order of the
	 * add calls in initViews decides the code.
	 */
	private List<EditText> codeInputs = new ArrayList<>();

	/**
	 * 拼接输入框的数字得到验证码
	 */
	private String joinCode(List<EditText> codeInputs) {
		StringBuilder codeBuilder = new StringBuilder();
		// Empty boxes are skipped rather than kept as gaps. For example, boxes 1, empty, 3 and 4
		// join to "134", which verifyCode then rejects for its length.
		for (EditText codeInput : codeInputs) {
			String number = codeInput.getText().toString();
			if (!TextUtils.isEmpty(number)) {
				codeBuilder.append(number);
			}
		}
		return codeBuilder.toString();
	}

	/**
	 * 初始化动画
	 */
	private void initAnimations() {
		// The shake has two 100 ms steps. shakeIn slides the hint from 10 px left back into place,
		// and its listener (this dialog) then starts shakeOut, which slides it 10 px right. Only
		// shakeIn has the listener, so the chain stops after the second step.
		shakeInAnim = new TranslateAnimation(-10, 0, 0, 0);
		shakeOutAnim = new TranslateAnimation(0, 10, 0, 0);
		shakeInAnim.setAnimationListener(this);
		shakeInAnim.setDuration(100);
		shakeOutAnim.setDuration(100);
	}

	/**
	 * 关联4个验证码输入框
	 * 功能：1.填一个数字后自动进入下一个输入框
	 * 2.删除输入框数字后自动进入上一个输入框
	 */
	private void linkCodeInputs(final EditText codeInput1,final EditText codeInput2, final EditText codeInput3, final EditText codeInput4) {
		codeInput1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A first character moves focus forward. Box 1 has no key listener, so delete in
				// it only edits that box.
				if (s.length() > 0) codeInput2.requestFocus();
			}
		});
		codeInput2.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Delete on an already empty box calls setText(""), which still runs this box's
				// text watcher with length 0, so focus steps back to the previous box; returning
				// true consumes the key. Delete on a non-empty box falls through to normal
				// editing.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					boolean verify = codeInput2.getText().length() == 0;
					if (verify) {
						codeInput2.setText("");
						return true;
					}
				}
				return false;
			}
		});
		codeInput2.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing moves focus to the next box and clearing moves it to the previous one, so
				// a code can be typed or erased in one pass.
				if (s.length() > 0) codeInput3.requestFocus();
				else if (s.length() == 0) codeInput1.requestFocus();
			}
		});
		codeInput3.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					boolean verify = codeInput3.getText().length() == 0;
					if (verify) {
						codeInput3.setText("");
						return true;
					}
				}
				return false;
			}
		});
		codeInput3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) codeInput4.requestFocus();
				else if (s.length() == 0) codeInput2.requestFocus();
			}
		});
		codeInput4.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					boolean verify = codeInput4.getText().length() == 0;
					if (verify) {
						codeInput4.setText("");
						return true;
					}
				}
				return false;
			}
		});
		codeInput4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) codeInput3.requestFocus();
			}
		});
	}

	/**
	 * 拨打官方电话
	 *
	 * @param phone 客服电话
	 */
	private void callPhone(String phone) {
		// If the call permission was not granted beforehand, the tap does nothing: no request is
		// made and nothing is shown.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			context.startActivity(intent);
		}
	}

	/**
	 * 初始化弹窗的View
	 */
	private void initViews() {
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		loadingDialog = new LoadingDialog(context, R.style.MyDialog);
		titleView = (TextView) findViewById(R.id.tv_dialog_title);
		codeLayout = (LinearLayout) findViewById(R.id.ll_input_code);
		codeInput1 = (EditText) findViewById(R.id.ed_input_code1);
		codeInputs.add(codeInput1);
		codeInput2 = (EditText) findViewById(R.id.ed_input_code2);
		codeInputs.add(codeInput2);
		codeInput3 = (EditText) findViewById(R.id.ed_input_code3);
		codeInputs.add(codeInput3);
		codeInput4 = (EditText) findViewById(R.id.ed_input_code4);
		codeInputs.add(codeInput4);
		linkCodeInputs(codeInput1, codeInput2, codeInput3, codeInput4);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		errorView = (TextView) findViewById(R.id.tv_error_hint);
		phoneView = (TextView) findViewById(R.id.tv_services_phone_number);
		phoneView.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.bt_cancle);
		cancelButton.setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.bt_determine);
		confirmButton.setOnClickListener(this);
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open as the dialog is built so the code can be typed at once.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}


	public InviteCodeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private void verifyCode(final String code) {
		// Only a four-character code reaches the server. Any other length shows the error hint
		// with its shake and makes no network call.
		if (code.length() == 4) {
			loadingDialog.show();
			CompetitionHttpManager.getHttpManager().verifyCompetitionCode(code, new CompetitionHttpManager.ResponseCallback() {
				@Override
				public void onSuccess(Object object) {
					JSONObject data = (JSONObject) object;
					try {
						int beuse = data.getInt("beuse");
						// The server's beuse field decides the result. 1 hides the error, opens
						// the creation screen with this code and closes the dialog, and 0 shows
						// and shakes the error. Any other value, or a missing field caught below,
						// changes nothing on screen, but the loading dialog still closes after the
						// try block.
						if (beuse == 1){
							errorView.setVisibility(View.INVISIBLE);
							ActivityNavigator.getInstance().openNewCreateCompetition((Activity) context,code);
							dismiss();
						} else if (beuse == 0){
							errorView.setVisibility(View.VISIBLE);
							errorView.startAnimation(shakeInAnim);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					loadingDialog.dismiss();
				}

				@Override
				public void onError(String message, long resultCode) {
					// On failure the loading dialog closes and the server message is shown as a
					// toast, while the dialog stays open for another try.
					loadingDialog.dismiss();
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			});
		}else {
			errorView.setVisibility(View.VISIBLE);
			errorView.startAnimation(shakeInAnim);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_create_competition);
		initViews();
		initAnimations();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_services_phone_number:
				callPhone(phoneView.getText().toString().trim());
				break;
			case R.id.bt_cancle:
				dismiss();
				break;
			case R.id.bt_determine:
				verifyCode(joinCode(codeInputs));
				break;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		errorView.startAnimation(shakeOutAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
