/*
 * Edits one expense entry of the team account book. The entry arrives as a serialized
 * MyAccountBookDetail in the intent and prefills the form; the save button then builds a
 * v6/moneybook/editout request URL from the form. The four radio buttons map to expense types -1,
 * -2, -3 and -4. initData, the checked-change listener and getSelectedType must keep that mapping
 * and the row-visibility rules in step. initViews inflates a ViewStub holding the form fields and
 * must run before initData fills them. The date dialog writes both the date text and the entry,
 * and submit reads the date back from the text.
 */
package com.rennorex.footapp.team.accountbook.activity;

import android.content.Intent;
import android.net.Uri;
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

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.bean.MyAccountBookDetail;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.widget.notification.Effects;
import com.rennorex.footapp.widget.notification.Notice2;
import com.rennorex.footapp.widget.view.DatePickerDialog;

public class MyAccountPayAccountEditActivity extends BaseAppCompatActivity {

    private TextView backButton, saveButton;
    private RadioButton runnerRadio, jerseyRadio, fieldRadio, otherRadio;
    private RadioGroup typeGroup;
    /**
     * Inflated once in initViews. A second inflate would fail, because a ViewStub removes itself
     * from its parent when inflated.
     */
    private ViewStub stub;

    private TextView dateText;
    private EditText amountEdit, remarkEdit, projectEdit;
    private View separatorView1, separatorView2;
    private RelativeLayout projectLayout;

    /**
     * Entry being edited. Its id is sent as the request's id, and the date picker updates its
     * paydate.
     */
    private MyAccountBookDetail detail;

