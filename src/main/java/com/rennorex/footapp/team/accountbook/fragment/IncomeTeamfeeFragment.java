/*
 * Collects team fees from members and saves them as one account book income. setupViews builds the
 * member lists, the adapter, today's date, the total display and the shared-amount watcher.
 * loadMembers then fills members from the player list request. Checking "all" puts every member
 * into selectedMembers and shows a shared amount field. Edits to that field write the same amount
 * into the adapter's per-row amount map, keyed by list position. toggleMember and
 * setAmountForSelected use those same positions. submitFee turns the map into a JSON member array
 * and sends it through saveAccountBook and HttpDataManager. Members added by name through
 * MemberNameDialog carry no userid and are sent with their name. setupViews must run before
 * loadMembers, because the load callback adds to members and refreshes memberAdapter.
 */
package com.rennorex.footapp.team.accountbook.fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.view.View;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpClient;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.accountbook.activity.MyAccountBookBudgetActivity;
import com.rennorex.footapp.team.accountbook.adapter.AccountMemberAdapter;
import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.footapp.util.common.MoneyFormatter;
import com.rennorex.footapp.widget.view.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 收取队费
 */
public class IncomeTeamfeeFragment extends BaseFragment{

    /**
     * Shared list instance backing memberAdapter. A member's index here is the key of its amount
     * in the adapter's map, so entries must not be reordered or removed while amounts are set. It
     * stays null until setupViews runs.
     */
    private List<FootbarMember> members = null;
    /**
     * True while the check-all box is checked; toggleMember does nothing while it is false.
     */
    public boolean allSelected = false;
    /**
     * Members whose rows receive the shared amount. Matching is done by object identity, so two
     * members that look the same stay distinct.
     */
    private List<FootbarMember> selectedMembers = null;
    public MyAccountBookBudgetActivity activity;
    private ListView listView;
    private TextView dateView;
    private TextView totalView;
    private EditText noteEdit;
    private CheckBox checkAll;
    private EditText amountEdit;
    private AccountMemberAdapter memberAdapter;
    private Toast toast;
    private RelativeLayout addLayout;
    private ProgressBar progressBar;

    @Override
    protected View createContentView() {

        // The cast fails with ClassCastException under any other host activity; activity is used
        // for toasts after submit and save.
        activity = (MyAccountBookBudgetActivity) getActivity();
        View view = View.inflate(getContext(), R.layout.fragment_teamfee, null);

        initViews(view);


        return view;
    }

    private void initViews(View view) {
        checkAll = (CheckBox) view.findViewById(R.id.btn_teamfee_button);
        amountEdit = (EditText) view.findViewById(R.id.edit_teamfee_edittextvalue);
        listView = (ListView) view.findViewById(R.id.swipemenulistview);
        addLayout = (RelativeLayout)view.findViewById(R.id.rel_accountbookadd_myRelativelayout);

        dateView = (TextView) view.findViewById(R.id.txt_fragment_teamfeeTextView_date);
        totalView = (TextView) view.findViewById(R.id.txt_totalMoney_textView);// 总金额
        noteEdit = (EditText) view.findViewById(R.id.edit_teamfee_beizhueditext);

        progressBar = (ProgressBar)view.findViewById(R.id.teamfeeprogressbar);

        addLayout.setOnClickListener(this);
        dateView.setOnClickListener(this);

        amountEdit.setInputType(InputType.TYPE_CLASS_PHONE);


    }

    /**
     * The new member has only a name, so its userid keeps the field's default. submitFee treats
     * userid 0 as a member added by name and sends the name. The member is not put into
     * selectedMembers, so the shared amount reaches its row only after toggleMember. Calling this
     * before setupViews fails, since members is still null.
     */
    private void addMember(String memberName) {
        FootbarMember member = new FootbarMember();
        member.name = memberName;
        members.add(member);


        memberAdapter.setMembers(members);
        memberAdapter.notifyDataSetChanged();
    }

