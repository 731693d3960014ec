/*
 * Records one outgoing payment entry in the team money book. The entry has an amount, a pay date
 * and an optional note, and the request sends the type code -1 with an empty outtype. onCreateView
 * keeps the host activity, and onViewCreated then inflates the stubbed form, binds its views and
 * fills in defaults: today's date, a "0.00" hint and live reformatting of the amount. Tapping the
 * date opens a bottom-anchored picker that writes its text back into dateText. submitPay reads the
 * bound views, builds the request URL and sends nothing when the amount is zero; the reply either
 * closes the host activity or shows the server's message.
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
import com.rennorex.footapp.widget.view.DatePickerDialog;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Registered as click listener only on dateText, so onClick has a single case, keyed by view id.
 */
public class PayFieldFragment extends Fragment implements View.OnClickListener
{

    /**
     * Set in onCreateView and used for every toast in submitPay and its response callback.
     */
    public MyAccountBookBudgetActivity budgetActivity;

    private ViewStub purposeStub;
    private RelativeLayout projectLayout, amountLayout;
    private View divider1, divider2;
    private TextView dateText;
    private EditText amountEdit, noteEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The host must be a MyAccountBookBudgetActivity, or this cast throws ClassCastException
        // when the view is created.
        budgetActivity = (MyAccountBookBudgetActivity) getActivity();
        return inflater.inflate(R.layout.fragment_payfield, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because setupDefaults dereferences the fields it assigns.
        initViews(view);
        setupDefaults();
    }

    private void initViews(View view)
    {
        purposeStub = (ViewStub) view.findViewById(R.id.mybookpurpost);
        // The stub is inflated before any lookup, because the form's views exist only after
        // inflate, under the viewmybookpurpost_inflate id. Each new fragment view brings a fresh
        // stub, so the single allowed inflate is not exceeded.
        purposeStub.inflate();
        View viewMybookPurpostInflate = view.findViewById(R.id.viewmybookpurpost_inflate);
        projectLayout = (RelativeLayout) viewMybookPurpostInflate.findViewById(R.id.rel_accountbookproject_myRelativelayout);
        amountLayout = (RelativeLayout) viewMybookPurpostInflate.findViewById(R.id.rel_accountbookjine_myRelativelayout);
        divider1 = viewMybookPurpostInflate.findViewById(R.id.myaccountview1);
        divider2 = viewMybookPurpostInflate.findViewById(R.id.myaccountview2);
        dateText = (TextView) viewMybookPurpostInflate.findViewById(R.id.txt_fragment_teamfeeTextView);
        amountEdit = (EditText) viewMybookPurpostInflate.findViewById(R.id.edit_accountjine_edittextValue);
        noteEdit = (EditText) viewMybookPurpostInflate.findViewById(R.id.edit_accounbeizhu_edittextValue);
        dateText.setOnClickListener(this);
        // Opens the phone keypad so the amount can be typed from digits.
        amountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    private void setupDefaults()
    {
        // This form hides the project row and shows only the first divider; PayOtherFragment uses
        // the opposite arrangement.
        projectLayout.setVisibility(View.GONE);
        divider1.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.GONE);
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 below; for example, month index 2 with day 5
        // gives "03" and "05", so the date always has two-digit month and day parts.
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DAY_OF_MONTH);
        String monthText = null;
        if (month + 1 < 10)
        {
            monthText = "0" + (month + 1);
        }
        else
        {
            monthText = (month + 1) + "";
        }
        String dayText = null;
        if (day < 10)
        {
            dayText = "0" + day;
        }
        else
        {
            dayText = day + "";
        }
        dateText.setText(year + "-" + monthText + "-" + dayText);

