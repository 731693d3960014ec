/*
 * Builds one team-fee income record: it loads the team's players from the server into a list, lets
 * the user add extra members by name, pick a date, and optionally switch on a mode where one
 * amount typed into a field is copied to every selected row, then posts the record. Three pieces
 * of state are shared across the methods. myBookSwipeMenuList holds the rows,
 * mySelectFootbarMember holds the rows selected for the shared amount, and the adapter's input
 * container maps a row position to that row's amount string. onCreateView binds the views, then
 * onViewCreated runs init, which creates the lists, adapter and listeners, before getListManager
 * starts the fetch. setSuccessButton turns the container's positive amounts into per-member
 * entries and sends them with the inherited stringFilter and getTwoDouble helpers used for amount
 * input.
 */
package com.rennorex.footapp.accountbook.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.rennorex.adapter.MyAccountBookSwipeMenuListViewAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.footapp.MyAccountBookBudgetActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.IncomeTeamfeeDialog;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The date view and the add-member row both use this fragment as their click listener, and onClick
 * tells them apart by view id.
 */
public class Income_TeamfeeFragment extends MyAccountBaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView by casting the host activity, so the fragment only works inside
     * MyAccountBookBudgetActivity; it supplies the SharedUtil context for the request URLs and the
     * showNotification calls.
     */
    public MyAccountBookBudgetActivity myAccountBookBudgetActivity;

    //头部按钮
    private CheckBox btn_teamfee_button;

    //每人金额的编辑框
    private EditText edit_teamfee_edittextvalue;

    //成员列表
    private ListView swipemenulistview;

    //添加成员按钮
    private RelativeLayout rel_accountbookadd_myRelativelayout;

    //时间
    private TextView txt_fragment_teamfeeTextView;

    //总金额
    private TextView txt_totalMoney_textView;

    private EditText edit_teamfee_beizhueditext;

    private ProgressBar teamfeeprogressbar;

    //成员数据
    private List<FootbarMember> myBookSwipeMenuList = null;

    /**
     * True while the header checkbox is checked; setMyAdapter ignores row taps while it is false.
     */
    public boolean aazhiButton = false;

    //AA制成员数据
    private List<FootbarMember> mySelectFootbarMember = null;

    //成员列表适配器
    private MyAccountBookSwipeMenuListViewAdapter myAccountBookSwipeMenuListViewAdapter;

    /**
     * Holds the last toast shown by the add-member dialog when the name is empty.
     */
    private Toast toast;

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so this
     * one must stay.
     */
    public Income_TeamfeeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast comes first so later methods can use the activity; inflating with a null parent
        // leaves the layout root's layout_ attributes with no parent to apply to.
        myAccountBookBudgetActivity = (MyAccountBookBudgetActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_teamfee, null);
        initView(view);
        return view;
    }

    /**
     * 初始化框架
     *
     * @param view
     */
    private void initView(View view) {

        //头部按钮
        btn_teamfee_button = (CheckBox) view.findViewById(R.id.btn_teamfee_button);

        //每人金额的编辑框
        edit_teamfee_edittextvalue = (EditText) view.findViewById(R.id.edit_teamfee_edittextvalue);

        //成员列表
        swipemenulistview = (ListView) view.findViewById(R.id.swipemenulistview);

        //添加成员按钮
        rel_accountbookadd_myRelativelayout = (RelativeLayout) view.findViewById(R.id.rel_accountbookadd_myRelativelayout);

        //时间
        txt_fragment_teamfeeTextView = (TextView) view.findViewById(R.id.txt_fragment_teamfeeTextView_date);

        txt_totalMoney_textView = (TextView) view.findViewById(R.id.txt_totalMoney_textView);

        //备注
        edit_teamfee_beizhueditext = (EditText) view.findViewById(R.id.edit_teamfee_beizhueditext);

        teamfeeprogressbar = (ProgressBar) view.findViewById(R.id.teamfeeprogressbar);


        // Only these two views are wired to onClick; the header checkbox gets its own listener in
        // init.
        rel_accountbookadd_myRelativelayout.setOnClickListener(this);
        txt_fragment_teamfeeTextView.setOnClickListener(this);

        // A phone keypad can also produce characters such as '+', '*' or '#'; the TextWatcher in
        // init strips everything but digits and dots.
        edit_teamfee_edittextvalue.setInputType(android.text.InputType.TYPE_CLASS_PHONE);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init must run first, because the fetch task later appends to the list and adapter that
        // init creates.
        init();

        getListManager();
    }

    /**
     * 初始化
     */
    private void init() {
        //初始化成员数据
        myBookSwipeMenuList = new ArrayList<FootbarMember>();


        //AA制成员数据
        mySelectFootbarMember = new ArrayList<FootbarMember>();

        // Called before the listener below is attached, so it triggers nothing.
        btn_teamfee_button.setChecked(false);

        //设置AA制图标
        btn_teamfee_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Turning the mode on clears the field, which runs the TextWatcher with the old
                // selection. The loop then selects every row, and setPriceMoney writes "0.0" into
                // each row's container entry.
                if (isChecked) {
                    edit_teamfee_edittextvalue.setVisibility(View.VISIBLE);

                    edit_teamfee_edittextvalue.setText("");

                    aazhiButton = true;

                    //默认全选
                    for (FootbarMember myFoot : myBookSwipeMenuList) {
                        myFoot.setCheck(true);
                        // Every current row is marked checked and added to the selection, so the
                        // setPriceMoney call below reaches all of them.
                        mySelectFootbarMember.add(myFoot);
                    }
                    setPriceMoney(0f);
                } else {

                    // Turning the mode off hides the field and clears check flags and the
                    // selection, but the amounts already in the adapter's input container stay,
                    // and setSuccessButton still reads them.
                    edit_teamfee_edittextvalue.setVisibility(View.GONE);

                    aazhiButton = false;

                    //默认全选取消
                    for (FootbarMember myFoot : myBookSwipeMenuList) {
                        myFoot.setCheck(false);
                        mySelectFootbarMember.remove(myFoot);
                    }
                    // The redraw shows every row unchecked.
                    myAccountBookSwipeMenuListViewAdapter.setList(myBookSwipeMenuList);
                    myAccountBookSwipeMenuListViewAdapter.notifyDataSetChanged();
                }
            }
        });

        //listview成员
        myAccountBookSwipeMenuListViewAdapter = new MyAccountBookSwipeMenuListViewAdapter(Income_TeamfeeFragment.this,
                myBookSwipeMenuList);
        // The adapter gets the fragment and the same list instance, so rows added to
        // myBookSwipeMenuList later appear after notifyDataSetChanged.
        swipemenulistview.setAdapter(myAccountBookSwipeMenuListViewAdapter);

        //初始化日期
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is why the next line adds 1.
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Pads month and day to two digits: March has MONTH 2 and gives "03", December gives "12",
        // and day 5 gives "05".
        String myMonty = ((monthOfYear + 1) < 10) ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
        String myDay = ((dayOfMonth) < 10) ? "0" + (dayOfMonth) : (dayOfMonth) + "";

        // The date is shown as year-month-day and later sent as paydate, unless the date dialog
        // replaces the text.
        txt_fragment_teamfeeTextView.setText(year + "-" + myMonty + "-" + myDay);


        //设置默认数值
        SpannableStringBuilder ssb = new SpannableStringBuilder("0.00");
        // The span covers indices 2 to 4 of "0.00", so "0." is drawn at full size and "00" at half
        // size.
        ssb.setSpan(new RelativeSizeSpan(0.5f), "0.00".length() - 2, "0.00".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        txt_totalMoney_textView.setMovementMethod(LinkMovementMethod.getInstance());
        txt_totalMoney_textView.setText(ssb);


        edit_teamfee_edittextvalue.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The same amount goes to every selected row, rounded to at most two decimals:
                // "12.3456" gives 12.35, and empty text gives 0. Text that is not a number, such
                // as a lone ".", is treated as 0.
                String myString = stringFilter(s.toString());

                if (!TextUtils.isEmpty(myString)) {
                    String myStr = myString.toString();
                    double myDou = 0;
                    try {
                        // A value with more than one dot, such as "1.2.3", also fails to parse
                        // here and becomes 0.
                        myDou = Double.parseDouble(myStr);
                    } catch (NumberFormatException e) {
                        myDou = 0;
                    }
                    setPriceMoney(getTwoDouble(myDou));
                } else {
                    double myDou = 0;
                    // Empty text writes "0.0" to every selected row.
                    setPriceMoney(getTwoDouble(myDou));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Reads the field's whole text instead of s and strips it. If anything was removed,
            // setText re-enters this watcher with text that is already clean, so the equality
            // check stops further passes. Typing "12+" leaves "12" with the cursor at the end.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String editable = edit_teamfee_edittextvalue.getText().toString();
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    edit_teamfee_edittextvalue.setText(str);
                    edit_teamfee_edittextvalue.setSelection(str.length());
                }
            }


        });
    }

    /**
     * 划选的点击事件
     */
    public void setMyAdapter(FootbarMember footbarMember, int position) {

        // Rows are matched by userid and by the clicked member itself. The container entry is keyed by the clicked position rather
        // than the loop index.
        int id = footbarMember.getUserid();

        // Row taps only change selection and amounts while the shared-amount mode is on.
        if (aazhiButton) {
            // Unlike the watcher, this value is not rounded. "12.3456" is stored as "12.3456",
            // while the watcher would store 12.35.
            String myDoubStr = edit_teamfee_edittextvalue.getText().toString();

            if (TextUtils.isEmpty(myDoubStr)) {
                myDoubStr = "0.0";
            }
            double myDou = Double.parseDouble(myDoubStr);

            //改变对应的数据值
            HashMap<Integer, Object> hashMap = myAccountBookSwipeMenuListViewAdapter.getInputContainer();

            for (FootbarMember myFoot : myBookSwipeMenuList) {
                int myId = myFoot.getUserid();

                // Rows added through addMember never get a userid here, so several can share one
                // id; the identity check limits the toggle to the clicked object.
                if (myId == id && myFoot == footbarMember) {
                    // A selected row is deselected and its amount dropped. Otherwise it is
                    // selected and gets the field's current amount.
                    if (mySelectFootbarMember.contains(footbarMember)) {
                        mySelectFootbarMember.remove(footbarMember);
                        myFoot.setCheck(false);

                        hashMap.remove(position);
                        myAccountBookSwipeMenuListViewAdapter.setInputContainer(hashMap);
                        myAccountBookSwipeMenuListViewAdapter.notifyDataSetChanged();
                    } else {
                        mySelectFootbarMember.add(footbarMember);
                        myFoot.setCheck(true);

                        hashMap.put(position, String.valueOf(myDou));
                        myAccountBookSwipeMenuListViewAdapter.setInputContainer(hashMap);
                        myAccountBookSwipeMenuListViewAdapter.notifyDataSetChanged();
                    }
                }
            }

        }

    }


    /**
     * 设置成员的金额
     */
    public void setPriceMoney(double priceDouble) {
        //改变对应的数据值
        HashMap<Integer, Object> hashMap = myAccountBookSwipeMenuListViewAdapter.getInputContainer();

        // For each row k that is also in the selection as the same object, the container entry k
        // becomes the amount's string: 12.35 gives "12.35" and 0 gives "0.0". Entries for
        // unselected rows are left untouched.
        for (int k = 0; k < myBookSwipeMenuList.size(); k++) {
            int myId = myBookSwipeMenuList.get(k).getUserid();

            for (int i = 0; i < mySelectFootbarMember.size(); i++) {
                int selectId = mySelectFootbarMember.get(i).getUserid();
                if (myId == selectId && myBookSwipeMenuList.get(k) == mySelectFootbarMember.get(i)) {
                    hashMap.put(k, String.valueOf(priceDouble));
                }
            }

        }

        // The updated map is pushed back and the list redrawn so each row shows its new amount.
        myAccountBookSwipeMenuListViewAdapter.setInputContainer(hashMap);
        myAccountBookSwipeMenuListViewAdapter.notifyDataSetChanged();
    }

    /**
     * 总金额的设置
     */
    public void setTotalMoney(double myMoney) {
        // Plain String.valueOf replaces the half-size span set in init: 12.5 shows as "12.5".
        // setSuccessButton parses this text as the record total.
        txt_totalMoney_textView.setText(String.valueOf(myMoney));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_fragment_teamfeeTextView_date:
                openIncomeDialog();
                break;

            case R.id.rel_accountbookadd_myRelativelayout:
                setMember();
                break;

            default:
                break;
        }
    }

    /**
     * 打开日期选择
     */
    private void openIncomeDialog() {
        // The dialog's callback writes the chosen string into the date view as is, so its format
        // becomes the paydate sent later.
        IncomeTeamfeeDialog brithdayDialog = new IncomeTeamfeeDialog(getActivity(),
                new CallBackInterface() {

                    @Override
                    public void callBackFunction(String string) {
                        txt_fragment_teamfeeTextView.setText(string);
                    }
                });
        Window footWindow = brithdayDialog.getWindow();
        footWindow.setWindowAnimations(R.style.ani_dialog);
        // The window attributes are changed after show(): the dialog is made as wide as the screen
        // and half its height, and sits at the bottom. A 1920-pixel-tall display gives 960.
        brithdayDialog.show();

        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高  
        WindowManager.LayoutParams p = footWindow.getAttributes(); //获取对话框当前的参数值  
        p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5  
        p.width = d.getWidth(); // 宽度设置为屏幕宽度  
        p.gravity = Gravity.BOTTOM;
        footWindow.setAttributes(p);     //设置生效  
    }

    /**
     * 获取球队成员信息
     */
    private void getListManager() {

        // The user id, token and team id are read from SharedUtil and appended as stored.
        String genpath = ProtUtil.PATH + "v3/playerlist?userid="
                + SharedUtil.getString(myAccountBookBudgetActivity, "user_id") + "&token="
                + SharedUtil.getString(myAccountBookBudgetActivity, "login_token")
                + "&teamid=" + SharedUtil.getString(myAccountBookBudgetActivity, "create_team_id");

        // The fetch runs in the background, and its rows are added in
        // GetFootMembeManagerTask.onPostExecute on the main thread.
        new GetFootMembeManagerTask().execute(genpath);
    }

    /**
     * 设置添加按钮
     */
    public void setSuccessButton() {

        // The default text "0.00" parses to 0.0, and empty text is treated as "0.0".
        String myJine = txt_totalMoney_textView.getText().toString().trim();
        if (TextUtils.isEmpty(myJine)) {
            myJine = "0.0";
        }

        double in = Double.parseDouble(myJine);

        String beizhu = edit_teamfee_beizhueditext.getText().toString();

        String myDate = txt_fragment_teamfeeTextView.getText().toString();

        Map<String, String> map = new HashMap<String, String>();

        List<MoneyUser> moneyUserList = new ArrayList<MoneyUser>();

        // Each container entry whose value parses above 0 becomes one MoneyUser for the row at its
        // key. For {0:"12.35", 2:"0.0"}, only row 0 yields an entry.
        HashMap<Integer, Object> myMoney = myAccountBookSwipeMenuListViewAdapter.getInputContainer();

        Iterator<Map.Entry<Integer, Object>> iter = myMoney.entrySet().iterator();
        while (iter.hasNext()) {

            Map.Entry< Integer, Object> entry = iter.next();

            Integer key = entry.getKey();

            Object val = entry.getValue();
            if (val != null && !"".equals(val)) { // 过滤掉为空的数据

                double prices = Double.parseDouble(String.valueOf(val));
                if (prices > 0) {
                    for (int j = 0; j < myBookSwipeMenuList.size(); j++) {
                        // key is an Integer compared with an int, so it is unboxed and compared by
                        // value.
                        if (key == j) {
                            int useridInt = myBookSwipeMenuList.get(j).getUserid();

                            // A userid of 0 sends the member by name only, which covers rows added
                            // by name, whose userid was never set. Any other id is sent without
                            // the name.
                            if (useridInt == 0) {
                                String myName = myBookSwipeMenuList.get(j).getName();

                                MoneyUser moneyUser = new MoneyUser();
                                moneyUser.setIn(prices);
                                moneyUser.setName(myName);

                                moneyUserList.add(moneyUser);
                            } else {
                                MoneyUser moneyUser = new MoneyUser();
                                moneyUser.setIn(prices);
                                moneyUser.setUserid(useridInt);

                                moneyUserList.add(moneyUser);
                            }

                        }

                    }
                }

            }

        }

        //拼接提交数据
        StringBuffer stringBuffer = new StringBuffer();
        // The type is always 1 and the category is always 队费. The date is the text in the date
        // view. The remark is URL-encoded; the other values are appended as typed.
        stringBuffer.append(ProtUtil.PATH + "v6/moneybook/in?userid=")
                .append(SharedUtil.getString(myAccountBookBudgetActivity, "user_id"))
                .append("&token=").append(SharedUtil.getString(myAccountBookBudgetActivity, "login_token"))
                .append("&teamid=").append(SharedUtil.getString(myAccountBookBudgetActivity, "create_team_id"))
                .append("&in=").append(in).append("&type=").append(1).append("&intype=").append("队费").append("&paydate=").append(myDate);
        //备注
        if (!TextUtils.isEmpty(beizhu)) {
            try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // reached in practice.
                stringBuffer.append("&desc=").append(URLEncoder.encode(beizhu, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // With no positive amount the user sees a notification and nothing is sent, so at least
        // one row must carry an amount above 0.
        if (moneyUserList.size() > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                //成员id和金额
                jsonArray = (JSONArray) JSONArray.toJSON(moneyUserList);
                String userarray = jsonArray.toJSONString();
                // The member list travels as the POST form field userarray, while the other fields
                // are in the URL query.
                map.put("userarray", userarray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String hihtStr = "请添加金额！";
            myAccountBookBudgetActivity.showNotification(hihtStr);
            return;
        }


        String result = stringBuffer.toString();

        // The map goes to the task's constructor, and the URL is the execute argument posted in
        // the background.
        new setInAccountBook(map).execute(result);

    }

    /**
     * 获取球队成员任务
     */
    class GetFootMembeManagerTask extends AsyncTask<String, Void, String> {

        public GetFootMembeManagerTask() {
        }


        @Override
        protected void onPreExecute() {
            // The bar is shown before the request and hidden at the end of onPostExecute. JSON
            // errors are caught first, so that line is still reached.
            teamfeeprogressbar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. An empty or null reply is handled in onPostExecute with
            // the server-error toast.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply without "result" throws JSONException, which only prints the stack
                    // trace.
                    if (json.getString("result").toString().trim().equals("ok")) {

                        JSONObject jsonObject = new JSONObject(result);
                        org.json.JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject2 = (JSONObject) jsonArray.getJSONObject(i);

                            //添加数据,一个条目
                            FootbarMember footbarMember = new FootbarMember();
                            // optString gives "" and optInt gives 0 for missing keys. A player
                            // without "userid" therefore gets 0 and is later sent by name.
                            footbarMember.setAdmin(jsonObject2.optString("admin"));
                            footbarMember.setDesc(jsonObject2.optString("desc"));
                            footbarMember.setGroupflag(new String[]{jsonObject2.optString("groupflag")});
                            footbarMember.setLogo(jsonObject2.optString("logo"));
                            footbarMember.setName(jsonObject2.optString("name"));
                            footbarMember.setNo(jsonObject2.optString("no"));
                            footbarMember.setPlayerid(jsonObject2.optInt("playerid"));

                            // Only the last type/value pair of "position" survives. An empty array
                            // leaves both slots null. A missing "position" gives "", which is
                            // read as an empty array.
                            String[] myPosition = new String[2];
                            String myPo = jsonObject2.optString("position");
                            org.json.JSONArray myJson = new org.json.JSONArray(TextUtils.isEmpty(myPo) ? "[]" : myPo);
                            for (int j = 0; j < myJson.length(); j++) {

                                JSONObject jsonObj = (JSONObject) myJson.getJSONObject(j);

                                String type = jsonObj.optString("type");
                                String value = jsonObj.optString("value");

                                myPosition[0] = type;
                                myPosition[1] = value;

                            }

                            footbarMember.setPosition(myPosition);

                            footbarMember.setRemarkname(jsonObject2.optString("remarkname"));
                            footbarMember.setRole(new String[]{jsonObject2.optString("role")});
                            footbarMember.setTeamid(jsonObject2.optInt("teamid"));
                            footbarMember.setTeamname(jsonObject2.optString("teamname"));
                            footbarMember.setType(jsonObject2.optInt("type"));
                            footbarMember.setUserid(jsonObject2.optInt("userid"));


                            // Fetched players are appended after any rows already present, such as
                            // members added by name before the reply arrived.
                            myBookSwipeMenuList.add(footbarMember);
                        }

                        myAccountBookSwipeMenuListViewAdapter.setList(myBookSwipeMenuList);
                        myAccountBookSwipeMenuListViewAdapter.notifyDataSetChanged();

                    } else {
                        // A reply without "message" throws JSONException here, so no toast
                        // appears.
                        Log.i("verify", json.getString("message"));
                        Toast.makeText(getActivity(),
                                json.getString("message"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "服务器异常！",
                        Toast.LENGTH_SHORT).show();
            }
            teamfeeprogressbar.setVisibility(View.GONE);
        }

    }

    /**
     * 添加金额到账本
     */
    public class setInAccountBook extends AsyncTask<String, Void, String> {

        /**
         * Replaced by the constructor argument; it becomes the POST form body.
         */
        Map<String, String> map = new HashMap<String, String>();

        private LoadingDialog loadingDialog;

        public setInAccountBook(Map<String, String> ma) {
            map = ma;
            // The loading dialog is built against the activity that is current when the task is
            // created.
            loadingDialog = new LoadingDialog(getActivity(),
                    R.style.MyDialog);
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Posts the form fields in map to the URL built by setSuccessButton.
            return ProtUtil.Post(params[0], map);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {

                    JSONObject jsobj = new JSONObject(result);
                    List<String> data = new ArrayList<String>();
                    // On "ok" the user is notified and the host activity finishes; the loading
                    // dialog is still dismissed below.
                    if (jsobj.getString("result").equals("ok")) {
                        String hihtStr = "添加成功";
                        myAccountBookBudgetActivity.showNotification(hihtStr);

                        getActivity().finish();

                    } else {
                        String hihtStr = jsobj.getString("message");
                        myAccountBookBudgetActivity.showNotification(hihtStr);

                    }

                } catch (Exception e) {
                    // Any exception, such as a reply that is not JSON, is only printed, and
                    // execution falls through to dismiss the dialog.
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常！";
                myAccountBookBudgetActivity.showNotification(hihtStr);
            }
            loadingDialog.dismiss();
        }
    }

    //队费成员dialog
    public void setMember() {

        // The dialog passes the typed name to addMember only when it is not empty.
        addMemberNameDialog footDialog = new addMemberNameDialog(getActivity(),
                R.style.phone_dialog, new CallBackInterface() {

            @Override
            public void callBackFunction(String string) {
                addMember(string);
            }
        });
        footDialog.show();
    }

    /**
     * 添加成员
     */
    private void addMember(String name) {
        // The new member has only a name and is not selected even in shared-amount mode; it gets
        // an amount only after the user taps it.
        FootbarMember footbarMember = new FootbarMember();
        footbarMember.setName(name);

        myBookSwipeMenuList.add(footbarMember);


        // The adapter already holds this list, and the redraw makes the new row visible.
        myAccountBookSwipeMenuListViewAdapter.setList(myBookSwipeMenuList);
        myAccountBookSwipeMenuListViewAdapter.notifyDataSetChanged();

    }

    /**
     * dp转px
     */
    private int dp2px(int dp) {
        // With density 2.0, 16 dp gives 32 px; the int cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 添加成员dialog对话框
     */
    public class addMemberNameDialog extends Dialog {

        private Context context;

        //成员名称
        public String grouName;

        public EditText dialog_editgroup_vale;

        public Button dialog_editgroup_cancel;

        public Button dialog_editgroup_phone;

        private CallBackInterface callBackInterface;

        /**
         * The content view and buttons are set up in the constructor, so the dialog is ready as
         * soon as show() is called.
         */
        public addMemberNameDialog(Context context, int theme,
                                   CallBackInterface callBackInterfac) {
            super(context, theme);
            this.context = context;
            this.callBackInterface = callBackInterfac;
            setContentView(R.layout.dialog_editgroupname);
            dialog_editgroup_vale = (EditText) findViewById(R.id.dialog_editgroup_vale);
            dialog_editgroup_cancel = (Button) findViewById(R.id.dialog_editgroup_cancel);
            dialog_editgroup_phone = (Button) findViewById(R.id.dialog_editgroup_phone);


            dialog_editgroup_vale.setHint("请输入成员名称");

            dialog_editgroup_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            dialog_editgroup_phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String myStr = dialog_editgroup_vale.getText().toString();

                    // An empty name shows a centred toast and keeps the dialog open; a name of
                    // only spaces is not empty and is accepted.
                    if (TextUtils.isEmpty(myStr)) {
                        toast = Toast.makeText(context, "成员不能为空！", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // The name is stored, handed to the callback, and the dialog then closes.
                        grouName = myStr;
                        callBackInterface.callBackFunction(grouName);
                        dismiss();
                    }

                }
            });
        }

    }

}
