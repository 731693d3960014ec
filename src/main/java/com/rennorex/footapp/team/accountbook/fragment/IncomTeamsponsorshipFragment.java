/*
 * Records a team sponsorship income entry: the layout's stub section is inflated, its project row
 * is hidden, and the date view starts at today's date as year-MM-dd. Every edit to the amount
 * field is passed through MoneyFormatter. Tapping the date opens a bottom-half date picker whose
 * callback overwrites that text. The public submitIncome reads amount, note and date, sends them
 * as one GET request through HttpClient, and on a matching result closes the host activity.
 * onCreateView must run first because it sets activity, and initViews must run before
 * initDefaults, which uses the views it finds.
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
import com.rennorex.footapp.base.callback.StringCallback;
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
 *  球队资助
 */
public class IncomTeamsponsorshipFragment extends Fragment implements View.OnClickListener{

    /**
     * Host activity cast in onCreateView; submitIncome uses it for every toast.
     */
    public MyAccountBookBudgetActivity activity;
    private ViewStub stub;
    private TextView dateView;
    private EditText amountEdit;
    private EditText noteEdit;

    private RelativeLayout projectLayout;
    private RelativeLayout amountLayout;
    private View firstDivider;
    private View secondDivider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cast throws ClassCastException if this fragment is placed in any other activity.
        activity = (MyAccountBookBudgetActivity) getActivity();
        return inflater.inflate(R.layout.fragment_teamsponsorship, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initDefaults();
    }


    private void initViews(View view) {
        // inflate() replaces the stub with its layout, so it can happen only once per view. view2
        // is found by the id the inflated layout carries, and every lookup below searches only
        // that subtree.
        stub = (ViewStub) view.findViewById(R.id.mybookpurpost);
        stub.inflate();
        View view2 = view.findViewById(R.id.viewmybookpurpost_inflate);

        projectLayout = (RelativeLayout) view2.findViewById(R.id.rel_accountbookproject_myRelativelayout);
        amountLayout = (RelativeLayout) view2.findViewById(R.id.rel_accountbookjine_myRelativelayout);
        firstDivider = view2.findViewById(R.id.myaccountview1);
        secondDivider = view2.findViewById(R.id.myaccountview2);

        dateView = (TextView) view2.findViewById(R.id.txt_fragment_teamfeeTextView);
        amountEdit = (EditText) view2.findViewById(R.id.edit_accountjine_edittextValue);// 入账实际金额
        noteEdit = (EditText) view2.findViewById(R.id.edit_accounbeizhu_edittextValue);
        dateView.setOnClickListener(this);

        // The phone keypad gives digits and punctuation; MoneyFormatter then normalizes whatever
        // is typed.
        amountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    private void initDefaults() {
        // The project row is hidden and only the first divider stays visible, so the shared stub
        // layout shows no project entry in this form.
        projectLayout.setVisibility(View.GONE);
        firstDivider.setVisibility(View.VISIBLE);
        secondDivider.setVisibility(View.GONE);

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR); // 获取年
        int month = cal.get(Calendar.MONTH); // 获取月
        int day = cal.get(Calendar.DATE); // 获取日

        // Calendar.MONTH is zero-based, so 1 is added, and single digits get a leading zero; March
        // 5 becomes month 2, giving "03" and "05".
        String monthStr = null;
        if(month+1 < 10)
            monthStr = "0"+(month+1);
        else
            monthStr = "" + (month+1);

        String dayStr = null;
        if(day < 10)
            dayStr = "0"+day;
        else
            dayStr = "" + day;

        dateView.setText(year + "-" +  monthStr + "-" + dayStr);

        // The hint "0.00" is spanned from length-2 to length (2..4), so only the two decimal
        // digits are drawn at half size.
        String total = "0.00";
        SpannableStringBuilder ssb = new SpannableStringBuilder(total);
        ssb.setSpan(new RelativeSizeSpan(0.5f), total.length() - 2, total.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        amountEdit.setMovementMethod(LinkMovementMethod.getInstance());
        amountEdit.setHint(ssb);

        amountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String money = amountEdit.getText().toString();

                // setText fires this watcher again, and the loop stops on the pass where format
                // returns its input unchanged. That holds only while MoneyFormatter.format leaves
                // its own output as is. The cursor is moved to the end so typing continues after
                // the reformatted text.
                String s1 = amountEdit.getText().toString();
                String s2 = MoneyFormatter.format(s1.toString());
                if (!s1.equals(s2)) {
                    amountEdit.setText(s2);
                    amountEdit.setSelection(s2.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });
    }

    private void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new StringCallback() {
            @Override
            public void onResult(String dateString) {
                dateView.setText(dateString);
            }
        });
        // The dialog is shown first and then resized to full display width and half its height,
        // anchored at the bottom; a 1920-pixel-tall display gives a 960-pixel dialog.
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.ani_dialog);
        dialog.show();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = win.getAttributes();
        params.height = (int) (display.getHeight() * 0.5);
        params.width = (int) (display.getWidth());
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    public void submitIncome() {


        // An empty field becomes "0.0", so parse receives a number and the zero check below stops
        // the request.
        String amountStr = amountEdit.getText().toString().trim();

        if (TextUtils.isEmpty(amountStr)) {
            amountStr = "0.0";
        }
        double amount = MoneyFormatter.parse(amountStr);
        String note = noteEdit.getText().toString();
        String date = dateView.getText().toString();

        StringBuffer mmBuffer =new StringBuffer();
        // The query carries ids and token from TeamController and the fixed type 3; the date is
        // appended as the view shows it.
        mmBuffer.append(ApiUrls.baseUrl+"v6/moneybook/in?" + "userid=")
                .append(ControllerFactory.getController(TeamController.class).getTeamId())
                .append("&token=")
                .append(ControllerFactory.getController(TeamController.class).getToken())
                .append("&teamid=")
                .append(ControllerFactory.getController(TeamController.class).getTeamId())
                .append("")
                .append(amount)
                .append("&type=")
                .append(3)
                .append("&intype=")
                .append("")
                .append("&paydate=")
                .append(date);

        // A zero amount only shows a toast; no request is sent.
        if(amount==0){
            activity.showToast("");
        }else {
            if (!TextUtils.isEmpty(note)) {
                // The note is added only when present and is passed through Uri.encode, so spaces
                // or '&' in it cannot split the query.
                mmBuffer.append("&desc=" + Uri.encode(note));
            }
            HttpClient.get(mmBuffer.toString(), new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(boolean success, String response) {
                    // An empty response shows a toast. Otherwise the JSON is parsed: a matching
                    // result closes the activity, and any other result shows the server's message.
                    // Parse errors are only printed.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            org.json.JSONObject resultObject = new JSONObject(response);
                            String result = resultObject.getString("result");
                            if (result.equals("")) {
                                activity.showToast("");
                                getActivity().finish();
                            } else {
                                String msg = resultObject.getString("message");
                                activity.showToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.showToast("");
                    }
                }
            });
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the date view registers this listener; any other id falls to default and is
            // ignored.
            case R.id.txt_fragment_teamfeeTextView:
                showDatePicker();
                break;
            default:
                break;
        }
    }
}
