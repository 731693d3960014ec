/*
 * Form for recording an income of the "other" kind, with a free-text project. It shares the
 * stub-inflated layout with the bonus form but shows the project row and swaps which divider is
 * visible. The date label starts at today and is replaced by a bottom date picker's choice, and
 * the amount is normalized by MoneyFormatter on each edit. The public submit reads the views, so
 * it must run only after onViewCreated. It requires a non-empty project before checking for a
 * non-zero amount, then sends a type 4 request whose intype carries the encoded project, and
 * handles the JSON result like the bonus form.
 */
package com.rennorex.footapp.team.accountbook.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.callback.ResultCallback;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpClient;
import com.rennorex.footapp.team.accountbook.activity.MyAccountBookBudgetActivity;
import com.rennorex.footapp.util.common.MoneyFormatter;
import com.rennorex.footapp.widget.view.DatePickerDialog;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 其他经费-其他
 */
public class IncomTeamotherFragment extends Fragment implements View.OnClickListener {
	/**
	 * Cast from the host in onCreateView; a host of another type throws there, and submit needs it
	 * for all feedback toasts.
	 */
	public MyAccountBookBudgetActivity activity;

	private ViewStub inflateStub;
	private RelativeLayout projectLayout;
	private View dividerView1, dividerView2;

	private TextView dateText;
	private EditText projectEdit, amountEdit, remarkEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (MyAccountBookBudgetActivity) getActivity();
		// A null root leaves attaching to the container to the fragment manager.
		return inflater.inflate(R.layout.fragment_teamother, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setupViews depends on the fields that initViews assigns, so the order matters.
		initViews(view);
		setupViews();
	}

	private void initViews(View view) {
		inflateStub = (ViewStub) view.findViewById(R.id.mybookpurpost);
		// inflate swaps the stub for its layout, so the form views are found under the inflated id
		// afterwards.
		inflateStub.inflate();
		View inflateView = view.findViewById(R.id.viewmybookpurpost_inflate);

		projectLayout = (RelativeLayout) inflateView
				.findViewById(R.id.rel_accountbookproject_myRelativelayout);
		dividerView1 = (View) inflateView.findViewById(R.id.myaccountview1);
		dividerView2 = (View) inflateView.findViewById(R.id.myaccountview2);
		dateText = (TextView) inflateView.findViewById(R.id.txt_fragment_teamfeeTextView);

		// Unlike the bonus form, this one reads a project field; submit refuses to send without
		// it.
		projectEdit = (EditText) inflateView.findViewById(R.id.edit_accounproject_edittextValue);
		amountEdit = (EditText) inflateView.findViewById(R.id.edit_accountjine_edittextValue);
		remarkEdit = (EditText) inflateView.findViewById(R.id.edit_accounbeizhu_edittextValue);

		dateText.setOnClickListener(this);
		amountEdit.setInputType(InputType.TYPE_CLASS_PHONE);

	}

