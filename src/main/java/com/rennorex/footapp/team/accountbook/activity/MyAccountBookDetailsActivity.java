/*
 * Shows one team account-book entry. It reads the entry id from the launching intent, fetches the
 * entry from the server, then fills the header views and a member list. onCreate binds the views
 * first, then reads the id and attaches the list listener, then starts the request, because the
 * response handler writes to those views. The parsed MyAccountBookDetail goes to showDetail for
 * the type, description and signed amount, and its user list feeds a new MoneyUserAdapter.
 */
package com.rennorex.footapp.team.accountbook.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.footapp.bean.MyAccountBookDetail;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpClient;
import com.rennorex.footapp.team.accountbook.adapter.MoneyUserAdapter;
import com.rennorex.footapp.util.common.MoneyFormatter;
import com.rennorex.footapp.base.controller.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccountBookDetailsActivity extends BaseAppCompatActivity {

    /**
     * Member list, plus the text view shown in its place when the entry has no users; the response
     * handler toggles them so exactly one of the two is visible.
     */
    private ListView detailsList;
    private TextView backButton, emptyText, typeText, descText, amountText;

    private MoneyUserAdapter adapter;
    /**
     * Entry id from the intent extra "id". It stays 0 when the extra is missing, and 0 is then
     * sent as the id.
     */
    private int detailId=0;

    private void loadDetail(int id) {
        // The userid parameter carries the team id from TeamController, next to that controller's
        // token; id selects the entry.
        String url = ApiUrls.baseUrl + "v6/moneybook/detail?" +
                "userid=" + ControllerFactory.getController(TeamController.class).getTeamId() +
                "&token=" + ControllerFactory.getController(TeamController.class).getToken() +
                "&id=" + id;
        HttpClient.get(url, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(boolean ok, String result) {
                // The ok flag is never read; only the body decides. An empty body shows the
                // server-error toast. A body whose result is not "ok" leaves the screen untouched.
                // Any parse or field error lands in the catch.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String res = obj.getString("result");
                        if (res.equals("ok")) {
                            // optJSONObject returns null when "moneybook" is absent. The next line
                            // then throws a NullPointerException, which the catch below reports,
                            // so the screen stays unfilled.
                            JSONObject object = obj.optJSONObject("moneybook");
                            MyAccountBookDetail detail = new MyAccountBookDetail();
                            // org.json opt getters do not throw on a missing key: optString gives
                            // "", optInt gives 0 and optDouble gives NaN, so absent amounts become
                            // NaN.
                            detail.setDateorder(object.optString("dateorder"));
                            detail.setBalance(object.optDouble("balance"));
                            detail.setDesc(object.optString("desc"));
                            detail.setId(object.optInt("id"));
                            detail.setIn(object.optDouble("in"));
                            detail.setInsum(object.optDouble("insum"));
                            detail.setIntype(object.optString("intype"));
                            detail.setOut(object.optDouble("out"));
                            detail.setOutsum(object.optDouble("outsum"));
                            detail.setOuttype(object.optString("outtype"));
                            detail.setPaydate(object.optString("paydate"));
                            detail.setTeamid(object.optInt("teamid"));
                            detail.setTeamname(object.optString("teamname"));
                            detail.setType(object.optInt("type"));
                            detail.setDays(object.optString("days"));

                            JSONArray array = object.optJSONArray("users");
                            List<MoneyUser> userList = new ArrayList<MoneyUser>();
                            // A missing or empty "users" array shows the empty-text view and
                            // hides the list.
                            if (null != array && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    // An element that is not a JSON object yields null here, and
                                    // the next line then throws; the catch turns that into the
                                    // error toast.
                                    JSONObject userObject = array.optJSONObject(i);
                                    String name = userObject.optString("name");
                                    String logo = userObject.optString("logo");
                                    double in = userObject.optDouble("in");
                                    int userid = userObject.optInt("userid");

                                    MoneyUser moneyUser = new MoneyUser();
                                    moneyUser.setIn(in);
                                    moneyUser.setLogo(logo);
                                    moneyUser.setName(name);
                                    moneyUser.setUserid(userid);
                                    userList.add(moneyUser);
                                }
                                emptyText.setVisibility(View.GONE);
                                detailsList.setVisibility(View.VISIBLE);
                            } else {
                                emptyText.setVisibility(View.VISIBLE);
                                detailsList.setVisibility(View.GONE);
                            }
                            detail.setMoneyUserList(userList);

                            // The header is filled before the adapter is set. Each successful load
                            // replaces the adapter with a new one over the fresh user list.
                            showDetail(detail);
                            adapter = new MoneyUserAdapter(MyAccountBookDetailsActivity.this, detail.getMoneyUserList());
                            detailsList.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("服务器异常");
                    }
                } else {
                    ToastUtils.showToast("服务器异常");
                }
            }
        });
    }

    private void showDetail(MyAccountBookDetail detail) {
        // Any positive type counts as income. Zero and negatives, such as the -1 to -4 expense
        // types used by the edit screen, take the expense branch.
        if (detail.getType() > 0) {
            //说明是 收入
            typeText.setText(detail.getIntype());
            descText.setText(detail.getDesc());

            String text = "+" + MoneyFormatter.format(detail.getIn());
            SpannableStringBuilder style=new SpannableStringBuilder(text);
            // The last two characters render at half size. If MoneyFormatter returned "12.50",
            // text is "+12.50" (length 6) and the span covers indices 4 to 6, the "50". The
            // formatted amount must have at least one character, or the start index goes negative
            // and setSpan throws.
            style.setSpan(new RelativeSizeSpan(0.5f), (text.length() - 2), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            amountText.setMovementMethod(LinkMovementMethod.getInstance());
            amountText.setText(style);
        } else {
            //否则为支出
            typeText.setText(detail.getOuttype());
            descText.setText(detail.getDesc());

            String text = "-" + MoneyFormatter.format(detail.getOut());
            SpannableStringBuilder style=new SpannableStringBuilder(text);
            style.setSpan(new RelativeSizeSpan(0.5f), (text.length() - 2), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            amountText.setMovementMethod(LinkMovementMethod.getInstance());
            amountText.setText(style);
        }
    }

    private void initData() {
        detailId = getIntent().getIntExtra("id", 0);

        detailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView l = (ListView) parent;
                MoneyUser moneyUser = (MoneyUser) l.getItemAtPosition(position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myaccountbook_details;
    }

    public void initViews() {
        // The layout's own back button is used, so the base title bar is hidden.
        setTitleBarVisibility(View.GONE);

        detailsList = (ListView) findViewById(R.id.lv_accountdetails_list);
        backButton = (TextView) findViewById(R.id.btn_accountdetails_header_left);
        emptyText = (TextView) findViewById(R.id.txt_accountdetails_textno);
        typeText = (TextView) findViewById(R.id.txt_myduifei);
        descText = (TextView) findViewById(R.id.txt_myduifeidetails);
        amountText = (TextView) findViewById(R.id.txt_myduifeidetails_jine);

        // 设置监听器
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. initData attaches a listener to detailsList, and loadDetail's
        // callback writes to every view, so the views must be bound before either runs.
        initViews();
        initData();

        loadDetail(detailId);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Only the back button is handled, and it closes the screen; other ids fall through.
        switch (v.getId()) {
            case R.id.btn_accountdetails_header_left:
                finish();
                break;

            default:
                break;
        }
    }
}
