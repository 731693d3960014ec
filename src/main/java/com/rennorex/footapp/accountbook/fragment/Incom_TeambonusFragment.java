/*
 * Lets the user record team bonus income in the account book. A date field defaults to today and
 * can be changed through a bottom dialog. An amount field has a "0.00" hint and filters its text
 * as it is typed. An optional note field is also provided. The host MyAccountBookBudgetActivity
 * calls setSuccessButton, which builds the "v6/moneybook/in" request with type 2 and income type
 * "奖金". setSuccessButton then runs setInAccountBook, which shows a loading dialog, reports the
 * result through the host's showNotification, and finishes the host on success. Views are found in
 * onViewCreated, so setSuccessButton is valid only after that.
 */
package com.rennorex.footapp.accountbook.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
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

public class Incom_TeambonusFragment extends  MyAccountBaseFragment implements View.OnClickListener{

    // 球队奖金
    private RelativeLayout rel_accountbookproject_myRelativelayout,
            rel_accountbookjine_myRelativelayout;
    private View myaccountview1, myaccountview2;
    private TextView txt_fragment_teamfeeTextView;
    private EditText edit_accountjine_edittextValue;
    private EditText edit_accounbeizhu_edittextValue;

    private ViewStub mybookpurpost;
    public MyAccountBookBudgetActivity myAccountBookBudgetActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast requires the fragment to be hosted by MyAccountBookBudgetActivity. Every
        // notification and the finish on success go through this reference.
        myAccountBookBudgetActivity = (MyAccountBookBudgetActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_teambunds, null);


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
        // The stub must be inflated before the lookups below, because the fields all live in the
        // layout it inflates (id viewmybookpurpost_inflate).
        mybookpurpost.inflate();
        View viewmybookpurpost_inflate = view.findViewById(R.id.viewmybookpurpost_inflate);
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

        // Phone input type gives a numeric keypad. It does not restrict the text to a valid
        // number, so parsing in setSuccessButton relies on what the filter leaves.
        edit_accountjine_edittextValue.setInputType(InputType.TYPE_CLASS_PHONE);

    }

    private void init() {
        // This layout is shared with other entry types. For a bonus entry the project row is
        // hidden, and only the first divider is shown.
        rel_accountbookproject_myRelativelayout.setVisibility(View.GONE);

        myaccountview1.setVisibility(View.VISIBLE);

        myaccountview2.setVisibility(View.GONE);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, so 1 is added and single digits are zero-padded; for
        // example, month index 2 gives "03" and day 5 gives "05".
        Object myMonty = ((monthOfYear + 1) < 10) ? "0"
                + (monthOfYear + 1) : (monthOfYear + 1);
        Object myDay = (dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth;
        txt_fragment_teamfeeTextView.setText(year + "-" + myMonty
                + "-" + myDay);

        String myShouru = "0.00";

        SpannableStringBuilder ssb = new SpannableStringBuilder(
                myShouru);
        // The span covers the last two characters of "0.00", so the decimal digits of the hint
        // appear at half size.
        ssb.setSpan(new RelativeSizeSpan(0.5f), myShouru.length() - 2,
                myShouru.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        edit_accountjine_edittextValue.setMovementMethod(LinkMovementMethod
                .getInstance());
        edit_accountjine_edittextValue.setHint(ssb);

        edit_accountjine_edittextValue
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                        edit_accountjine_edittextValue.getText().toString();

                        String editable = edit_accountjine_edittextValue
                                .getText().toString();
                        // If the filtered text differs, it is written back, which calls this
                        // listener again. The loop ends once the text equals its filtered form.
                        // The cursor is then moved to the end.
                        String str = stringFilter(editable.toString());
                        if (!editable.equals(str)) {
                            edit_accountjine_edittextValue.setText(str);
                            // 设置新的光标所在位置
                            edit_accountjine_edittextValue.setSelection(str
                                    .length());
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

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
            default:
                break;
        }

    }

    private void openIncomeDialog() {
        // 日期选择框
        IncomeTeamfeeDialog brithdayDialog = new IncomeTeamfeeDialog(getActivity(), new CallBackInterface() {
            @Override
            public void callBackFunction(String string) {
                txt_fragment_teamfeeTextView.setText(string);
            }
        });
        Window footWindow = brithdayDialog.getWindow();
        footWindow.setWindowAnimations(R.style.ani_dialog);
        brithdayDialog.show();


        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = footWindow.getAttributes(); //获取对话框当前的参数值
        // Attributes are changed after show() and then applied with setAttributes. The result is a
        // full-width panel anchored at the bottom, half the screen tall; for example, a
        // 1920-pixel-high display gives a 960-pixel dialog.
        p.height = (int) (d.getHeight() * 0.5); //高度设置为屏幕的0.5
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;

        footWindow.setAttributes(p);

    }

    public class setInAccountBook extends AsyncTask<String, Void, String> {

        /**
         * The dialog is created when the task object is built, so the task must be constructed
         * while the fragment is attached to an activity.
         */
        private LoadingDialog loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog);
        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            String hihtStr = "";
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    // On "ok" the host activity is finished after the notice. Any other result
                    // shows the server's message. JSON errors are logged and reported as a server
                    // error, and the dialog is dismissed in every case.
                    if (jsobj.getString("result").equals("ok")) {
                        hihtStr = "添加成功";
                        myAccountBookBudgetActivity.showNotification(hihtStr);
                        myAccountBookBudgetActivity.finish();
                    } else {
                        hihtStr = jsobj.getString("message");
                        myAccountBookBudgetActivity.showNotification(hihtStr);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    hihtStr = "服务器异常！";
                    myAccountBookBudgetActivity.showNotification(hihtStr);
                }
            } else {
                hihtStr = "服务器异常！";
                myAccountBookBudgetActivity.showNotification(hihtStr);
            }
            // Dismissal happens on every path, after the notification and after any finish of the
            // host.
            loadingDialog.dismiss();
        }
    }

    public void setSuccessButton(){
        // A blank amount becomes "0.0", which parses to 0 and is rejected below with the "请输入金额！"
        // notice instead of being sent.
        String myJine = edit_accountjine_edittextValue.getText().toString().trim();
        if (TextUtils.isEmpty(myJine)) {
            myJine = "0.0";
        }
        double in = Double.parseDouble(myJine);
        String beizhu = edit_accounbeizhu_edittextValue.getText().toString();
        String myDate = txt_fragment_teamfeeTextView.getText().toString();

        StringBuffer stringBuffer = new StringBuffer();
        // The amount is appended as a double, so an input of "12" is sent as "12.0".
        stringBuffer.append(ProtUtil.PATH + "v6/moneybook/in?userid=").append(SharedUtil.getString(getActivity(), "user_id"))
                .append("&token=").append(SharedUtil.getString(getActivity(), "login_token"))
                .append("&teamid=").append(SharedUtil.getString(getActivity(), "create_team_id"))
                .append("&in=").append(in)
                .append("&type=").append(2)
                .append("&intype=").append("奖金")
                .append("&paydate=").append(myDate);

        // The note is added only when non-empty, and it is URI-encoded.
        if (!TextUtils.isEmpty(beizhu)) {
            stringBuffer.append("&desc=").append(Uri.encode(beizhu));
        }


        // A zero amount, whether typed or defaulted, stops before any network call; only a nonzero
        // amount starts the upload task.
        if (in == 0) {
            String hihtStr = "请输入金额！";
            myAccountBookBudgetActivity.showNotification(hihtStr);
        } else {
            String result = stringBuffer.toString();
            new setInAccountBook().execute(result);
        }

    }

}
