/*
 * Records a team income entry fixed as sponsorship, from an amount, an optional note and a pay
 * date, and sends it to the server. onViewCreated runs initView and then init: initView inflates
 * the ViewStub and binds its child views, and init hides the project row, fills the date with
 * today, sets the amount hint and adds a watcher that filters the amount. Tapping the date opens a
 * dialog at the bottom of the screen whose callback replaces the date text. setSuccessButton
 * builds a GET URL with type 3 and a fixed intype, and setInAccountBook submits it off the main
 * thread.
 */
package com.rennorex.footapp.accountbook.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.footapp.MyAccountBookBudgetActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.IncomeTeamfeeDialog;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONObject;

public class Incom_TeamotherFragment extends MyAccountBaseFragment implements
		View.OnClickListener {

	private TextView txt_fragment_teamfeeTextView;
	private View myaccountview1, myaccountview2;
	private EditText edit_accountjine_edittextValue, edit_accounbeizhu_edittextValue,edit_accountproject_edittextValue;
	private RelativeLayout rel_accountbookproject_myRelativelayout;
	private ViewStub mybookpurpost;
	public MyAccountBookBudgetActivity myAccountBookBudgetActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myAccountBookBudgetActivity = (MyAccountBookBudgetActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_teamother, null);
		return view;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		init();
	}

	private void initView(View view) {
		mybookpurpost = (ViewStub) view.findViewById(R.id.mybookpurpost);
		mybookpurpost.inflate();
		View viewmybookpurpost_inflate = view
				.findViewById(R.id.viewmybookpurpost_inflate);
		rel_accountbookproject_myRelativelayout=(RelativeLayout)viewmybookpurpost_inflate.findViewById(R.id.rel_accountbookproject_myRelativelayout);
		myaccountview1 = viewmybookpurpost_inflate
				.findViewById(R.id.myaccountview1);
		myaccountview2 = viewmybookpurpost_inflate
				.findViewById(R.id.myaccountview2);
		txt_fragment_teamfeeTextView = (TextView) viewmybookpurpost_inflate
				.findViewById(R.id.txt_fragment_teamfeeTextView);
		edit_accountjine_edittextValue = (EditText) viewmybookpurpost_inflate
				.findViewById(R.id.edit_accountjine_edittextValue);
		edit_accounbeizhu_edittextValue = (EditText) viewmybookpurpost_inflate
				.findViewById(R.id.edit_accounbeizhu_edittextValue);
		edit_accountproject_edittextValue = (EditText) viewmybookpurpost_inflate
				.findViewById(R.id.edit_accounproject_edittextValue);	
		txt_fragment_teamfeeTextView.setOnClickListener(this);
		edit_accountjine_edittextValue.setInputType(InputType.TYPE_CLASS_PHONE);
	}
	private void init() {
		rel_accountbookproject_myRelativelayout.setVisibility(View.VISIBLE);
		myaccountview1.setVisibility(View.GONE);
		myaccountview2.setVisibility(View.VISIBLE);
		// 获取当前日期
		Calendar depositTime = Calendar.getInstance();
		int depositYear = depositTime.get(Calendar.YEAR);
		int depositMonth = depositTime.get(Calendar.MONTH);
		int depositDayOfMonth = depositTime.get(Calendar.DAY_OF_MONTH);
		String myMonty = "";
		String myDay = "";
		if (depositMonth + 1 < 10) {
			myMonty = "0" + (depositMonth + 1);
		} else {
			myMonty = (depositMonth + 1) + "";
		}
		if (depositDayOfMonth < 10) {
			myDay = "0" + depositDayOfMonth;
		} else {
			myDay = depositDayOfMonth + "";
		}
		txt_fragment_teamfeeTextView.setText(depositYear + "-" + myMonty + "-"
				+ myDay);
		String myShouru = "0.00";
		SpannableStringBuilder ssb = new SpannableStringBuilder(myShouru);
		ssb.setSpan(new RelativeSizeSpan(0.5f), myShouru.length() - 2,
				myShouru.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		edit_accountjine_edittextValue.setMovementMethod(LinkMovementMethod
				.getInstance());
		edit_accountjine_edittextValue.setHint(ssb);
		edit_accountjine_edittextValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				edit_accountjine_edittextValue.getText().toString();
				String editable = edit_accountjine_edittextValue.getText()
						.toString();
				String str = stringFilter(editable.toString());
				if (!editable.equals(str)) {
					edit_accountjine_edittextValue.setText(str);
					// 设置新的光标位置
					edit_accountjine_edittextValue.setSelection(str.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_fragment_teamfeeTextView:
			openIncomeDialog();
			break;
		}
	}

	private void openIncomeDialog() {
		IncomeTeamfeeDialog brithdayDialog = new IncomeTeamfeeDialog(
				getActivity(), new CallBackInterface() {

					@Override
					public void callBackFunction(String string) {
						txt_fragment_teamfeeTextView.setText(string);
					}
				});
		Window footWindow = brithdayDialog.getWindow();
		footWindow.setWindowAnimations(R.style.ani_dialog); // 添加动画
		brithdayDialog.show();

		WindowManager m = getActivity().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = footWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的一半
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		p.gravity = Gravity.BOTTOM;
		footWindow.setAttributes(p);

	}
	public void setSuccessButton() {
		String myJine = edit_accountjine_edittextValue.getText().toString()
				.trim();
		if (TextUtils.isEmpty(myJine)) {
			myJine = "0.0";
		}
		double in = Double.parseDouble(myJine);
		String beizhu = edit_accounbeizhu_edittextValue.getText().toString();
		String myDate = txt_fragment_teamfeeTextView.getText().toString();	
		String otherStr = edit_accountproject_edittextValue.getText().toString();
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer
				.append(ProtUtil.PATH + "v6/moneybook/in?userid=")
				.append(SharedUtil.getString(getActivity(), "user_id"))
				.append("&token=")
				.append(SharedUtil.getString(getActivity(), "login_token"))
				.append("&teamid=")
				.append(SharedUtil.getString(getActivity(), "create_team_id"))
				.append("&in=").append(in).append("&type=")
				.append(4).append("&paydate=")
				.append(myDate);
		if(!TextUtils.isEmpty(otherStr)){
			stringBuffer.append("&intype=").append(encodeParam(otherStr));
			if (in == 0) {
				String hihtStr ="请输入金额";
				myAccountBookBudgetActivity.showNotification(hihtStr);
			} else {
				if (!TextUtils.isEmpty(beizhu)) {
					stringBuffer.append("&desc=").append(encodeParam(beizhu));
				}
				String result = stringBuffer.toString();
				new setInAccountBook().execute(result);
			}
		}else{
			String hihtStr ="请输入项目名称！";
			myAccountBookBudgetActivity.showNotification(hihtStr);
		}

	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	// 提交收入记录
	public class setInAccountBook extends AsyncTask<String, Void, String> {

		private LoadingDialog loadingDialog = new LoadingDialog(
				getActivity(), R.style.MyDialog);

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			result = ProtUtil.getJsonString(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsobj;
				try {
					jsobj = new JSONObject(result);
					// Only a "result" of "ok" closes the host activity; any other value shows the
					// server's "message". A JSON error is printed and reported as a server error, and
					// the dialog is still dismissed below.
					if (jsobj.getString("result").equals("ok")) {
						String hihtStr ="添加成功";
						myAccountBookBudgetActivity.showNotification(hihtStr);		
						getActivity().finish();
					} else {
						String hihtStr =jsobj.getString("message");
						myAccountBookBudgetActivity.showNotification(hihtStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
					myAccountBookBudgetActivity.showNotification("服务器异常！");
				}
			} else {
				String hihtStr ="服务器异常！";
				myAccountBookBudgetActivity.showNotification(hihtStr);
			}
			loadingDialog.dismiss();
		}

	}
}