    private void setupViews() {
        // Both lists are recreated each time the view is set up, so earlier selections do not
        // carry over.
        members = new ArrayList<>();
        selectedMembers = new ArrayList<>();
        checkAll.setChecked(false);
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking reveals and clears the shared field (clearing fires the watcher, which
                // also applies 0). It flags every member, appends each to selectedMembers, and
                // sets 0.00 on all their rows. Unchecking hides the field, unflags every member
                // and removes each from selectedMembers.
                if (isChecked) {

                    amountEdit.setVisibility(View.VISIBLE);
                    amountEdit.setText("");
                    allSelected = true;
                    for (FootbarMember member : members) {
                        member.check = true;
                        selectedMembers.add(member);
                    }
                    setAmountForSelected(0.00);
                } else {
                    amountEdit.setVisibility(View.GONE);
                    allSelected = false;
                    for (FootbarMember member : members) {
                        member.check = false;
                        selectedMembers.remove(member);
                    }
                    memberAdapter.setMembers(members);
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });

        // The adapter receives this fragment and the same members list, so later adds show up
        // after notifyDataSetChanged.
        memberAdapter = new AccountMemberAdapter(this, members);
        listView.setAdapter(memberAdapter);



        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR); // 获取年
        int month = cal.get(Calendar.MONTH); // 获取月
        int day = cal.get(Calendar.DATE); // 获取日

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

