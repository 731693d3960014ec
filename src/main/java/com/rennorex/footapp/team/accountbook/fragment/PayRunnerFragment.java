/*
 * Shows a form for recording a team expense, with a date label, an amount field and a note field
 * that live in a layout inflated from a ViewStub. onViewCreated finds the views, then fills in
 * defaults: today's date, a "0.00" hint, and a watcher that keeps rewriting the amount through
 * MoneyFormatter. Tapping the date opens a half-screen DateSelectDialog whose callback writes the
 * chosen date back into the label. submitPayment reads all three fields and sends them as a
 * query-string request through HttpClient. Depending on the reply's result field, it either
 * finishes the host activity or toasts the server's message.
 */
package com.rennorex.footapp.team.accountbook.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpClient;
import com.rennorex.footapp.team.accountbook.activity.MyAccountBookBudgetActivity;
import com.rennorex.footapp.util.common.MoneyFormatter;
import com.rennorex.footapp.widget.view.DateSelectDialog;

import java.util.Calendar;

import org.json.JSONObject;

public class PayRunnerFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout projectLayout;
    private View accountview1, accountview2;
    private TextView txtfeeTextView;
    private EditText tipsText, jineText;
    /**
     * Set in onCreateView and used by submitPayment to show toasts.
     */
    public MyAccountBookBudgetActivity activity;
    private ViewStub mViewStub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (MyAccountBookBudgetActivity) getActivity();
        // With a null root, the layout_ attributes on the layout's root element are not applied
        // against the container.
        return inflater.inflate(R.layout.fragment_payrunner, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because initDefaults uses every field it assigns.
        initViews(view);
        initDefaults();
    }

    /**
     * 初始化view
     */
    private void initViews(View view) {
        mViewStub = (ViewStub) view.findViewById(R.id.mybookpurpost);
        // The stub is replaced by its layout here, and viewmybookpurpost_inflate can only be found
        // after this call; inflating the same stub a second time throws IllegalStateException.
        mViewStub.inflate();
        View purpostView = view.findViewById(R.id.viewmybookpurpost_inflate);
        projectLayout = (RelativeLayout) purpostView
                .findViewById(R.id.rel_accountbookproject_myRelativelayout);
        accountview1 = purpostView.findViewById(R.id.myaccountview1);
        accountview2 = purpostView.findViewById(R.id.myaccountview2);
        txtfeeTextView = (TextView) purpostView.findViewById(R.id.txt_fragment_teamfeeTextView);
        jineText = (EditText) purpostView.findViewById(R.id.edit_accountjine_edittextValue);
        tipsText = (EditText) purpostView.findViewById(R.id.edit_accounbeizhu_edittextValue);
        // 添加监听器
        txtfeeTextView.setOnClickListener(this);
        // Brings up the phone-style numeric keypad instead of the full keyboard.
        jineText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * 初始化数据
     */
    private void initDefaults() {
        // 设置默认隐藏或者显示的view
        projectLayout.setVisibility(View.GONE);
        accountview1.setVisibility(View.VISIBLE);
        accountview2.setVisibility(View.GONE);

        // 显示当前日期
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, so 1 is added before padding; for example, index 8 becomes
        // "09" and index 11 becomes 12.
        Object months = month + 1 < 10 ? "0" + (month + 1) : (month + 1);
        Object days = day < 10 ? "0" + day : day;
        String date = year + "-" + months + "-" + days;
        txtfeeTextView.setText(date);
        String s = "0.00";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
        // Spans indexes 2 to 4 of "0.00", so the hint's two decimal digits show at half size.
        spannableString.setSpan(new RelativeSizeSpan(0.5f), s.length() - 2, s.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        jineText.setMovementMethod(LinkMovementMethod.getInstance());
        jineText.setHint(spannableString);
        // Calling setText inside onTextChanged fires this watcher again. The recursion stops only
        // because the second pass finds the formatted text equal to its own format, so
        // MoneyFormatter.format must return its input unchanged when given already formatted text.
        jineText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String jineTexts = jineText.getText().toString();
                String str = jineText.getText().toString();
                String money = MoneyFormatter.format(str.toString());
                if (!str.equals(money)) {
                    jineText.setText(money);
                    // setText moves the cursor to the start, so it is put back at the end for
                    // continued typing.
                    jineText.setSelection(money.length());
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

    private void showPicker() {
        DateSelectDialog dialog = new DateSelectDialog(getActivity(), new StringCallback() {

            @Override
            public void onResult(String result) {
                txtfeeTextView.setText(result);
            }
        });
        // The window, not the dialog, carries the size and position set below.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.ani_dialog);
        dialog.show();

        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // For example, a display 1920 px tall gives a dialog 960 px tall, pinned to the bottom and
        // as wide as the screen.
        p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的一半
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    /**
     * The date sent is whatever the label shows, either today's default or the last picker result.
     */
    public void submitPayment() {
        // 提交支出记录
        String jineTexts = jineText.getText().toString().trim();
        if (TextUtils.isEmpty(jineTexts)) {
            // An empty field becomes "0.0" so that parse receives a number, and the zero check
            // below then rejects it.
            jineTexts = "0.0";
        }
        double jine = MoneyFormatter.parse(jineTexts);
        String beizhutexts = tipsText.getText().toString();
        String feetimessts = txtfeeTextView.getText().toString();
        StringBuffer sb = new StringBuffer();
        // jine is appended as a double, so an amount of 12 is sent as "12.0".
        sb.append(ApiUrls.baseUrl + "v6/moneybook/out?")
                .append("userid=").append(ControllerFactory.getController(TeamController.class).getTeamId())
                .append("&token=").append(ControllerFactory.getController(TeamController.class).getToken())
                .append("&teamid=").append(ControllerFactory.getController(TeamController.class).getTeamId())
                .append("&out=").append(jine + "").append("&type=").append(-3)
                .append("&outtype=").append("")
                .append("&paydate=").append(feetimessts);
        // The zero amount is caught only after the URL is built, and the method returns without
        // sending a request.
        if (jine == 0) {
            activity.showToast("");
            return;
        } else if (!TextUtils.isEmpty(beizhutexts)) {
            // Only the note is passed through Uri.encode, and it is appended only when not empty.
            sb.append("&desc=").append(Uri.encode(beizhutexts));
        }
        // An empty reply gives a toast. A reply that is not valid JSON, or that lacks result or
        // message, makes getString throw; the exception is only printed, and no toast appears.
        HttpClient.request(sb.toString(), new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(boolean success, String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject ob = new JSONObject(data);
                        if (ob.getString("result").equals("")) {
                            activity.showToast("");
                            getActivity().finish();
                        } else {
                            String message = ob.getString("message");
                            activity.showToast(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.showToast("");
                }
            };
        });
    }

    @Override
    public void onClick(View v) {
        // The date label is the only view registered with this listener.
        switch (v.getId()) {
        case R.id.txt_fragment_teamfeeTextView:
            showPicker();
            break;
        }
    }
}
