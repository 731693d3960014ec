/*
 * Records an expense of one fixed category in the team's money book from a date, an amount and an
 * optional note. onCreateView keeps the host activity. onViewCreated inflates the shared ViewStub
 * form, hides its project-name row, fills in today's date and an amount hint, and filters what is
 * typed as the amount. A tap on the date opens a bottom-half dialog that writes the chosen date
 * back. setSuccessButton checks the amount, builds a query-string URL with type -3 and a fixed
 * outtype, and starts setInAccountBook, which shows a loading dialog, fetches the reply off the UI
 * thread and reports the outcome through the activity.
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

public class Pay_RunnerFragment extends MyAccountBaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView by casting getActivity(), so the host must be a
     * MyAccountBookBudgetActivity; it shows notifications and finishes the screen after a
     * successful save.
     */
    public MyAccountBookBudgetActivity myAccountBookBudgetActivity;

    private ViewStub mybookpurpost;
    private View myaccountview1, myaccountview2;
    private RelativeLayout rel_accountbookjine_myRelativelayout, rel_accountbookproject_myRelativelayout;
    private TextView txt_fragment_teamfeeTextView;
    private EditText edit_accountjine_edittextValue, edit_accounbeizhu_edittextValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myAccountBookBudgetActivity = (MyAccountBookBudgetActivity) getActivity();
        // Inflated with a null root, so the root's layout_ attributes are not resolved against the
        // container; the framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_payrunner, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to come first, because init uses the views it finds.
        initView(view);
        init();
    }

    private void initView(View view) {
        mybookpurpost = (ViewStub) view.findViewById(R.id.mybookpurpost);
        // The stub is inflated before lookup, and it can be inflated only once per created view.
        mybookpurpost.inflate();
        // All fields are found under the root that replaces the stub after inflation.
        View viewmybookpurpost_inflate = view.findViewById(R.id.viewmybookpurpost_inflate);
        rel_accountbookproject_myRelativelayout = (RelativeLayout) viewmybookpurpost_inflate.findViewById(R.id.rel_accountbookproject_myRelativelayout);
        rel_accountbookjine_myRelativelayout = (RelativeLayout) viewmybookpurpost_inflate.findViewById(R.id.rel_accountbookjine_myRelativelayout);
        myaccountview1 = viewmybookpurpost_inflate.findViewById(R.id.myaccountview1);
        myaccountview2 = viewmybookpurpost_inflate.findViewById(R.id.myaccountview2);
        txt_fragment_teamfeeTextView = (TextView) viewmybookpurpost_inflate.findViewById(R.id.txt_fragment_teamfeeTextView);
        edit_accountjine_edittextValue = (EditText) viewmybookpurpost_inflate.findViewById(R.id.edit_accountjine_edittextValue);
        edit_accounbeizhu_edittextValue = (EditText) viewmybookpurpost_inflate.findViewById(R.id.edit_accounbeizhu_edittextValue);

        txt_fragment_teamfeeTextView.setOnClickListener(this);
        // The amount field shows the phone keypad, and the watcher added in init filters the text.
        edit_accountjine_edittextValue.setInputType(InputType.TYPE_CLASS_PHONE);

    }

    private void init() {
        // The project row is hidden because this form sends a fixed outtype; the dividers are
        // shown the opposite way from the other-expense form.
        rel_accountbookproject_myRelativelayout.setVisibility(View.GONE);
        myaccountview1.setVisibility(View.VISIBLE);
        myaccountview2.setVisibility(View.GONE);

        Calendar calendar = Calendar.getInstance();
        //当前日期   （年，月，日）
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so month index 0 becomes "01" and day 9 becomes "09",
        // giving a yyyy-MM-dd default date.
        String myMonty = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
        String myDay = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
        txt_fragment_teamfeeTextView.setText(year + "-" + myMonty + "-" + myDay);


        String myShouru = "0.00";
        SpannableStringBuilder ssb = new SpannableStringBuilder(myShouru);
        // On the four-character hint "0.00" the span covers indices 2 to 4, so the trailing "00"
        // is drawn at half size.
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
                // stringFilter is inherited from MyAccountBaseFragment, and the field is rewritten
                // only when its output differs from the current text.
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    // The setText call runs this watcher again on the filtered text, and the
                    // equality check ends the repeat once the filter no longer changes it.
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
        // The date text is the only view wired to this listener, so other ids do nothing.
        switch (v.getId()) {
            case R.id.txt_fragment_teamfeeTextView:
                openIncomeDialog();
                break;
        }
    }

    private void openIncomeDialog() {
        // The date picked in the dialog replaces the date text and is later sent as paydate.
        IncomeTeamfeeDialog brithdayDialog = new IncomeTeamfeeDialog(
                getActivity(), new CallBackInterface() {

            @Override
            public void callBackFunction(String string) {
                txt_fragment_teamfeeTextView.setText(string);
            }
        });

        Window footWindow = brithdayDialog.getWindow();
        footWindow.setWindowAnimations(R.style.ani_dialog);
        brithdayDialog.show();

        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = footWindow.getAttributes();
        // Applied after show(): half the display height (1080 pixels gives 540), the full width,
        // anchored to the bottom.
        p.height = (int) (d.getHeight() * 0.5);
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        footWindow.setAttributes(p);
    }

    public void setSuccessButton() {
        String myJine = edit_accountjine_edittextValue.getText().toString().trim();
        if (TextUtils.isEmpty(myJine)) {
            // A blank amount turns into "0.0" and parses to 0, which the check below rejects.
            myJine = "0.0";
        }
        double out = Double.parseDouble(myJine);
        String beizhu = edit_accounbeizhu_edittextValue.getText().toString();
        String myDate = txt_fragment_teamfeeTextView.getText().toString();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ProtUtil.PATH + "v6/moneybook/out?userid=").append(SharedUtil.getString(getActivity(), "user_id")).
                append("&token=").append(SharedUtil.getString(getActivity(), "login_token"))
                .append("&teamid=").append(SharedUtil.getString(getActivity(), "create_team_id"))
                .append("&out=").append(out).append("&type=").append(-3).append("&outtype=").append("参赛").append("&paydate=").append(myDate);
        // Only the amount is validated; an empty field was already turned into 0 above, so it
        // stops here without a request.
        if (out == 0) {
            String hihtStr = "请输入金额";
            myAccountBookBudgetActivity.showNotification(hihtStr);
            return;
        } else {
            if (!TextUtils.isEmpty(beizhu)) {
                // The optional note is percent-encoded so its text cannot break the query string.
                stringBuffer.append("&desc=").append(Uri.encode(beizhu));
            }
            String result = stringBuffer.toString();
            // Each submit uses a new task, since an AsyncTask runs only once.
            new setInAccountBook().execute(result);
        }
    }

    public class setInAccountBook extends AsyncTask<String, Void, String> {
        /**
         * Created on the UI thread together with the task, from the fragment's activity at that
         * moment.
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
            // Runs on a background thread, and the string returned for the URL goes to
            // onPostExecute.
            String josnstr = ProtUtil.getJsonString(params[0]);
            return josnstr;
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty or null reply leads to the server-error message.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    // Only a "result" value of "ok" counts as success; any other value shows the
                    // server's "message" field.
                    if (jsobj.getString("result").equals("ok")) {
                        String hihtStr = "添加成功";
                        myAccountBookBudgetActivity.showNotification(hihtStr);
                        // Finishes through the activity stored in onCreateView, not through
                        // getActivity().
                        myAccountBookBudgetActivity.finish();
                    } else {
                        String hihtStr = jsobj.getString("message");
                        myAccountBookBudgetActivity.showNotification(hihtStr);
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON or lacks "result" is only logged, with no
                    // message shown, and the loading dialog is still dismissed below.
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常！";
                myAccountBookBudgetActivity.showNotification(hihtStr);
            }
            // Dismissed on every branch, because none of them returns early.
            loadingDialog.dismiss();
        }
    }

}
