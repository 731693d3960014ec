/*
 * Lets the user record an expense in the team's money book from a date, an amount, a project name
 * and an optional note, and sends them to the server. onCreateView keeps the host activity.
 * onViewCreated inflates the shared ViewStub form, wires its views, fills in today's date and an
 * amount hint, and filters what is typed as the amount. A tap on the date opens a bottom-half
 * dialog whose callback replaces the date text. setSuccessButton checks the project name and the
 * amount, builds a query-string URL with type -4, and starts setInAccountBook, which shows a
 * loading dialog, fetches the reply off the UI thread and reports the outcome through the
 * activity.
 */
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

public class Pay_OtherFragment extends MyAccountBaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView by casting getActivity(), so the host must be a
     * MyAccountBookBudgetActivity or the cast throws ClassCastException; here it is used to show
     * notifications.
     */
    public MyAccountBookBudgetActivity myAccountBookBudgetActivity;

    private ViewStub mybookpurpost;
    private View myaccountview1, myaccountview2;
    private RelativeLayout rel_accountbookproject_myRelativelayout;
    private TextView txt_fragment_teamfeeTextView;
    /**
     * Amount, note and project-name inputs; they come from the inflated stub, so they stay null
     * until initView runs.
     */
    private EditText edit_accountjine_edittextValue, edit_accounbeizhu_edittextValue, edit_accounproject_edittextValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myAccountBookBudgetActivity = (MyAccountBookBudgetActivity) getActivity();
        // Inflated with a null root, so the layout_ attributes on the root element are not
        // resolved against the container; the framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_payother, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before init, because init uses the views that initView looks up.
        initView(view);
        init();
    }

    private void initView(View view) {
        mybookpurpost = (ViewStub) view.findViewById(R.id.mybookpurpost);
        // The stub must be inflated before its contents can be found, and a ViewStub can be
        // inflated only once, so this runs once per created view.
        mybookpurpost.inflate();
        // After inflation the stub is replaced by a layout whose root has this id, and every form
        // field is looked up under that root.
        View viewmybookpurpost_inflate = view.findViewById(R.id.viewmybookpurpost_inflate);
        rel_accountbookproject_myRelativelayout = (RelativeLayout) viewmybookpurpost_inflate.findViewById(R.id.rel_accountbookproject_myRelativelayout);
        myaccountview1 = viewmybookpurpost_inflate.findViewById(R.id.myaccountview1);
        myaccountview2 = viewmybookpurpost_inflate.findViewById(R.id.myaccountview2);
        txt_fragment_teamfeeTextView = (TextView) viewmybookpurpost_inflate.findViewById(R.id.txt_fragment_teamfeeTextView);
        edit_accountjine_edittextValue = (EditText) viewmybookpurpost_inflate.findViewById(R.id.edit_accountjine_edittextValue);
        edit_accounbeizhu_edittextValue = (EditText) viewmybookpurpost_inflate.findViewById(R.id.edit_accounbeizhu_edittextValue);
        edit_accounproject_edittextValue = (EditText) viewmybookpurpost_inflate.findViewById(R.id.edit_accounproject_edittextValue);

        // Taps on the date text reach onClick, which opens the date dialog.
        txt_fragment_teamfeeTextView.setOnClickListener(this);
        // The amount field shows the phone keypad instead of the full keyboard, and the watcher
        // added in init filters what is entered.
        edit_accountjine_edittextValue.setInputType(InputType.TYPE_CLASS_PHONE);

    }

    private void init() {
        // This form shows the project-name row and the second divider view and hides the first
        // one; the runner form uses the opposite settings.
        rel_accountbookproject_myRelativelayout.setVisibility(View.VISIBLE);
        myaccountview1.setVisibility(View.GONE);
        myaccountview2.setVisibility(View.VISIBLE);

        Calendar calendar = Calendar.getInstance();
        //当前日期   （年，月，日）
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added before zero-padding: month index 2 becomes
        // "03" and day 5 becomes "05", which gives a yyyy-MM-dd string as the default pay date.
        String myMonty = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
        String myDay = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
        txt_fragment_teamfeeTextView.setText(year + "-" + myMonty + "-" + myDay);


        String myShouru = "0.00";
        SpannableStringBuilder ssb = new SpannableStringBuilder(myShouru);
        // The span covers the last two characters of "0.00" (indices 2 to 4), so the hint shows
        // "0." at normal size and "00" at half size.
        ssb.setSpan(new RelativeSizeSpan(0.5f), myShouru.length() - 2, myShouru.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        edit_accountjine_edittextValue.setMovementMethod(LinkMovementMethod.getInstance());
        edit_accountjine_edittextValue.setHint(ssb);
        edit_accountjine_edittextValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edit_accountjine_edittextValue.getText().toString();
                String editable = edit_accountjine_edittextValue.getText().toString();
                // stringFilter comes from MyAccountBaseFragment, and the text is replaced only
                // when its output differs from the current text, so unchanged input is left alone.
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    // setText re-enters this watcher with the filtered text, and the equality
                    // check then stops any further replacement when the filter leaves that text as
                    // it is.
                    edit_accountjine_edittextValue.setText(str);
                    //设置新的光标所在位置
                    edit_accountjine_edittextValue.setSelection(str.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the date text is registered with this listener; any other id falls through the
        // switch and does nothing.
        switch (v.getId()) {
            case R.id.txt_fragment_teamfeeTextView:
                openIncomeDialog();
                break;
        }
    }

    private void openIncomeDialog() {
        // The callback string replaces the date text exactly as given, and that text is what
        // setSuccessButton later sends as paydate.
        IncomeTeamfeeDialog brithdayDialog = new IncomeTeamfeeDialog(
                getActivity(), new CallBackInterface() {

            @Override
            public void callBackFunction(String string) {
                txt_fragment_teamfeeTextView.setText(string);
            }
        });

        Window footWindow = brithdayDialog.getWindow();
        // The animation is set before show() so the opening transition uses it.
        footWindow.setWindowAnimations(R.style.ani_dialog);
        brithdayDialog.show();

        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        // The layout params are changed after show(): the height is half the display height (for
        // example 1920 pixels gives 960), the width is the full display width, and the window sits
        // at the bottom.
        WindowManager.LayoutParams p = footWindow.getAttributes();
        p.height = (int) (d.getHeight() * 0.5);
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        footWindow.setAttributes(p);
    }


    public void setSuccessButton() {
        // An empty or all-blank amount becomes "0.0", which parses to 0 and is rejected below with
        // the amount prompt.
        String myJine = edit_accountjine_edittextValue.getText().toString().trim();
        if (TextUtils.isEmpty(myJine)) {
            myJine = "0.0";
        }
        // out is appended as a double, so an entry of "12" is sent as "12.0" and "12.5" as "12.5".
        double out = Double.parseDouble(myJine);
        String beizhu = edit_accounbeizhu_edittextValue.getText().toString();
        String myDate = txt_fragment_teamfeeTextView.getText().toString();
        String otherStr = edit_accounproject_edittextValue.getText().toString();
        StringBuffer stringBuffer = new StringBuffer();
        // User id, login token and team id are read from shared preferences on each submit; type
        // is -4 here and -3 in the runner form.
        stringBuffer.append(ProtUtil.PATH + "v6/moneybook/out?userid=").append(SharedUtil.getString(getActivity(), "user_id")).
                append("&token=").append(SharedUtil.getString(getActivity(), "login_token"))
                .append("&teamid=").append(SharedUtil.getString(getActivity(), "create_team_id"))
                .append("&out=").append(out).append("&type=").append(-4)
                .append("&paydate=").append(myDate);
        // The project name is checked first: when it is empty only the project prompt appears,
        // even if the amount is also zero.
        if (!TextUtils.isEmpty(otherStr)) {
            // The project name and the note are percent-encoded with Uri.encode, so spaces,
            // ampersands or non-ASCII text cannot split the query string.
            stringBuffer.append("&outtype=").append(Uri.encode(otherStr));
            // A zero amount, including an empty field, returns here before any request is started.
            if (out == 0) {
                String hihtStr = "请输入金额";
                myAccountBookBudgetActivity.showNotification(hihtStr);
                return;
            } else {
                if (!TextUtils.isEmpty(beizhu)) {
                    stringBuffer.append("&desc=").append(Uri.encode(beizhu));
                }
                String result = stringBuffer.toString();
                // A new task is created for each submit, because an AsyncTask instance can be
                // executed only once.
                new setInAccountBook().execute(result);
            }
        } else {
            String hihtStr = "请输入项目名称！";
            myAccountBookBudgetActivity.showNotification(hihtStr);
        }

    }

    /**
     * It is non-static so it can reach the fragment's getActivity() and the stored activity field.
     */
    public class setInAccountBook extends AsyncTask<String, Void, String> {
        /**
         * Built when the task is constructed on the UI thread, using the fragment's activity at
         * that moment.
         */
        private LoadingDialog loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog);

        public setInAccountBook() {
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread, and whatever string ProtUtil.getJsonString returns for the
            // URL is passed on to onPostExecute.
            String josnstr = ProtUtil.getJsonString(params[0]);
            return josnstr;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty reply is treated as a server error.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    // Success needs a "result" field equal to "ok"; if that field is missing,
                    // getString throws and control moves to the catch.
                    if (jsobj.getString("result").equals("ok")) {
                        String hihtStr = "添加成功";
                        myAccountBookBudgetActivity.showNotification(hihtStr);
                        // getActivity() returns null once the fragment is detached, so finish() is
                        // skipped in that case.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        // Otherwise the server's "message" text is shown as it is.
                        String hihtStr = jsobj.getString("message");
                        myAccountBookBudgetActivity.showNotification(hihtStr);
                    }
                } catch (Exception e) {
                    // A response that does not parse is logged and the user is told the server failed.
                    e.printStackTrace();
                    myAccountBookBudgetActivity.showNotification("服务器异常！");
                }
            } else {
                String hihtStr = "服务器异常！";
                myAccountBookBudgetActivity.showNotification(hihtStr);
            }
            // Reached on every path, including parse failures, because the catch does not return.
            loadingDialog.dismiss();
        }
    }
}