        // The total starts as "0.00", with its two decimal digits drawn at half size through a
        // span from length-2 to length.
        String total = "0.00";
        SpannableStringBuilder ssb = new SpannableStringBuilder(total);
        ssb.setSpan(new RelativeSizeSpan(0.5f), total.length() - 2, total.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        totalView.setMovementMethod(LinkMovementMethod.getInstance());
        totalView.setText(ssb);

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText fires this watcher again, and reformatting stops once
                // MoneyFormatter.format returns its input unchanged. The cursor is kept at the end
                // of the text.
                String s1 = amountEdit.getText().toString();
                String s2 = MoneyFormatter.format(s1.toString());
                if (!s1.equals(s2)) {
                    amountEdit.setText(s2);
                    amountEdit.setSelection(s2.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change is normalized, parsed and rounded, then applied to every selected
                // row; empty text applies 0. For example, "12.5" puts the string "12.5" under each
                // selected position.
                String amountStr = MoneyFormatter.format(s.toString());
                if (!TextUtils.isEmpty(amountStr)) {
                    double amount = MoneyFormatter.parse(amountStr);
                    setAmountForSelected(MoneyFormatter.round(amount));
                } else {
                    setAmountForSelected(MoneyFormatter.round(0.0));
                }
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

    /**
     * Fetches the player list with the team id and token. On a matching result each element of
     * data becomes a FootbarMember appended to members. Any other result shows the server's
     * message, and an empty response shows a toast. The progress bar is hidden at the end of the
     * callback. Only JSONException is caught.
     */
    private void loadMembers() {
        StringBuffer stringBuffer =new StringBuffer();
        stringBuffer.append(ApiUrls.baseUrl+"v3/playerlist?" + "userid=")
                .append(ControllerFactory.getController(TeamController.class).getTeamId())
                .append("&token=")
                .append(ControllerFactory.getController(TeamController.class).getToken())
                .append("&teamid=")
                .append(ControllerFactory.getController(TeamController.class).getTeamId())
                .append("");
        HttpClient.get(stringBuffer.toString(), new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(boolean success, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        com.alibaba.fastjson.JSONObject resultObject = JSON.parseObject(response);
                        String result = resultObject.getString("result");
                        if (result.toString().trim().equals("")) {
                            com.alibaba.fastjson.JSONArray teams = JSON.parseObject(response).getJSONArray("data");
                            for (int index = 0; index < teams.size(); index++) {
                                com.alibaba.fastjson.JSONObject teamObject = teams.getJSONObject(index);

                                FootbarMember footbar = new FootbarMember();
                                footbar.setAdmin(teamObject.getString("admin"));
                                footbar.setDesc(teamObject.getString("desc"));
                                footbar.setGroupflag(new String[]{teamObject.getString("groupflag")});
                                footbar.setLogo(teamObject.getString("logo"));
                                footbar.setName(teamObject.getString("name"));
                                footbar.setNo(teamObject.getString(""));
                                footbar.setPlayerid(teamObject.getInteger("playerid"));
                                // Each position entry overwrites strings[0] and strings[1], so
                                // only the last type and value survive.
                                // [{type:a,value:b},{type:c,value:d}] gives [c,d]. An empty or
                                // missing position is parsed as "[]", which leaves both slots
                                // null.
                                String[] strings = new String[2];
                                com.alibaba.fastjson.JSONArray array = JSON.parseArray(TextUtils.isEmpty(teamObject.getString("position")) ? "[]" : teamObject.getString("position"));
                                for (int j = 0; j < array.size(); j++) {
                                    com.alibaba.fastjson.JSONObject jsonObject = array.getJSONObject(j);
                                    String type = jsonObject.getString("type");
                                    String value = jsonObject.getString("value");
                                    strings[0] = type;
                                    strings[1] = value;
                                }
                                footbar.setPosition(strings);
                                footbar.setRemarkname(teamObject.getString("remarkname"));
                                footbar.setRole(new String[]{teamObject.getString("role")});
                                footbar.setTeamid(teamObject.getInteger("teamid"));
                                footbar.setTeamname(teamObject.getString("teamname"));
                                footbar.setType(teamObject.getInteger("type"));
                                footbar.setUserid(teamObject.getInteger("userid"));
                                members.add(footbar);
                            }
                            memberAdapter.setMembers(members);
                            memberAdapter.notifyDataSetChanged();
                        } else {
                            String msg = resultObject.getString("message");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each position in members whose object is also in selectedMembers gets the amount as a string
     * in the adapter's map. The identity test decides the match, since equal identity implies
     * equal userid. Positions not selected keep their old value. With members [A,B,C], selected
     * [A,C] and amount 20.0, the map gets {0:"20.0", 2:"20.0"}.
     */
    public void setAmountForSelected(double amount) {
        HashMap<Integer, Object> amounts = memberAdapter.getAmounts();
        for (int index = 0; index < members.size(); index++) {
            int userId = members.get(index).userid;
            for (int i = 0; i < selectedMembers.size(); i++) {
                if (userId == selectedMembers.get(i).userid && members.get(index) == selectedMembers.get(i)) {
                    amounts.put(index, String.valueOf(amount));
                }
            }
        }
        memberAdapter.setAmounts(amounts);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {

            case R.id.txt_fragment_teamfeeTextView_date:
                showDatePicker();
                break;
            case R.id.rel_accountbookadd_myRelativelayout:
                showAddMemberDialog();
                break;

            default:
                break;
        }
    }

    /**
     * index must be the member's position in members, because the adapter's amounts are keyed by
     * position. A selected member is removed, unflagged and loses its amount. An unselected one is
     * added and gets the shared field's amount, which is 0.0 when the field is empty. The identity
     * check means only this exact object is affected, even when several members share userid 0.
     */
    public void toggleMember(FootbarMember member, int index) {

        int userId = member.userid;
        if (allSelected) {
            String amountStr = amountEdit.getText().toString();
            if (TextUtils.isEmpty(amountStr)) {
                amountStr = "0.0";
            }
            double amount = MoneyFormatter.parse(amountStr);
            HashMap<Integer, Object> amounts = memberAdapter.getAmounts();
            for (FootbarMember fb : members) {
                if (fb.userid == userId && fb == member) {
                    if (selectedMembers.contains(member)) {
                        selectedMembers.remove(member);
                        fb.check = false;
                        amounts.remove(index);
                        memberAdapter.setAmounts(amounts);
                        memberAdapter.notifyDataSetChanged();
                    } else {
                        selectedMembers.add(member);
                        amounts.put(index, String.valueOf(amount));
                        memberAdapter.setAmounts(amounts);
                        memberAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }



    /**
     * Loading is hidden first in both callbacks. On success the response is parsed as JSON: a
     * matching result closes the activity, and any other result shows the server's message. Parse
     * errors are only printed. On failure the given text is shown as a toast.
     */
    public void saveAccountBook(String teamid, double money, int type, String desc, String paydate, String members){
        showLoading();
        HttpDataManager.getHttpManager().accountbookIn(teamid, money, type, desc, paydate, members, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                try {
                    com.alibaba.fastjson.JSONObject resultObject = JSON.parseObject(obj.toString());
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
            }

            @Override
            public void onFailure(String result, long error) {
                hideLoading();
                ToastUtils.showToast(result);
            }
        });
    }

    /**
     * Writes the plain double, for example 150.0 becomes "150.0", replacing the spanned "0.00".
     * submitFee sends whatever total this view last shows.
     */
    public void setTotal(double total) {
        totalView.setText(total + "");
    }

    public void submitFee() {
        // The total comes from totalView, not from summing the rows; empty text is treated as
        // "0.0".
        String amountStr = totalView.getText().toString().trim();
        if (TextUtils.isEmpty(amountStr)) {
            amountStr = "0.0";
        }
        double amount = MoneyFormatter.parse(amountStr);
        String note = noteEdit.getText().toString();
        String date = dateView.getText().toString();

        HashMap<Integer, Object> amounts = memberAdapter.getAmounts();

        // Entries with a null, empty or non-positive amount are skipped. Each remaining entry is
        // matched to the member at its position. Members with userid 0 are sent with their name,
        // and all others with their userid only. If every entry is skipped, the request still goes
        // out with "[]". An empty map sends nothing and shows a toast.
        if (amounts != null && amounts.size() > 0) {
            com.alibaba.fastjson.JSONArray memberArray = new com.alibaba.fastjson.JSONArray();
            for (java.util.Map.Entry<Integer, Object> entry : amounts.entrySet()) {
                Integer index = entry.getKey();
                Object value = entry.getValue();
                if (value != null && !"".equals(value)) {
                    double addAmount = MoneyFormatter.parse(String.valueOf(value));
                    if (addAmount > 0d) {
                        for (int i = 0; i < members.size(); i++) {
                            // index is an Integer and is unboxed for this comparison, so position
                            // values compare by number.
                            if (index == i) {
                                if (members.get(i).userid == 0) {
                                    com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                                    try {
                                        object.put("userid", members.get(i).userid);
                                        object.put("name", members.get(i).name);
                                        object.put("", addAmount);
                                        memberArray.add(object);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    com.alibaba.fastjson.JSONObject object = new JSONObject();
                                    try {
                                        object.put("userid", members.get(i).userid);
                                        object.put("", addAmount);
                                        memberArray.add(object);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The team id is sent as a string, with type 1 and the members array serialized by
            // fastjson.
            saveAccountBook(ControllerFactory.getController(TeamController.class).getTeamId()+"", amount, 1, note, date, JSON.toJSONString(memberArray));

        } else {
            activity.showToast("");
        }
    }

    public void showAddMemberDialog() {
        MemberNameDialog dialog = new MemberNameDialog(getActivity(), R.style.phone_dialog, new StringCallback() {
            @Override
            public void onResult(String memberName) {
                addMember(memberName);
            }
        });

        dialog.show();
    }


    /**
     * Inner class so it can set the fragment's toast field. An empty name shows a centered toast
     * and keeps the dialog open. Otherwise the name goes to the callback (addMember) and the
     * dialog closes.
     */
    public class MemberNameDialog extends Dialog {
        private Context context;
        public String memberName;
        public EditText nameEdit;
        private StringCallback callback;
        public Button cancelButton, confirmButton;



        public MemberNameDialog(Context context, int type, StringCallback callback) {
            super(context, type);
            this.context = context;
            this.callback = callback;
            this.setContentView(R.layout.dialog_editgroupname);


            nameEdit = (EditText) this.findViewById(R.id.dialog_editgroup_vale);
            cancelButton = (Button) this.findViewById(R.id.dialog_editgroup_cancel);
            confirmButton = (Button) this.findViewById(R.id.dialog_editgroup_phone);

            String hintmember  = "请输入成员名称";
            nameEdit.setHint(hintmember);


            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = nameEdit.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        toast = Toast.makeText(context, "成员不能为空！", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    } else {
                        memberName = name;
                        callback.onResult(memberName);
                        dismiss();


                    }
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setInitFlag(true);

        super.onCreate(savedInstanceState);
    }

    /**
     * setupViews runs before loadMembers, because the load callback needs members and
     * memberAdapter to exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
        loadMembers();
    }


}