	private void setupViews() {
		// The project row is shown here, with the second divider instead of the first.
		projectLayout.setVisibility(View.VISIBLE);

		dividerView1.setVisibility(View.GONE);
		dividerView2.setVisibility(View.VISIBLE);

		// MONTH counts from 0, so 1 is added; month 11 becomes "12" and day 7 becomes "07", both
		// zero-padded to two digits.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		String month1, day1;
		if (month + 1 < 10) {
			month1 = "0" + (month + 1);
		} else {
			month1 = (month + 1) + "";
		}
		if (day < 10) {
			day1 = "0" + (day);
		} else {
			day1 = (day) + "";
		}

		dateText.setText(year + "-" + month1 + "-" + day1);

		// Hint "0.00" whose trailing "00" (indices 2 to 4) renders at half size.
		SpannableStringBuilder ssb = new SpannableStringBuilder("0.00");
		Object what = new RelativeSizeSpan(0.5f);
		int start = "0.00".length() - 2;
		int end = ("0.00").length();
		amountEdit.setMovementMethod(LinkMovementMethod.getInstance());// 改变hint简单方法

		ssb.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		amountEdit.setHint(ssb);

		// Writing the formatted text back re-enters this watcher. It settles only when
		// formatAmount leaves the text unchanged, because equal text is not written again.
		amountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				amountEdit.getText().toString();

				// 取出文本-VALUE
				String str = amountEdit.getText().toString();
				// 校验
				String str2 = MoneyFormatter.formatAmount(str.toString());
				// 若不等于,则回显
				if (!str.equals(str2)) {
					amountEdit.setText(str2);
					// 光标最后
					amountEdit.setSelection(str2.length());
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

	/**
	 * After show(), the window spans the display's full width and half its height at the bottom,
	 * e.g. a 1280 px tall display gives 640 px.
	 */
	private void showDateDialog() {
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new ResultCallback() {
			@Override
			public void onResult(String result) {
				// The label takes the picker's string verbatim, and submit sends it as paydate.
				dateText.setText(result);
			}
		});
		Window window = datePickerDialog.getWindow();

		window.setWindowAnimations(R.style.ani_dialog);
		datePickerDialog.show();

		Display d = getActivity().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = window.getAttributes();
		p.height = (int) (d.getHeight() * 0.5);
		p.width = (int) (d.getWidth());
		p.gravity = Gravity.BOTTOM;
		window.setAttributes(p);

	}

	public void submit() {
		String money = amountEdit.getText().toString().trim();// 金额
		// A blank amount is parsed as "0.0", which the zero check below rejects.
		double intmoney = MoneyFormatter.parse(TextUtils.isEmpty(money)?"0.0":money);// 金额String转double
		String desc = remarkEdit.getText().toString();// 备注
		String time = dateText.getText().toString();// 时间
		String project = projectEdit.getText().toString();// 项目
		StringBuffer apiBuffer = new StringBuffer();
		// Parts are concatenated as they are, with type fixed at 4. intype and desc, added below,
		// are the only Uri.encode'd values.
		apiBuffer.append(ApiUrls.baseUrl + "v6/moneybook/in?userid=")
				.append(ControllerFactory.getController(TeamController.class).getTeamId())// 个人UID
				.append("&token=").append(ControllerFactory.getController(TeamController.class).getToken())// token
				.append("&teamid=").append(ControllerFactory.getController(TeamController.class).getTeamId())// 球队id
				.append("").append(intmoney).append("&type=").append(4).append("&paydate=").append(time);
		// Order of checks: an empty project toasts first and nothing is sent. Only then is a zero
		// amount rejected, and desc is appended only on the path that sends.
		if (!TextUtils.isEmpty(project)) {
			apiBuffer.append("&intype=").append(Uri.encode(project));
			if (intmoney == 0.0) {
				activity.showToast("");
			} else {
				if (!TextUtils.isEmpty(desc)) {
					apiBuffer.append("&desc=").append(Uri.encode(desc));
				}
				// No content gives a toast. Parsed JSON whose result field matches toasts and
				// finishes the activity, otherwise the message field is shown. Parse errors or
				// missing keys are caught and also toast.
				HttpClient.request(apiBuffer.toString(), new HttpClient.ResponseCallback() {
					@Override
					public void onResponse(boolean isSuccess, String content) {
						if (!TextUtils.isEmpty(content)) {
							try {
								final JSONObject jsonObject = new JSONObject(content);
								String s = jsonObject.getString("result");
								if (s.equals("")) {
									activity.showToast("");
									getActivity().finish();
								} else {
									String s2 = jsonObject.getString("message");
									activity.showToast(s2);
								}

							} catch (Exception e) {
								e.printStackTrace();
								activity.showToast("");
							}
						} else {
							activity.showToast("");
						}

					}
				});
			}
		} else {
			activity.showToast("");
		}
	}

	@Override
	public void onClick(View v) {
		// The date label is the only view wired to this listener.
		switch (v.getId()) {
		case R.id.txt_fragment_teamfeeTextView:
			showDateDialog();
			break;
		}

	}

}
