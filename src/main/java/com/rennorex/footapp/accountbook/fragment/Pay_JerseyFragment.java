/*
 * Records a jersey (队服) expense in the team account book. The fragment inflates its layout, fills
 * the ViewStub's amount, note and date widgets, hides the project picker, and shows today's date;
 * tapping the date opens a bottom dialog whose callback overwrites it. setSuccessButton combines
 * the inputs with the user id, token and team id from SharedUtil into a GET URL for
 * v6/moneybook/out. It hands that URL to setInAccountBook, which shows a loading dialog, fetches
 * in the background and reports through MyAccountBookBudgetActivity, closing it on success.
 */
package com.rennorex.footapp.accountbook.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.footapp.MyAccountBookBudgetActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.IncomeTeamfeeDialog;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 支出经费
 *
 */
public class Pay_JerseyFragment extends MyAccountBaseFragment implements View.OnClickListener{
    /**
     * 做操作的对象
     */
    public MyAccountBookBudgetActivity myAccountBookBudgetActivity;

    private ViewStub mybookpurpost;//引入布局的ViewStub
    private RelativeLayout rel_accountbookproject_myRelativelayout;//选择项目
    private RelativeLayout rel_accountbookjine_myRelativelayout;//经备注与金额
    private View myaccountview1;//加
    private View myaccountview2;//减
    private TextView txt_fragment_teamfeeTextView;//月份日期

