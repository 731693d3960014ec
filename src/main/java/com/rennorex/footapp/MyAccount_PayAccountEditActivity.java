/*
 * Edits one existing expense entry in a team account book. The record arrives as a Serializable
 * intent extra: init copies it into the form, and the radio group switches the optional
 * project-name row between the four expense categories. On "done", paySuccessButton reads the
 * selected category, validates the amount (and the project name for the custom category), and
 * sends the edit as URL-encoded GET query parameters. A reply whose "result" is "ok" returns
 * result code 103 and closes the screen; any other reply or failure shows a top notification
 * instead. The date field is filled from a bottom dialog, whose callback also writes the date back
 * into the held record.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.MyAccountBookDetail;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.IncomeTeamfeeDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

/**编辑记录支出界面
 */
public class MyAccount_PayAccountEditActivity extends BaseActivity implements View.OnClickListener {
	private TextView btn_myaccountpayedit_header_left;// 回退按钮
	private TextView txt_myaccountpayedit_header_right;// 完成按钮
	private RadioGroup radiogroup_myaccountpaydit_group;
	private RadioButton radio_filed;
	private RadioButton radio_editrunner;
	private RadioButton radio_editjersey;
	private RadioButton radio_editothertwo;
	private ViewStub viewmybookpurpost;
	private TextView txt_payfragment_teamfeeTextView;//时间选择
	private EditText edit_payaccountjine_edittextValue;//金额
	private EditText edit_payaccounbeizhu_edittextValue;//备注
	
	private EditText edit_payaccounproject_edittextValue;//项目
	private RelativeLayout rel_accountbookproject_myRelativelayoutpay;
	private View myaccountview1;
	private View myaccountview2;
	
	private HttpUtils httpUtils;
	
