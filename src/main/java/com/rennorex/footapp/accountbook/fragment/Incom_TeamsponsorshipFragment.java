package com.rennorex.footapp.accountbook.fragment;

import android.net.Uri;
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

import java.util.Calendar;

import org.json.JSONObject;

public class Incom_TeamsponsorshipFragment extends MyAccountBaseFragment
		implements View.OnClickListener {
	private TextView txt_fragment_teamfeeTextView;
	private View myaccountview1, myaccountview2;
	private EditText edit_accountjine_edittextValue,
			edit_accounbeizhu_edittextValue;
	private RelativeLayout rel_accountbookproject_myRelativelayout,
			rel_accountbookjine_myRelativelayout;
	private ViewStub mybookpurpost;
	/**
	 * Assigned by casting getActivity() in onCreateView, so the host must be a
	 * MyAccountBookBudgetActivity or the cast throws; the notifications in this file go through
	 * it.
	 */
	public MyAccountBookBudgetActivity myAccountBookBudgetActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myAccountBookBudgetActivity = (MyAccountBookBudgetActivity) getActivity();
		// With a null parent, the inflated root is not attached to the container and its layout
		// parameters are not resolved against it.
		View view = inflater.inflate(R.layout.fragment_teamsponsorship, null);
		return view;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: init touches the date field, amount field and row views that initView
		// binds, so swapping these calls would leave those fields null.
		initView(view);
		init();
	}

	private void initView(View view) {
		mybookpurpost = (ViewStub) view.findViewById(R.id.mybookpurpost);
		// Inflation swaps the stub for its layout, and the views below can only be found after it;
		// this happens once per created view.
		mybookpurpost.inflate();
		View viewmybookpurpost_inflate = view
				.findViewById(R.id.viewmybookpurpost_inflate);
		rel_accountbookproject_myRelativelayout = (RelativeLayout) viewmybookpurpost_inflate
				.findViewById(R.id.rel_accountbookproject_myRelativelayout);
		rel_accountbookjine_myRelativelayout = (RelativeLayout) viewmybookpurpost_inflate
				.findViewById(R.id.rel_accountbookjine_myRelativelayout);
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
		txt_fragment_teamfeeTextView.setOnClickListener(this);
		edit_accountjine_edittextValue
				.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	private void init() {
		// This form has no project row, so it is hidden and the first divider shown, the reverse
		// of the other-income form.
		rel_accountbookproject_myRelativelayout.setVisibility(View.GONE);
		myaccountview1.setVisibility(View.VISIBLE);
		myaccountview2.setVisibility(View.GONE);
		// 获取当前日期
		Calendar depositTime = Calendar.getInstance();
		int depositYear = depositTime.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1 below; a month of 8 becomes 9 and is padded
		// to "09", while a month of 10 stays "11".
		int depositMonth = depositTime.get(Calendar.MONTH);
		int depositDayOfMonth = depositTime.get(Calendar.DAY_OF_MONTH);
		String myMonty = "";
		String myDay = "";
		if (depositMonth + 1 < 10) {
			myMonty = "0" + (depositMonth + 1);
		} else {
			myMonty = (depositMonth + 1) + "";
		}
		// Day values under 10 get a leading zero, so 5 becomes "05" and the date field always
		// reads as four digits, two and two.
		if (depositDayOfMonth < 10) {
			myDay = "0" + depositDayOfMonth;
		} else {
			myDay = depositDayOfMonth + "";
		}
		txt_fragment_teamfeeTextView.setText(depositYear + "-" + myMonty + "-"
				+ myDay);
		String myShouru = "0.00";
		SpannableStringBuilder ssb = new SpannableStringBuilder(myShouru);
		// The span runs from index 2 to 4 of "0.00", shrinking the final "00" of the hint to half
		// size.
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
				// When stringFilter changes the text, it is written back and the cursor moved to
				// the end; the setText triggers this watcher again, and that second pass only
				// stops once the text no longer changes.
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
		// The window is fetched before show() for the animation, but its size and gravity are
		// applied after show().
		Window footWindow = brithdayDialog.getWindow();
		footWindow.setWindowAnimations(R.style.ani_dialog); // 添加动画
		brithdayDialog.show();

		WindowManager m = getActivity().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = footWindow.getAttributes(); // 获取对话框当前的参数值
		// Half the display height and its full width; a display 1920 pixels tall gives a dialog
		// 960 pixels tall.
		p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的一半
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		p.gravity = Gravity.BOTTOM;
		footWindow.setAttributes(p);

	}

	/**
	 * Submits the form without returning anything; results and validation messages all surface
	 * through showNotification on the host activity.
	 */
	public void setSuccessButton() {
		String myJine = edit_accountjine_edittextValue.getText().toString()
				.trim();
		if (TextUtils.isEmpty(myJine)) {
			// An empty amount becomes "0.0", which parses to 0 and is stopped by the zero check
			// below.
			myJine = "0.0";
		}
		double in = Double.parseDouble(myJine);
		String beizhu = edit_accounbeizhu_edittextValue.getText().toString();
		String myDate = txt_fragment_teamfeeTextView.getText().toString();
		StringBuffer stringBuffer = new StringBuffer();
		// The user id, token and team id come from SharedUtil under fixed keys; type 3 and intype
		// are constant for this form, and the date text is appended as it stands.
		stringBuffer
				.append(ProtUtil.PATH + "v6/moneybook/in?userid=")
				.append(SharedUtil.getString(getActivity(), "user_id"))
				.append("&token=")
				.append(SharedUtil.getString(getActivity(), "login_token"))
				.append("&teamid=")
				.append(SharedUtil.getString(getActivity(), "create_team_id"))
				.append("&in=").append(in).append("&type=")
				.append(3).append("&intype=").append("赞助")
				.append("&paydate=").append(myDate);
		// Only a zero amount is rejected; the optional note is added only when it is non-empty.
		if (in == 0) {
			String hihtStr ="请输入金额";
			myAccountBookBudgetActivity.showNotification(hihtStr);
		} else {
			if (!TextUtils.isEmpty(beizhu)) {
				// Uri.encode percent-encodes the note, so a space becomes %20.
				stringBuffer.append("&desc=").append(Uri.encode(beizhu));
			}
			String result = stringBuffer.toString();
			new setInAccountBook().execute(result);
		}

	}

	// 提交收入记录
	public class setInAccountBook extends AsyncTask<String, Void, String> {

		/**
		 * Built when the task object is constructed, with the fragment's current activity; it is
		 * shown before the request and dismissed once the response has been handled.
		 */
		private LoadingDialog loadingDialog = new LoadingDialog(getActivity(),
				R.style.MyDialog);

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread and returns whatever ProtUtil.getJsonString gives for
			// the URL.
			String result = "";
			result = ProtUtil.getJsonString(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Non-empty text is parsed as JSON: "ok" in result shows success and finishes the
			// activity, any other value shows the server's message, and a parse error is only
			// printed, with no notification.
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsobj;
				try {
					jsobj = new JSONObject(result);
					if (jsobj.getString("result").equals("ok")) {
						String hihtStr = "添加成功";
						myAccountBookBudgetActivity.showNotification(hihtStr);
						getActivity().finish();
					} else {
						String hihtStr = jsobj.getString("message");
						myAccountBookBudgetActivity.showNotification(hihtStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String hihtStr = "服务器异常！";
				myAccountBookBudgetActivity.showNotification(hihtStr);
			}
			loadingDialog.dismiss();
		}
	}
}