    private EditText edit_accountjine_edittextValue;//金额
    private EditText edit_accounbeizhu_edittextValue;//备注

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the host activity is a MyAccountBookBudgetActivity; every notification and the
        // final finish go through it.
        myAccountBookBudgetActivity = (MyAccountBookBudgetActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_payjersey, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    private void initView(View view) {
        // Inflating the stub comes first because the widgets looked up below live in the layout it
        // includes.
        mybookpurpost = (ViewStub)view.findViewById(R.id.mybookpurpost);//引入布局
        mybookpurpost.inflate();

        // The included layout's root is found by its id, and all later lookups are scoped to it.
        View viewmybookpurpost_inflate = view.findViewById(R.id.viewmybookpurpost_inflate);//获取到引入的布局
        rel_accountbookproject_myRelativelayout = (RelativeLayout)viewmybookpurpost_inflate.findViewById(R.id.rel_accountbookproject_myRelativelayout);//选择项目
        rel_accountbookjine_myRelativelayout = (RelativeLayout)viewmybookpurpost_inflate.findViewById(R.id.rel_accountbookjine_myRelativelayout);//经备注与金额
        myaccountview1 = viewmybookpurpost_inflate.findViewById(R.id.myaccountview1);//加
        myaccountview2 = viewmybookpurpost_inflate.findViewById(R.id.myaccountview2);//减
        txt_fragment_teamfeeTextView = (TextView) viewmybookpurpost_inflate.findViewById(R.id.txt_fragment_teamfeeTextView);//月份日期

        edit_accountjine_edittextValue = (EditText)viewmybookpurpost_inflate.findViewById(R.id.edit_accountjine_edittextValue);//金额
        edit_accounbeizhu_edittextValue = (EditText)viewmybookpurpost_inflate.findViewById(R.id.edit_accounbeizhu_edittextValue);//备注


        txt_fragment_teamfeeTextView.setOnClickListener(this);

        // The amount field uses a dialer-style phone keypad.
        edit_accountjine_edittextValue.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Depends on initView having assigned every view it touches.
     */
    private void init() {
        rel_accountbookproject_myRelativelayout.setVisibility(View.GONE);//选择项目
        myaccountview1.setVisibility(View.VISIBLE);//加
        myaccountview2.setVisibility(View.GONE);//减

        Calendar mycalendar = Calendar.getInstance();//初始化时间
        int year = mycalendar.get(Calendar.YEAR);
        int month = mycalendar.get(Calendar.MONTH);
        int day = mycalendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added before padding to two digits; month 10
        // becomes "11" and day 7 becomes "07".
        String myMonty = (month+1<10)?("0"+(month+1)):(month+1)+"";
        String myDay = (day<10)?("0"+day):day+"";

        txt_fragment_teamfeeTextView.setText(year+ "-" + myMonty + "-" + myDay);

        String myShouru = "0.00";
        SpannableStringBuilder ssb = new SpannableStringBuilder(myShouru);
        // In "0.00" the span runs from index 2 to 4, drawing the two decimal digits of the hint at
        // half size.
        ssb.setSpan(new RelativeSizeSpan(0.5f),myShouru.length()-2,myShouru.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        edit_accountjine_edittextValue.setMovementMethod(LinkMovementMethod.getInstance());
        edit_accountjine_edittextValue.setHint(ssb);

        edit_accountjine_edittextValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String initString = edit_accountjine_edittextValue.getText().
                        toString();
                String id = edit_accountjine_edittextValue.getText().toString();
                String st = stringFilter( edit_accountjine_edittextValue.getText().toString());

                // Text is rewritten only when stringFilter changes it; setText re-enters this
                // listener, and setSelection places the cursor at the end of the filtered text.
                if (!id.equals(st)) {
                    // 输入被过滤时，写回过滤后的内容并把光标移到末尾
                    edit_accountjine_edittextValue.setText(st);
                    edit_accountjine_edittextValue.setSelection(st.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_fragment_teamfeeTextView://时间
                openIncomeDialog();
                break;
        }
    }
    /**
     * 打开弹窗
     */
    private void openIncomeDialog(){
        // The chosen date string replaces the date view's text, which is sent later as paydate.
        IncomeTeamfeeDialog brithdayDialog = new IncomeTeamfeeDialog(getActivity(), new CallBackInterface() {
            @Override
            public void callBackFunction(String string) {//回调函数的时间处理
                txt_fragment_teamfeeTextView.setText(string);
            }
        }
        );
        Window footWindow = brithdayDialog.getWindow();
        footWindow.setWindowAnimations(R.style.ani_dialog);
        brithdayDialog.show();


        // Attributes are set after show(); the dialog then takes the full width and half the
        // height of the display (a 1280-pixel screen gives 640), anchored at the bottom.
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = footWindow.getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.5);   //高度设置为屏幕的0.5
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        p.gravity = Gravity.BOTTOM;
        footWindow.setAttributes(p);     //设置生效
    }
    /**
     * 点击按钮的事件提交
     */
    public void setSuccessButton(){
        // Empty input becomes "0.0" before parsing, so a blank amount yields 0 and the 请输入金额
        // branch sends nothing.
        String myJine = edit_accountjine_edittextValue.getText().toString().trim();
        if(TextUtils.isEmpty(myJine)){
            myJine = "0.0";
        }
        double out = Double.parseDouble(myJine);
        String beizhu = edit_accounbeizhu_edittextValue.getText().toString();
        String myDate = txt_fragment_teamfeeTextView.getText().toString();

        StringBuffer stringBuffer = new StringBuffer();

        // The URL is assembled before the amount check but only sent when the amount is non-zero.
        // out is appended as a double, so "80" goes out as 80.0; this fragment always sends type
        // -1's neighbour, type -2, with outtype 队服, and the date text is appended unencoded.
        stringBuffer.append(ProtUtil.PATH + "v6/moneybook/out?userid=")
                .append(SharedUtil.getString(getActivity(),"user_id"))
                .append("&token=")
                .append(SharedUtil.getString(getActivity(),"login_token"))
                .append("&teamid=")
                .append(SharedUtil.getString(getActivity(),"create_team_id"))
                .append("&out=")
                .append(out)
                .append("&type=" )
                .append(-2)
                .append("&outtype=")
                .append("队服")
                .append("&paydate=" )
                .append(myDate);
        if(out==0){
            String hihtStr = "请输入金额";
            myAccountBookBudgetActivity.showNotification(hihtStr);
        }else{
            // A non-empty note is added through Uri.encode, which writes spaces as %20 and Chinese
            // characters as UTF-8 percent escapes.
            if(!TextUtils.isEmpty(beizhu)){
                stringBuffer.append("&desc=").append(Uri.encode(beizhu));
            }
            String result = stringBuffer.toString();
            // Each submission creates a fresh task, because one AsyncTask instance executes only
            // once.
            new setInAccountBook().execute(result);
        }
    }




    /**
     * Sends the URL and handles the JSON reply; as an inner class it uses the fragment's activity
     * and the notification helper.
     */
    public class setInAccountBook extends AsyncTask<String,Void,String>{
        /**
         * Built at task construction with the fragment's activity at that moment.
         */
        private LoadingDialog loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog);

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread; params[0] is the complete URL from setSuccessButton.
            return ProtUtil.getJsonString(params[0]);
        }

        /**
         * An empty reply shows 服务器异常！. A result of "ok" shows 添加成功 and finishes the activity, and
         * any other result shows the server's message. Parse errors are only printed, so no notice
         * appears.
         */
        @Override
        protected void onPostExecute(String result) {
            if(!TextUtils.isEmpty(result)) {
                JSONObject jsobj = null;
                try {
                    jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        String hihtStr = "添加成功";
                        myAccountBookBudgetActivity.showNotification(hihtStr);
                        getActivity().finish();
                    }else{
                        String hihtStr = jsobj.getString("message");
                        myAccountBookBudgetActivity.showNotification(hihtStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                String hihtStr = "服务器异常！";
                myAccountBookBudgetActivity.showNotification(hihtStr);
            }
            // Runs on every path since exceptions are caught above, so the loading dialog always
            // closes.
            loadingDialog.dismiss();
        }
    }

}