    private void initData() {
        // Requires an extras bundle holding key "myAccountBookDetail". Without it, getExtras()
        // returns null or the lookup yields null, and the following lines throw.
        detail = (MyAccountBookDetail) getIntent().getExtras().getSerializable("myAccountBookDetail");
        projectEdit.setText(detail.getOuttype());
        // String concatenation prints the double in Java's form, so an out of 120 shows as
        // "120.0"; submit parses it back.
        amountEdit.setText(detail.getOut()+"");
        // A null description shows as empty text.
        remarkEdit.setText(detail.getDesc() == null ? "" : detail.getDesc());
        dateText.setText(detail.getPaydate());

        int type=detail.getType();
        // Only the "other" type (-4) shows the project-name row and the second separator. A type
        // outside -1 to -4 checks no radio and leaves the layout's default visibility.
        switch (type){
            case -1:
                fieldRadio.setChecked(true);
                projectLayout.setVisibility(View.GONE);
                separatorView1.setVisibility(View.VISIBLE);
                separatorView2.setVisibility(View.GONE);
                break;
            case -3:
                runnerRadio.setChecked(true);
                projectLayout.setVisibility(View.GONE);
                separatorView1.setVisibility(View.VISIBLE);
                separatorView2.setVisibility(View.GONE);
                break;
            case -2:
                jerseyRadio.setChecked(true);
                projectLayout.setVisibility(View.GONE);
                separatorView1.setVisibility(View.VISIBLE);
                separatorView2.setVisibility(View.GONE);
                break;
            case -4:
                otherRadio.setChecked(true);
                projectLayout.setVisibility(View.VISIBLE);
                separatorView1.setVisibility(View.VISIBLE);
                separatorView2.setVisibility(View.VISIBLE);
                break;
        }

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Mirrors the switch above, keyed by radio id. Switching to "other" reveals the
                // project row and switching away hides it, while any project text already entered
                // stays in the field.
                switch (checkedId) {
                    case R.id.radio_editrunner:
                        projectLayout.setVisibility(View.GONE);
                        separatorView1.setVisibility(View.VISIBLE);
                        separatorView2.setVisibility(View.GONE);
                        break;
                    case R.id.radio_editjersey:
                        projectLayout.setVisibility(View.GONE);
                        separatorView1.setVisibility(View.VISIBLE);
                        separatorView2.setVisibility(View.GONE);
                        break;
                    case R.id.radio_editothertwo:
                        projectLayout.setVisibility(View.VISIBLE);
                        separatorView1.setVisibility(View.VISIBLE);
                        separatorView2.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_filed:
                        projectLayout.setVisibility(View.GONE);
                        separatorView1.setVisibility(View.VISIBLE);
                        separatorView2.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * 获取选择的收支类型
     * 场地费、参赛费、购买队服、其他支出
     */
    private int getSelectedType() {
        // The radio group keeps at most one button checked, so at most one branch below applies;
        // the result is 0 when none is checked.
        int type = 0;
        if (fieldRadio.isChecked()) {
            type = -1;
        }

        if (runnerRadio.isChecked()) {
            type = -3;
        }

        if (jerseyRadio.isChecked()) {
            type = -2;
        }

        if (otherRadio.isChecked()) {
            type = -4;
        }

        return type;
    }

    private void showDateDialog() {
        DatePickerDialog dialog = new DatePickerDialog(this, new StringCallback() {
            @Override
            public void onResult(String string) {
                // Both the visible text and the entry are updated; submit sends the text view's
                // value.
                dateText.setText(string);
                detail.setPaydate(string);
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.ani_dialog);
        // The window's attributes are changed only after show(). On a 1920-pixel-high display,
        // p.height becomes 960.
        dialog.show();

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的一半
        p.width = d.getWidth(); // 宽度与屏幕相同
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myaccount_payedit;
    }

    public void showTip(String tip){
        Notice2.make(this, tip, Effects.slideOnTop, R.id.mLyout).show();
    }

    public void initViews() {
        // 头部左右两个文本
        backButton = (TextView) findViewById(R.id.btn_myaccountpayedit_header_left);
        saveButton = (TextView) findViewById(R.id.txt_myaccountpayedit_header_right);
        typeGroup = (RadioGroup) findViewById(R.id.radiogroup_myaccountpaydit_group);

        fieldRadio = (RadioButton) findViewById(R.id.radio_filed);
        runnerRadio = (RadioButton) findViewById(R.id.radio_editrunner);
        jerseyRadio = (RadioButton) findViewById(R.id.radio_editjersey);
        otherRadio = (RadioButton) findViewById(R.id.radio_editothertwo);

        stub = (ViewStub) findViewById(R.id.viewmybookpurpost);
        // The form fields live in the stub's layout, so inflate must run before the lookups below,
        // which search the view found by its inflated id.
        stub.inflate();
        View view = findViewById(R.id.viewmybookpurpost_inflate);

        dateText = (TextView) view.findViewById(R.id.txt_fragment_teamfeeTextView);
        amountEdit = (EditText) view.findViewById(R.id.edit_accountjine_edittextValue);
        remarkEdit = (EditText) view.findViewById(R.id.edit_accounbeizhu_edittextValue);
        projectEdit = (EditText) view.findViewById(R.id.edit_accounproject_edittextValue);

        projectLayout = (RelativeLayout) view.findViewById(R.id.rel_accountbookproject_myRelativelayout);
        separatorView1 = view.findViewById(R.id.myaccountview1);
        separatorView2 = view.findViewById(R.id.myaccountview2);

        // The phone keypad can enter characters such as + or #. Text that Double.parseDouble
        // rejects becomes 0 in submit and triggers the amount tip.
        amountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // 设置监听器
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
    }

    public void submit(){
        int type = getSelectedType();
        // Holds detail.getId(), sent as the id parameter; the teamid parameter comes from
        // TeamController instead.
        int teamId = detail.getId();

        double amount = 0;
        // Default project taken from the field. Each preset branch replaces it with a fixed label,
        // and the "other" branch reads the field again.
        String project = projectEdit.getText().toString();
        String desc = "";
        String paydate = "";

        switch (type) {
            case -1:
                //场地费
                String fa = amountEdit.getText().toString();
                // Empty text counts as 0.0, and so does any other non-numeric text.
                amount = parseAmount(TextUtils.isEmpty(fa) ? "0.0" : fa);
                // Only zero is rejected. "-5" parses to -5.0 and passes, as does any other nonzero
                // value.
                if (amount == 0) {
                    showTip("请输入金额！");
                    return;
                }

                desc = remarkEdit.getText().toString();
                paydate = dateText.getText().toString();
                project = "场地";
                break;
            case -3:
                //参赛费
                String ra = amountEdit.getText().toString();
                amount = parseAmount(TextUtils.isEmpty(ra) ? "0.0" : ra);
                if (amount == 0) {
                    showTip("请输入金额！");
                    return;
                }

                desc = remarkEdit.getText().toString();
                paydate = dateText.getText().toString();
                project = "参赛";
                break;
            case -2:
                //购买队服
                String ja = amountEdit.getText().toString();
                amount = parseAmount(TextUtils.isEmpty(ja) ? "0.0" : ja);
                if (amount == 0) {
                    showTip("请输入金额！");
                    return;
                }

                desc = remarkEdit.getText().toString();
                paydate = dateText.getText().toString();
                project = "队服";
                break;
            case -4:
                //其他支出
                project = projectEdit.getText().toString();
                // For "other", the project name is checked before the amount, so an empty name is
                // reported first even when the amount is empty too.
                if (TextUtils.isEmpty(project)) {
                    showTip("请输入项目名称！");
                    return;
                }

                String oa = amountEdit.getText().toString();
                amount = parseAmount(TextUtils.isEmpty(oa) ? "0.0" : oa);
                if (amount == 0) {
                    showTip("请输入金额！");
                    return;
                }

                desc = remarkEdit.getText().toString();
                paydate = dateText.getText().toString();
                break;
        }

        // project and desc are percent-encoded with Uri.encode; paydate and the numbers are
        // appended as they are. amount prints as a double, so 50 becomes "50.0".
        StringBuffer buffer = new StringBuffer();
        buffer.append(ApiUrls.baseUrl + "v6/moneybook/editout?userid=")
                .append(ControllerFactory.getController(TeamController.class).getTeamId())
                .append("&token=")
                .append(ControllerFactory.getController(TeamController.class).getToken())
                .append("&teamid=")
                .append(ControllerFactory.getController(TeamController.class).getTeamId())
                .append("&id=")
                .append(teamId)
                .append("&out=")
                .append(amount)
                .append("&type=")
                .append(type)
                .append("&outtype=")
                .append(Uri.encode(project))
                .append("&paydate=")
                .append(paydate);
        // An empty desc is left out of the URL entirely rather than sent blank.
        if (!TextUtils.isEmpty(desc)){
            buffer.append("&desc=").append(Uri.encode(desc));
        }

        String url=buffer.toString();

        // 输出时隐藏 token
        System.out.println(url.replaceAll("token=[^&]*", "token=***"));
    }

    /**
     * Returns 0 for text that Double.parseDouble rejects, such as "12a" or ".". Callers treat that
     * the same as no amount.
     */
    private double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData writes into the fields it binds.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        setResult(102, new Intent());
        finish();

        super.onDestroy();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Back sets result 103 and closes the screen. Save only runs submit and leaves the screen
        // open. Tapping the date text opens the picker.
        switch (v.getId()) {
            case R.id.btn_myaccountpayedit_header_left:
                setResult(103, new Intent());
                finish();
                break;
            case R.id.txt_myaccountpayedit_header_right:
                submit();
                break;
            case R.id.txt_fragment_teamfeeTextView:
                showDateDialog();
                break;
        }
    }
}