        SpannableStringBuilder style = new SpannableStringBuilder("0.00");
        // "0.00".length() is 4, so the span covers indices 2 to 4, the trailing "00", drawing
        // those two hint digits at half size.
        style.setSpan(new RelativeSizeSpan(0.5f), "0.00".length() - 2, "0.00".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        amountEdit.setMovementMethod(LinkMovementMethod.getInstance());
        amountEdit.setHint(style);
        // Reformats the amount through MoneyFormatter on each edit, so the field always holds the
        // formatted form.
        amountEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                amountEdit.getText().toString();
                String edtValue = amountEdit.getText().toString();
                
                String mony = MoneyFormatter.format(edtValue.toString());

                // setText re-enters this listener. The equality check makes that nested call a
                // no-op whenever formatting leaves the text unchanged, which stops endless
                // rewriting.
                if (!edtValue.equals(mony))
                {
                    amountEdit.setText(mony);
                    // Replacing the text resets the cursor, so it is moved to the end of the new
                    // text to keep typing appending.
                    amountEdit.setSelection(mony.length());
                }


            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txt_fragment_teamfeeTextView:
                showDateDialog();
                break;

        }
    }

    private void showDateDialog()
    {
        DatePickerDialog mDpd = new DatePickerDialog(getActivity(), new StringCallback()
        {
            @Override
            public void onResult(String result)
            {
                // Whatever string the picker returns is shown as-is and later sent unchanged as
                // paydate.
                dateText.setText(result);
            }
        });
        Window window = mDpd.getWindow();
        window.setWindowAnimations(R.style.ani_dialog);
        // Size and position are applied after show(): the height is half the display (a
        // 1920-pixel-high display gives 960), the width is full, and the dialog sits at the
        // bottom.
        mDpd.show();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = (int) (d.getHeight() * 0.5);
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        window.setAttributes(p);
    }

    /**
     * Reads views bound in initViews, so it may only be called after onViewCreated.
     */
    public void submitPay()
    {
        String amountValue = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amountValue))
        {
            // An empty field becomes "0.0" so that parse gets a number. That value then hits the
            // zero check below, and no request is sent.
            amountValue = "0.0";
        }
        double money = MoneyFormatter.parse(amountValue);

        String note = noteEdit.getText().toString();
        String payDate = dateText.getText().toString();
        StringBuffer url = new StringBuffer();
        // The team id, token, amount, type code -1 and date go into the query; the note is added
        // only later, and only when non-empty.
        url.append(ApiUrls.baseUrl + "v6/moneybook/out?userid=").append(ControllerFactory.getController(TeamController.class).getTeamId())
                .append("&token=").append(ControllerFactory.getController(TeamController.class).getToken())
                .append("&teamid=").append(ControllerFactory.getController(TeamController.class).getTeamId())
                .append("&out=").append(money).append("&type=").append(-1).append("&outtype=").append("")
                .append("&paydate=").append(payDate);
        // A zero amount only shows a toast and never reaches HttpClient.
        if (money == 0)
        {
            budgetActivity.showToast("");
        }
        else
        {
            if (!TextUtils.isEmpty(note))
            {
                // The note is percent-encoded with Uri.encode so spaces and non-ASCII text survive
                // in the query string.
                url.append("&desc=").append(Uri.encode(note));
            }
            HttpClient.request(url.toString(), new HttpClient.ResponseCallback()
            {
                @Override
                public void onResponse(boolean hasError, String response)
                {
                    // An empty response shows a toast. A malformed body, or a missing "result" or
                    // "message" key, throws inside the try and is only printed.
                    if (!TextUtils.isEmpty(response))
                    {
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            String result = object.getString("result");
                            // Only this one result value counts as success and finishes the host
                            // activity; any other value shows the server's "message" text.
                            if (result.equals(""))
                            {
                                budgetActivity.showToast("");
                                PayFieldFragment.this.getActivity().finish();
                            }
                            else
                            {
                                String msg = object.getString("message");
                                budgetActivity.showToast(msg);
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        budgetActivity.showToast("");
                    }
                }
            });
        }
    }
}