	/**
	 * The record being edited, read from the intent in init; its id identifies the entry to the
	 * server and its paydate is updated by the date dialog.
	 */
	private MyAccountBookDetail myAccountBookDetailpay;//记录
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount_payedit);
		
		httpUtils = new HttpUtils();
		initView();
		
		init();
	}

	private void initView() {
		btn_myaccountpayedit_header_left = (TextView) findViewById(R.id.btn_myaccountpayedit_header_left);
		txt_myaccountpayedit_header_right = (TextView) findViewById(R.id.txt_myaccountpayedit_header_right);
		radiogroup_myaccountpaydit_group = (RadioGroup) findViewById(R.id.radiogroup_myaccountpaydit_group);
		radio_filed = (RadioButton) findViewById(R.id.radio_filed);
		radio_editrunner = (RadioButton) findViewById(R.id.radio_editrunner);
		radio_editjersey = (RadioButton) findViewById(R.id.radio_editjersey);
		radio_editothertwo = (RadioButton) findViewById(R.id.radio_editothertwo);
		
		// The amount, note, project and date fields live in the stub's layout, so the stub must be
		// inflated before any of them is looked up.
		viewmybookpurpost = (ViewStub) findViewById(R.id.viewmybookpurpost);
		
		viewmybookpurpost.inflate();
		// After inflation the stub's content is found by its inflated id, not the stub id, and the
		// form fields are then searched only inside that view.
		View viewstubpost_after_inflate = findViewById(R.id.viewmybookpurpost_inflate);
		
		txt_payfragment_teamfeeTextView = (TextView) viewstubpost_after_inflate.findViewById(R.id.txt_fragment_teamfeeTextView);
		
		edit_payaccountjine_edittextValue = (EditText) viewstubpost_after_inflate.findViewById(R.id.edit_accountjine_edittextValue);
		edit_payaccounbeizhu_edittextValue = (EditText) viewstubpost_after_inflate.findViewById(R.id.edit_accounbeizhu_edittextValue);
		
		edit_payaccounproject_edittextValue = (EditText) viewstubpost_after_inflate.findViewById(R.id.edit_accounproject_edittextValue);
		rel_accountbookproject_myRelativelayoutpay = (RelativeLayout) viewstubpost_after_inflate.findViewById(R.id.rel_accountbookproject_myRelativelayout);
		myaccountview1 = viewstubpost_after_inflate.findViewById(R.id.myaccountview1);
		myaccountview2 = viewstubpost_after_inflate.findViewById(R.id.myaccountview2);
		
		edit_payaccountjine_edittextValue.setInputType(InputType.TYPE_CLASS_PHONE);// 设置输入类型电话号码
		
		btn_myaccountpayedit_header_left.setOnClickListener(this);
		txt_myaccountpayedit_header_right.setOnClickListener(this);
		txt_payfragment_teamfeeTextView.setOnClickListener(this);
	}
	
	/**
	 * Requires an extras bundle holding a MyAccountBookDetail under "myAccountBookDetail"; a
	 * missing bundle makes getExtras() return null and the cast chain throw.
	 */
	private void init() {
		myAccountBookDetailpay = (MyAccountBookDetail) getIntent().getExtras().getSerializable("myAccountBookDetail");
		
		edit_payaccounproject_edittextValue.setText(myAccountBookDetailpay.getOuttype());
		// Appending "" turns the numeric amount and a possibly null note into text, so a null note
		// would show as "null".
		edit_payaccountjine_edittextValue.setText(myAccountBookDetailpay.getOut()+ "");
		edit_payaccounbeizhu_edittextValue.setText(myAccountBookDetailpay.getDesc() + "");
		txt_payfragment_teamfeeTextView.setText(myAccountBookDetailpay.getPaydate());
		
		// Category codes: -1 field, -2 jersey, -3 entry fee, -4 custom project. Only -4 shows the
		// project-name row; any other value leaves every radio unchecked and the default
		// visibility from the layout.
		int myType = myAccountBookDetailpay.getType();
		switch (myType) {
		case -1:
			radio_filed.setChecked(true);
			rel_accountbookproject_myRelativelayoutpay.setVisibility(View.GONE);
			myaccountview1.setVisibility(View.VISIBLE);
			myaccountview2.setVisibility(View.GONE);
			break;
		case -2:
			radio_editjersey.setChecked(true);
			rel_accountbookproject_myRelativelayoutpay.setVisibility(View.GONE);
			myaccountview1.setVisibility(View.VISIBLE);
			myaccountview2.setVisibility(View.GONE);
			break;
		case -3:
			radio_editrunner.setChecked(true);
			rel_accountbookproject_myRelativelayoutpay.setVisibility(View.GONE);
			myaccountview1.setVisibility(View.VISIBLE);
			myaccountview2.setVisibility(View.GONE);
			break;
		case -4:
			radio_editothertwo.setChecked(true);
			rel_accountbookproject_myRelativelayoutpay.setVisibility(View.VISIBLE);
			myaccountview1.setVisibility(View.VISIBLE);
			myaccountview2.setVisibility(View.VISIBLE);
			break;
		}
		
		// The listener is attached after the initial setChecked above, so restoring the saved
		// category does not fire it; that is why the switch above sets the row visibility itself.
		radiogroup_myaccountpaydit_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_filed:
					rel_accountbookproject_myRelativelayoutpay.setVisibility(View.GONE);
					myaccountview1.setVisibility(View.VISIBLE);
					myaccountview2.setVisibility(View.GONE);
					break;
				case R.id.radio_editrunner:
					rel_accountbookproject_myRelativelayoutpay.setVisibility(View.GONE);
					myaccountview1.setVisibility(View.VISIBLE);
					myaccountview2.setVisibility(View.GONE);
					break;
				case R.id.radio_editjersey:
					rel_accountbookproject_myRelativelayoutpay.setVisibility(View.GONE);
					myaccountview1.setVisibility(View.VISIBLE);
					myaccountview2.setVisibility(View.GONE);
					break;
				case R.id.radio_editothertwo:
					rel_accountbookproject_myRelativelayoutpay.setVisibility(View.VISIBLE);
					myaccountview1.setVisibility(View.VISIBLE);
					myaccountview2.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_myaccountpayedit_header_left:// 回退
			intent = new Intent();
			// Code 103 is also the code used after a successful save.
			setResult(103, intent);
			finish();
			break;
		case R.id.txt_myaccountpayedit_header_right:// 完成
			paySuccessButton();
			break;
		case R.id.txt_fragment_teamfeeTextView:// 时间选择
			openIncomeDialog();
			break;
		}
	}
	
	/**
	 * Each category branch repeats the same amount and date reading; only the project name
	 * differs, being a fixed label for -1 to -3 and the user's text for -4. If no radio is
	 * checked, type stays 0, no branch runs, and the request is still built with amount 0 and an
	 * empty date.
	 */
	public void paySuccessButton() {
		String myacoutString;
		int type = setPayType();
		double myOut = 0;
		String beizhu = "";
		String myDate = "";
		int myacBookId = myAccountBookDetailpay.getId();
		String myOuttype = edit_payaccounproject_edittextValue.getText().toString();
		if (type == -1) {
			myOuttype = "场地";
			myacoutString = edit_payaccountjine_edittextValue.getText().toString();
			if (TextUtils.isEmpty(myacoutString)) {
				myacoutString = "0.0";
			}
			// An empty field becomes "0.0" and unparsable text also becomes 0, so both cases show
			// the same "enter amount" hint. Only an exact zero is rejected.
			myOut = parseAmount(myacoutString);
			if (myOut == 0) {
				String hihtStr = "请输入金额！";
				showNotification(hihtStr);
				return;
			}
			beizhu = edit_payaccounbeizhu_edittextValue.getText().toString();
			myDate = txt_payfragment_teamfeeTextView.getText().toString();
		}
		if (type == -2) {
			myOuttype = "队服";
			myacoutString = edit_payaccountjine_edittextValue.getText().toString();
			if (TextUtils.isEmpty(myacoutString)) {
				myacoutString = "0.0";
			}
			myOut = parseAmount(myacoutString);
			if (myOut == 0) {
				String hihtStr = "请输入金额！";
				showNotification(hihtStr);
				return;
			}
			beizhu = edit_payaccounbeizhu_edittextValue.getText().toString();
			myDate = txt_payfragment_teamfeeTextView.getText().toString();
		}
		if (type == -3) {
			myOuttype = "参赛";
			myacoutString = edit_payaccountjine_edittextValue.getText().toString();
			if (TextUtils.isEmpty(myacoutString)) {
				myacoutString = "0.0";
			}
			myOut = parseAmount(myacoutString);
			if (myOut == 0) {
				String hihtStr = "请输入金额！";
				showNotification(hihtStr);
				return;
			}
			beizhu = edit_payaccounbeizhu_edittextValue.getText().toString();
			myDate = txt_payfragment_teamfeeTextView.getText().toString();
		}
		if (type == -4) {
			myOuttype = edit_payaccounproject_edittextValue.getText().toString();
			if (TextUtils.isEmpty(myOuttype)) {
				String hihtStr = "请输入项目名称！";
				showNotification(hihtStr);
				return;
			}
			myacoutString = edit_payaccountjine_edittextValue.getText().toString();
			if (TextUtils.isEmpty(myacoutString)) {
				myacoutString = "0.0";
			}
			myOut = parseAmount(myacoutString);
			if (myOut == 0) {
				String hihtStr = "请输入金额！";
				showNotification(hihtStr);
				return;
			}
			beizhu = edit_payaccounbeizhu_edittextValue.getText().toString();
			myDate = txt_payfragment_teamfeeTextView.getText().toString();
		}
		
		StringBuffer stringBuffer = new StringBuffer();
		// The amount is appended through Double.toString, so an input of "50" is sent as out=50.0.
		// The three user text values are percent-encoded; the id, amount and type are numbers and
		// need no encoding.
		stringBuffer.append(ProtUtil.PATH + "v6/moneybook/editout?userid=")
		.append(SharedUtil.getString(this, "user_id"))
		.append("&token=")
		.append(SharedUtil.getString(this, "login_token"))
		.append("&teamid=")
		.append(SharedUtil.getString(this, "create_team_id"))
		.append("&id=")
		.append(myacBookId)
		.append("&out=")
		.append(myOut)
		.append("&type=")
		.append(type)
		.append("&outtype=")
		.append(encodeParam(myOuttype))
		.append("&paydate=")
		.append(encodeParam(myDate));
		// The desc parameter is left out entirely when the note is empty rather than sent blank.
		if(!TextUtils.isEmpty(beizhu)){
			stringBuffer.append("&desc=").append(encodeParam(beizhu));
		}
		String result = stringBuffer.toString();
		System.out.println(result);
		httpUtils.send(HttpRequest.HttpMethod.GET, result, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				try {
					JSONObject jsobj = new JSONObject(result.result);
					// getString throws if "result" or "message" is missing, and that exception
					// lands in the catch below, so a malformed reply shows the generic "save
					// failed" notice.
					if(jsobj.getString("result").equals("ok")){
						Intent intent = new Intent();
						setResult(103, intent);
						finish();
					}else{
						String hihtStr = jsobj.getString("message");
						showNotification(hihtStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showNotification("保存失败！");
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showNotification("保存失败！");
				
			}
		});
	}
	
	/**
	 * Returns 0 for text Double.parseDouble rejects, such as "abc" or "1.2.3", so the caller
	 * treats bad input like a missing amount.
	 */
	private double parseAmount(String value) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	// 对用户输入的参数值进行URL编码
	private String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	@Override
	public Double getTwoDouble(Double douStr) {
		DecimalFormat formater = new DecimalFormat("#0.##", new DecimalFormatSymbols(Locale.US));// 最多保留两位小数
		String str = formater.format(douStr);
		return Double.parseDouble(str);
	}
	
	/**
	 * Maps the checked radio to the category code used by the server and by init. Within one
	 * RadioGroup only one button is checked, so at most one assignment applies. With none checked,
	 * the result is 0.
	 */
	private int setPayType() {
		int type = 0;
		if (radio_filed.isChecked()) {// 场地
			type = -1;
		}
		if (radio_editrunner.isChecked()) {// 参赛
			type = -3;
		}
		if (radio_editjersey.isChecked()) {// 队服
			type = -2;
		}
		if(radio_editothertwo.isChecked()){
			type = -4;
		}
		return type;
	}
	
	
	private void openIncomeDialog() {
		// The callback keeps both the visible date text and the held record in step.
		// paySuccessButton reads the date from the text view.
		IncomeTeamfeeDialog brithdayDialog = new IncomeTeamfeeDialog(this, new CallBackInterface() {
			@Override
			public void callBackFunction(final String string) {
				txt_payfragment_teamfeeTextView.setText(string);
				myAccountBookDetailpay.setPaydate(string);
			}
		});
		
		Window footWindow = brithdayDialog.getWindow();
		footWindow.setWindowAnimations(R.style.ani_dialog);
		brithdayDialog.show();
		// Window size is set after show(): half the display height, full display width, anchored
		// to the bottom of the screen.
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = footWindow.getAttributes();
		p.height = (int) (d.getHeight() * 0.5);
		p.width = d.getWidth();
		p.gravity = Gravity.BOTTOM;
		footWindow.setAttributes(p);
	}
	
	@Override
	protected void onDestroy() {
		Intent intent = new Intent();
		setResult(102, intent);
		finish();
		super.onDestroy();
	}
	
	/**
	 * R.id.mLyout is the container in this activity's layout that the notification slides into
	 * from the top.
	 */
	public void showNotification(String hihtString) {
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop, R.id.mLyout).show();
	}
}
