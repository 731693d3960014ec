/*
 * Shows a team's money book as a list grouped under year headers, with income, balance and expense
 * totals above it. Pages are fetched from the `moneybook/list` endpoint by `GetMyAccountBookList`.
 * Its `onPostExecute` merges each page into the year-keyed `listMyAccountBook`, skipping ids
 * already present in that year. `updateData` then flattens that map into the adapters. The
 * `dateorder` cursor and `dateorderList` remember every page requested, so after an edit or delete
 * the map is cleared and each page is fetched again. Swipe menus on rows lead to the edit screens
 * or a confirm dialog that calls the delete endpoint.
 */
package com.rennorex.footapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.adapter.MyAccountBookAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.entity.MyAccountBookDetail;
import com.rennorex.entity.MyAccountBookDetailList;
import com.rennorex.footapp.team.accountbook.widget.AccountBookHeaderAdapter;
import com.rennorex.footapp.team.accountbook.fabtoolbar.FloatingActionButton;
import com.rennorex.footapp.team.accountbook.widget.swipemenulistview.MenuCreator;
import com.rennorex.footapp.team.accountbook.widget.swipemenulistview.SwipeMenu;
import com.rennorex.footapp.team.accountbook.widget.swipemenulistview.SwipeMenuItem;
import com.rennorex.footapp.team.accountbook.widget.swipemenulistview.SwipeMenuListView;
import com.rennorex.footapp.team.accountbook.widget.swiperefresh.RefreshLayout;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.PhoneDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Admins (the `isAdmin` extra equal to 1) also see a floating button that opens the budget entry
 * screen; every child screen is started for a result so this list reloads when it returns.
 */
public class MyAccountBookActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Headline figures for income, balance and expense; `setFirstData` fills them from the first
     * record of a type-2 response.
     */
    private TextView
            txt_myaccount_shouru_value,
            txt_myaccount_yue_value,
            txt_myaccount_zhichu_value;


    private FloatingActionButton floatingActionButton;

    private MyAccountBookAdapter myAccountBookAdapter;

    /**
     * Shown only around the first load; `GetMyAccountBookList` dismisses it when it is showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * List with a swipe-out edit/delete menu per row, fed through `simpleSectionedGridAdapter` so
     * year header rows are mixed in.
     */
    private SwipeMenuListView pinnedSectionListView;

    private TextView btn_myaccountbook_header_left;

    /**
     * Pull-down runs a full refresh; pulling up at the bottom loads the next page using
     * `dateorder`.
     */
    private RefreshLayout swiperefresh;

    private RelativeLayout rel_myaccountbook_shourureltive, rel_myaccountbook_zhichureltive;

    /**
     * Year to records of that year, ordered by the descending comparator in `init`; each year's
     * list holds at most one record per id. Cleared only by `deleteOrAlterDate`, so refreshes and
     * pages merge into it.
     */
    private TreeMap<Integer, List<MyAccountBookDetail>> listMyAccountBook = null;

    /**
     * Paging cursor sent as `lastdateorder`: starts at "0" and is set to the `dateorder` of the
     * last record of a response (see `onPostExecute`).
     */
    public String dateorder = "0";

    /**
     * Flat copy of all records in header order, rebuilt by `updateData` and handed to
     * `myAccountBookAdapter`.
     */
    private List<MyAccountBookDetail> myAccountBookDetailsMyList = new ArrayList<MyAccountBookDetail>();

    /**
     * Wraps `myAccountBookAdapter` and adds header rows, so its positions include headers and its
     * items can be header entries rather than records.
     */
    private AccountBookHeaderAdapter simpleSectionedGridAdapter;

    /**
     * Every cursor a page was requested with, with "0" standing for the first page;
     * `setDateorderList` replays them in order to rebuild the list.
     */
    public List<String> dateorderList = null;

    /**
     * Taken from the launching intent; 1 shows the add button, 0 hides it, other values keep the
     * layout's visibility.
     */
    public int isAdmin = 0;

    /**
     * The window feature has to be requested before `setContentView`, and `initView` must run
     * before `init` because `init` uses the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //界面进行初始化
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccountbook);
        initView();

        init();

        // The dialog is shown here and closed by `GetMyAccountBookList.onPostExecute` once the
        // first page has been handled.
        loadingDialog.show();

        // Type 2 asks for the first page without a cursor and also fills the headline totals.
        getListTwo(2);
    }

    /**
     * 控件初始化
     */
    private void initView() {
        // Only looks up views and wires click handlers; the value texts are themselves clickable
        // so tapping a number opens the same screen as tapping its panel.
        txt_myaccount_shouru_value = (TextView) findViewById(R.id.txt_myaccount_shouru_value);
        txt_myaccount_yue_value = (TextView) findViewById(R.id.txt_myaccount_yue_value);
        txt_myaccount_zhichu_value = (TextView) findViewById(R.id.txt_myaccount_zhichu_value);

        pinnedSectionListView = (SwipeMenuListView) findViewById(R.id.list);
        btn_myaccountbook_header_left = (TextView) findViewById(R.id.btn_myaccountbook_header_left);
        swiperefresh = (RefreshLayout) findViewById(R.id.swiperefresh);

        rel_myaccountbook_shourureltive = (RelativeLayout) findViewById(R.id.rel_myaccountbook_shourureltive);
        rel_myaccountbook_zhichureltive = (RelativeLayout) findViewById(R.id.rel_myaccountbook_zhichureltive);

        floatingActionButton = (FloatingActionButton) findViewById(R.id.fabbutton);

        //控件点击事件
        btn_myaccountbook_header_left.setOnClickListener(this);
        rel_myaccountbook_shourureltive.setOnClickListener(this);
        rel_myaccountbook_zhichureltive.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        txt_myaccount_shouru_value.setOnClickListener(this);
        txt_myaccount_zhichu_value.setOnClickListener(this);
    }

    /**
     * 初始化数据、列表和滑动菜单
     */
    private void init() {

        // Defaults to 0, so the add button stays hidden when the extra is missing.
        isAdmin = getIntent().getIntExtra("isAdmin", 0);

        dateorderList = new ArrayList<String>();
        // "0" marks the first page so `setDateorderList` knows to call `getListTwo` for it.
        dateorderList.add("0");

        // 按年份倒序排列
        listMyAccountBook = new TreeMap<Integer, List<MyAccountBookDetail>>(new Comparator<Integer>() {

            @Override
            public int compare(Integer lhs, Integer rhs) {

                // Arguments are reversed, so a larger year is iterated first and the newest year's
                // header leads the list.
                return rhs.compareTo(lhs);
            }
        });

        loadingDialog = new LoadingDialog(MyAccountBookActivity.this, R.style.MyDialog);

        // Placeholder income before data arrives: the span covers the last two characters, so in
        // "0.00" the final "00" is drawn at half size.
        String pay = "0.00";
        SpannableStringBuilder ssb = new SpannableStringBuilder(pay);
        ssb.setSpan(new RelativeSizeSpan(0.5f), pay.length()-2, pay.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        txt_myaccount_shouru_value.setMovementMethod(LinkMovementMethod.getInstance());
        txt_myaccount_shouru_value.setText(ssb);

        // The adapters start empty; `updateData` later swaps in `myAccountBookDetailsMyList` and
        // the header items.
        List<MyAccountBookDetail> myAccountBookDetails = new ArrayList<MyAccountBookDetail>();
        myAccountBookAdapter = new MyAccountBookAdapter(this,
                myAccountBookDetails);
        ArrayList<AccountBookHeaderAdapter.HeaderItem> sections = new ArrayList<AccountBookHeaderAdapter.HeaderItem>();
        simpleSectionedGridAdapter = new AccountBookHeaderAdapter(this, myAccountBookAdapter, R.layout.myaccountbook_listheaderitem, R.id.header);
        // An empty header array means no section rows until the first response.
        simpleSectionedGridAdapter.setItems(sections.toArray(new AccountBookHeaderAdapter.HeaderItem[0]));
        pinnedSectionListView.setAdapter(simpleSectionedGridAdapter);

        // Attaches the floating button to the list so it can react to scrolling.
        floatingActionButton.attachToListView(pinnedSectionListView);

        pinnedSectionListView.setSwipeDirection(1);

        // The creator adds edit first, then delete, which fixes the `index` values 0 and 1 seen in
        // the click listener below.
        MenuCreator creator = new MenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        MyAccountBookActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#FF37A9E3")));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("编辑");
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // set item title fontsize
                openItem.setTitleSize(14);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        MyAccountBookActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FFFF7152")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        pinnedSectionListView.setMenuCreator(creator);

        // listener item click event
        pinnedSectionListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Position counts header rows too, so the item may be a header; only record rows
                // react to the menu.
                Object object = simpleSectionedGridAdapter.getItem(position);
                if (object instanceof MyAccountBookDetail) {
                    MyAccountBookDetail myAccountBookDetail = (MyAccountBookDetail) object;
                    // A positive type opens the income editor; zero or negative opens the expense
                    // editor. Both use request 103, which makes `onActivityResult` rebuild every
                    // loaded page.
                    int myType = myAccountBookDetail.getType();
                    myAccountBookDetail.getDesc();
                    switch (index) {
                        case 0:
                            // edit
                            if (myType > 0) {
                                Intent intent1 = new Intent(MyAccountBookActivity.this, MyAccount_IncomeEditActivity.class);
                                intent1.putExtra("myAccountBookDetail", myAccountBookDetail);
                                startActivityForResult(intent1, 103);
                            } else {
                                Intent intent = new Intent(MyAccountBookActivity.this, MyAccount_PayAccountEditActivity.class);
                                intent.putExtra("myAccountBookDetail", myAccountBookDetail);
                                startActivityForResult(intent, 103);
                            }
                            break;
                        // Delete only asks for confirmation here; the request is sent by
                        // `deleteButton` after the user confirms.
                        case 1:
                            // delete
                            setIsDeleteDialog("确定要删除吗？", myAccountBookDetail);
                            break;
                    }
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // set SwipeListener
        pinnedSectionListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        pinnedSectionListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }
        });

        // Only 0 and 1 are handled.
        switch (isAdmin){
            case 0:
                floatingActionButton.setVisibility(View.GONE);
                break;
            case 1:
                floatingActionButton.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Confirmation dialog built on `PhoneDialog`: it reuses that dialog's text and button fields
     * to show a question and a confirm button.
     */
    public class IsDeleteDialog extends PhoneDialog {

        public String phoneNumber;

        private CallBackInterface callBackInterface;

        public IsDeleteDialog(Context context, int theme) {
            super(context, theme);
        }

        /**
         * Ordinary method, not a constructor: it must be called after construction and before
         * `show()`, because it fills the text and attaches both button handlers.
         */
        public void IsDeleteDialog(String phone,CallBackInterface callBackInterfac) {
            phoneNumber = phone;
            callBackInterface = callBackInterfac;
            dialog_phone_vale.setText(phoneNumber);
            dialog_phone_phone.setText("确定");
            // Cancel only closes the dialog; the callback is never run.
            dialog_phone_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            dialog_phone_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the shown text to the callback and then closes; `setIsDeleteDialog`
                    // ignores that text and just deletes the captured record.
                    callBackInterface.callBackFunction(phoneNumber);
                    dismiss();
                }
            });
        }
    }

    /**
     * 加载更多
     */
    private void getListOne(int myType,String lastdateorder) {

        // Next page after the given cursor, ten rows, for the current team; type 1 merges rows
        // without touching the totals.
        new GetMyAccountBookList(myType).execute(ProtUtil.PATH
                + "v6/moneybook/list?userid="
                + SharedUtil.getString(MyAccountBookActivity.this, "user_id")
                + "&token="
                + SharedUtil.getString(MyAccountBookActivity.this, "login_token")
                + "&teamid="
                + SharedUtil.getString(MyAccountBookActivity.this, "create_team_id")
                +"&rows=10&lastdateorder="
                +lastdateorder);

    }

    /**
     * 第一次加载
     */
    private void getListTwo(int myType) {

        // First ten rows with no cursor; type 2 also updates the headline totals from the first
        // record returned.
        new GetMyAccountBookList(myType).execute(ProtUtil.PATH
                + "v6/moneybook/list?userid="
                + SharedUtil.getString(MyAccountBookActivity.this, "user_id")
                + "&token="
                + SharedUtil.getString(MyAccountBookActivity.this, "login_token")
                + "&teamid="
                + SharedUtil.getString(MyAccountBookActivity.this, "create_team_id")
                +"&rows=10");

    }

    /**
     * 弹出对话框
     */
    public void setIsDeleteDialog(String noGroupStr, final MyAccountBookDetail myAccountBookDetail) {
        // The record is captured by the callback, so the confirm button deletes exactly the row
        // whose menu was opened.
        IsDeleteDialog noGroupDialog = new IsDeleteDialog(this, R.style.phone_dialog);
        noGroupDialog.IsDeleteDialog(noGroupStr, new CallBackInterface() {
            @Override
            public void callBackFunction(String string) {
                deleteButton(myAccountBookDetail);
            }
        });
        noGroupDialog.show();
    }

    private List<MyAccountBookDetail> removeDuplicate(List<MyAccountBookDetail> list) {

        Set<MyAccountBookDetail> set = new HashSet<MyAccountBookDetail>();
        List<MyAccountBookDetail> newList = new ArrayList<MyAccountBookDetail>();
        for (Iterator<MyAccountBookDetail> iter = list.iterator(); iter.hasNext(); ) {
            MyAccountBookDetail element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    /**
     * Only first-page responses (type 2) update the totals, and all three come from
     * `myList.get(0)`. On an empty result with no data yet, the placeholder record added in
     * `onPostExecute` gives zeros here.
     */
    private void setFirstData(List<MyAccountBookDetail> myList,int myType) {
        if (myType == 2){
            // Income gets a "+" prefix and expense a "-" prefix; each string's last two characters
            // are shrunk to half size, as in `init`.
            String oneIn = "+"+getStringTwo(myList.get(0).getInsum());
            SpannableStringBuilder ssb = new SpannableStringBuilder(oneIn);
            ssb.setSpan(new RelativeSizeSpan(0.5f), oneIn.length()-2, oneIn.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            txt_myaccount_shouru_value.setMovementMethod(LinkMovementMethod.getInstance());
            txt_myaccount_shouru_value.setText(ssb);

            String twoBalance = getStringTwo(myList.get(0).getBalance());
            SpannableStringBuilder ssb1 = new SpannableStringBuilder(twoBalance);
            ssb1.setSpan(new RelativeSizeSpan(0.5f), twoBalance.length()-2, twoBalance.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            txt_myaccount_yue_value.setMovementMethod(LinkMovementMethod.getInstance());
            txt_myaccount_yue_value.setText(ssb1);

            String threeOutsum = "-"+getStringTwo(myList.get(0).getOutsum());
            SpannableStringBuilder ssb2 = new SpannableStringBuilder(threeOutsum);
            ssb2.setSpan(new RelativeSizeSpan(0.5f), threeOutsum.length()-2, threeOutsum.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            txt_myaccount_zhichu_value.setMovementMethod(LinkMovementMethod.getInstance());
            txt_myaccount_zhichu_value.setText(ssb2);
        }

    }

    /**
     * Rebuilds the flat list and the header positions from `listMyAccountBook`, then re-registers
     * the refresh and load-more listeners on every call.
     */
    private void updateData(int myType){
        // One header per year key, so both arrays are sized by the number of years.
        String[] mHeaderNames = new String[listMyAccountBook.size()];
        Integer[] mHeaderPositions = new Integer[listMyAccountBook.size()];
        ArrayList<AccountBookHeaderAdapter.HeaderItem> sections = new ArrayList<AccountBookHeaderAdapter.HeaderItem>();
        myAccountBookDetailsMyList.clear();

        int tempPosition = 0;
        int size = 0;
        // Keys come out newest year first. A header position is the number of records before that
        // year: with 3 records in the first year and 2 in the next, headers sit at 0 and 3 over a
        // flat list of 5.
        for (Integer s : listMyAccountBook.keySet()) {
            mHeaderNames[size] = s.toString();
            List<MyAccountBookDetail> list = listMyAccountBook.get(s);
            mHeaderPositions[size] = tempPosition;
            myAccountBookDetailsMyList.addAll(list);
            tempPosition += list.size();
            size++;
        }

        // Header items pair each start position with its year text.
        for (int i = 0; i < mHeaderPositions.length; i++) {
            sections.add(new AccountBookHeaderAdapter.HeaderItem(mHeaderPositions[i], mHeaderNames[i]));
        }
        int sectionsSize = sections.size();

        // Types 1 and 2 take the same path; any other type leaves both adapters as they were.
        if (myType == 1){
            myAccountBookAdapter.setList(myAccountBookDetailsMyList);
            myAccountBookAdapter.notifyDataSetChanged();
            simpleSectionedGridAdapter.setItems(sections.toArray(new AccountBookHeaderAdapter.HeaderItem[sectionsSize]));
            simpleSectionedGridAdapter.notifyDataSetChanged();
        }else if (myType == 2){
            myAccountBookAdapter.setList(myAccountBookDetailsMyList);
            myAccountBookAdapter.notifyDataSetChanged();
            simpleSectionedGridAdapter.setItems(sections.toArray(new AccountBookHeaderAdapter.HeaderItem[sectionsSize]));
            simpleSectionedGridAdapter.notifyDataSetChanged();
        }

        // Pull-down waits 1500 ms and then runs a full first-page reload.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swiperefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setXiaoRefresh();
                    }
                }, 1500);
            }
        });

        // Load-more waits 2000 ms, records the current cursor in `dateorderList` once, and fetches
        // the page after it. The loading indicator is turned off right after the request starts,
        // not when it finishes.
        swiperefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // 加载操作
                swiperefresh.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The contains check keeps a cursor from being stored twice, so a rebuild
                        // does not fetch the same page twice.
                        if (!dateorderList.contains(dateorder)) {
                            dateorderList.add(dateorder);
                        }
                        getListOne(1,dateorder);
                        // 加载完后调用该方法
                        swiperefresh.setLoading(false);
                    }
                }, 2000);
            }
        });

    }

    /**
     * 按钮方法处理
     */
    @Override
    public void onClick(View v) {
        // Every screen opened here uses request 102, so returning from it triggers a first-page
        // refresh.
        switch (v.getId()) {
            case R.id.btn_myaccountbook_header_left:
                finish();
                break;
            // Income panel or value opens the details screen on tab 1, sliding in from the left.
            case R.id.rel_myaccountbook_shourureltive://收入
                Intent intent = new Intent(MyAccountBookActivity.this, MyAccountBookBudgetDetailsActivity.class);
                intent.putExtra("tabFlag", 1);
                startActivityForResult(intent,102);
                overridePendingTransition(R.anim.slide_left_in, R.anim.activity_stay);
                break;
            case R.id.txt_myaccount_shouru_value://收入
                Intent intent2 = new Intent(MyAccountBookActivity.this, MyAccountBookBudgetDetailsActivity.class);
                intent2.putExtra("tabFlag", 1);
                startActivityForResult(intent2,102);
                overridePendingTransition(R.anim.slide_left_in, R.anim.activity_stay);
                break;
            // Expense panel or value opens the same screen on tab 0, sliding in from the right.
            case R.id.rel_myaccountbook_zhichureltive://支出
                Intent intent1 = new Intent(MyAccountBookActivity.this, MyAccountBookBudgetDetailsActivity.class);
                intent1.putExtra("tabFlag", 0);
                startActivityForResult(intent1,102);
                overridePendingTransition(R.anim.slide_right_in, R.anim.activity_stay);
                break;
            case R.id.txt_myaccount_zhichu_value://支出
                Intent intent3 = new Intent(MyAccountBookActivity.this, MyAccountBookBudgetDetailsActivity.class);
                intent3.putExtra("tabFlag", 0);
                startActivityForResult(intent3,102);
                overridePendingTransition(R.anim.slide_right_in, R.anim.activity_stay);
                break;
            // Add button opens the budget entry screen.
            case R.id.fabbutton:
                Intent intent4 = new Intent(MyAccountBookActivity.this, MyAccountBookBudgetActivity.class);
                startActivityForResult(intent4,102);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code decides the action; the result code and data are ignored, so the
        // list reloads even when the child screen was cancelled.
        switch (requestCode) {
            // 102 refreshes the first page and keeps the rest of the map.
            case 102:
                setXiaoRefresh();
                break;
            // 103 follows an edit, so everything is cleared and each loaded page is fetched again.
            case 103:
                deleteOrAlterDate();
                break;
            default:
                break;
        }

    }

    /**
     * 设置跳转
     */
    public void setIntentDetails(int id) {
        // Opens the detail screen for one record, passing its id as the "id" extra.
        Intent intent = new Intent(MyAccountBookActivity.this, MyAccountBookDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * 刷新
     */
    private void setXiaoRefresh() {
        //加载数据方法写在这儿
        getListTwo(2);
        // Called right after the request is started, so the spinner stops before the new data
        // arrives.
        swiperefresh.setRefreshing(false);
    }

    /**
     * 删除
     */
    public void deleteButton(MyAccountBookDetail myAccountBookDetail) {

        // Delete request for one record: user id, login token and the record id.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ProtUtil.PATH + "v6/moneybook/delete?userid=")
                .append(SharedUtil.getString(MyAccountBookActivity.this, "user_id"))
                .append("&token=")
                .append(SharedUtil.getString(MyAccountBookActivity.this, "login_token"))
                .append("&id=")
                .append(myAccountBookDetail.getId());
        String result = stringBuffer.toString();

        // The task reloads every page itself when the server answers "ok".
        new deleteDetails(myAccountBookDetail).execute(result);
    }

    /**
     * 删除或修改则重新数据数据
     */
    private void deleteOrAlterDate(){
        // Clearing first lets records removed or changed on the server drop out, because merging
        // never replaces existing ids.
        listMyAccountBook.clear();
        // Requests go out right away; each response merges into the emptied map and refreshes the
        // list.
        setDateorderList();
    }

    /**
     * Replays `dateorderList` in insertion order: "0" becomes a type-2 first-page request that
     * also sets the totals, and every other cursor becomes a type-1 page request.
     */
    private void setDateorderList(){
        for (String lon : dateorderList) {
            if (lon.equals("0")) {
                getListTwo(2);
            } else {
                getListOne(1, lon);
            }
        }
    }

    /**
     * 通知
     */
    private void showNotification(String hihtString) {
        // Notice slides in from the top inside the view with id `mLyout`.
        NiftyNotificationView.build(MyAccountBookActivity.this,
                hihtString,
                Effects.slideOnTop, R.id.mLyout).show();
    }

    /**
     * 删除账本
     *
     */
    public class deleteDetails extends AsyncTask<String, Void, String> {

        /**
         * A separate dialog from the activity's field, shown for every delete and always dismissed
         * at the end of `onPostExecute`.
         */
        private LoadingDialog loadingDialog = new LoadingDialog(MyAccountBookActivity.this, R.style.MyDialog);

        private MyAccountBookDetail myAccountBookDetail;

        public deleteDetails(MyAccountBookDetail myAccountBookDetai) {
            myAccountBookDetail = myAccountBookDetai;
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; the raw response text goes back to `onPostExecute`.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            String hihtStr = "";

            // An empty response shows a server-error notice; a non-"ok" result shows the server's
            // "message".
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsobj;
                try {
                    jsobj = new JSONObject(result);
                    // A successful delete clears the map and re-fetches every page seen so far.
                    if (jsobj.getString("result").equals("ok")) {
                        deleteOrAlterDate();
                    } else {
                        //提示失败信息
                        hihtStr = jsobj.getString("message");
                        showNotification(hihtStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                hihtStr = "服务器异常！";
                showNotification(hihtStr);
            }

            // Reached on every path, including after a parse exception, so the dialog never stays
            // up.
            loadingDialog.dismiss();
        }
    }

    /**
     * 账本
     *
     */
    public class GetMyAccountBookList extends AsyncTask<String, Void, String> {

        /**
         * 2 means first page with totals, 1 means an appended page; `updateData` and
         * `setFirstData` branch on it.
         */
        private int myType = 0;

        public GetMyAccountBookList(int type) {
            myType = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Same fetch as the delete task: the URL in `params[0]` is requested in the
            // background.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            String hihtStr = "";

            // The response needs "result" equal to "ok" and a "moneybook" array; otherwise the
            // server "message" or a server-error notice is shown.
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsobj;
                try {
                    jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {

                        JSONArray ja_money = jsobj.getJSONArray("moneybook");
                        List<MyAccountBookDetail> myList = new ArrayList<MyAccountBookDetail>();

                        // A non-empty array is parsed and merged; an empty one means either paging
                        // reached the end or there is no data at all.
                        if (ja_money.length() > 0) {
                            for (int j = 0; j < ja_money.length(); j++) {
                                JSONObject jsBook = ja_money.getJSONObject(j);
                                MyAccountBookDetail myAccountBookDetail = new MyAccountBookDetail();
                                // Missing fields default through the `opt` calls: strings to "",
                                // ints to 0, doubles to NaN.
                                myAccountBookDetail.setDateorder(jsBook.optString("dateorder"));
                                myAccountBookDetail.setBalance(jsBook.optDouble("balance"));
                                myAccountBookDetail.setDesc(jsBook.optString("desc"));
                                myAccountBookDetail.setId(jsBook.optInt("id"));
                                myAccountBookDetail.setIn(jsBook.optDouble("in"));
                                myAccountBookDetail.setInsum(jsBook.optDouble("insum"));
                                myAccountBookDetail.setIntype(jsBook.optString("intype"));
                                myAccountBookDetail.setOut(jsBook.optDouble("out"));
                                myAccountBookDetail.setOutsum(jsBook.optDouble("outsum"));
                                myAccountBookDetail.setOuttype(jsBook.optString("outtype"));
                                myAccountBookDetail.setPaydate(jsBook.optString("paydate"));
                                myAccountBookDetail.setTeamid(jsBook.optInt("teamid"));
                                myAccountBookDetail.setTeamname(jsBook.optString("teamname"));
                                myAccountBookDetail.setType(jsBook.optInt("type"));
                                myAccountBookDetail.setDays(jsBook.optString("days"));

                                // "users" is optional; when it is absent the record's user list is
                                // left unset.
                                JSONArray userJsonArray = jsBook.optJSONArray("users");

                                if (userJsonArray != null) {
                                    List<MoneyUser> moneyUserList = new ArrayList<MoneyUser>();
                                    for (int k = 0; k < userJsonArray.length(); k++) {
                                        JSONObject userJsonObc = userJsonArray.getJSONObject(k);
                                        double in = userJsonObc.optDouble("in");
                                        String logo = userJsonObc.optString("logo");
                                        String name = userJsonObc.optString("name");
                                        int userid = userJsonObc.optInt("userid");
                                        MoneyUser moneyUser = new MoneyUser();
                                        moneyUser.setIn(in);
                                        moneyUser.setLogo(logo);
                                        moneyUser.setName(name);
                                        moneyUser.setUserid(userid);
                                        moneyUserList.add(moneyUser);
                                    }
                                    myAccountBookDetail.setMoneyUserList(moneyUserList);
                                }

                                myList.add(myAccountBookDetail);

                            }
                            // Page loads always advance the cursor. A first-page load moves it
                            // only while it is still "0", so a later refresh does not reset
                            // paging.
                            if (myType == 1 || dateorder.equals("0")) {
                                // The last record's `dateorder` becomes the `lastdateorder` for
                                // the next page request.
                                dateorder = myList.get(myList.size() - 1).getDateorder();
                            }
                            // 按年份分组，同一年内按 id 去重
                            for (MyAccountBookDetail myAccountBookDetail : myList) {
                                String myPayDate = myAccountBookDetail.getPaydate();
                                // The year is the first four characters of `paydate`; a shorter or
                                // non-numeric value throws, and the catch below skips `updateData`
                                // and `setFirstData` for this whole response.
                                String myYearString = myPayDate.substring(0, 4);
                                Integer myYear = Integer.parseInt(myYearString);
                                int myId = myAccountBookDetail.getId();
                                // Existing records for that year are merged with the new ones, so
                                // repeated pages add to a year's list instead of replacing it.
                                List<MyAccountBookDetail> myListaaa = listMyAccountBook.get(myYear);

                                if (myListaaa == null) {
                                    myListaaa = new ArrayList<MyAccountBookDetail>();
                                }

                                // Ids already stored for the year; an incoming record is added
                                // only if its id is new. With ids 5 and 7 stored, an incoming 7 is
                                // skipped and a 9 is appended.
                                List<Integer> lists = new ArrayList<Integer>();

                                for (MyAccountBookDetail mmmm : myListaaa) {
                                    lists.add(mmmm.getId());
                                }

                                listMyAccountBook.remove(myYear);

                                if (!lists.contains(myId)) {
                                    myListaaa.add(myAccountBookDetail);
                                }

                                MyAccountBookDetailList myAccountList = new MyAccountBookDetailList();
                                myAccountList.setYear(myYear);
                                myAccountList.setMyAccountBookDetailList(myListaaa);
                                // The year's list is stored back, so its records keep arrival
                                // order with new ids at the end.
                                listMyAccountBook.put(myYear, myListaaa);
                            }

                            // Runs once per response after all records are merged.
                            updateData(myType);

                        } else {
                            // With data already loaded, an empty page just reports that everything
                            // has been loaded.
                            if (listMyAccountBook.size() > 0) {
                                hihtStr = "已加载所有数据";
                                showNotification(hihtStr);
                            } else {
                                hihtStr = "暂无记录！";
                                showNotification(hihtStr);
                                // With nothing loaded, a zero-valued record is added only to
                                // `myList`, not to the map. That gives `setFirstData` a first
                                // element, so the totals show zeros while the list stays empty.
                                MyAccountBookDetail myAccountBookDetail = new MyAccountBookDetail();
                                myAccountBookDetail.setDateorder("0");
                                myAccountBookDetail.setBalance(0);
                                myAccountBookDetail.setDesc("");
                                myAccountBookDetail.setId(0);
                                myAccountBookDetail.setIn(0);
                                myAccountBookDetail.setInsum(0);
                                myAccountBookDetail.setIntype("");
                                myAccountBookDetail.setOut(0);
                                myAccountBookDetail.setOutsum(0);
                                myAccountBookDetail.setOuttype("");
                                myAccountBookDetail.setPaydate("");
                                myAccountBookDetail.setTeamid(0);
                                myAccountBookDetail.setTeamname("");
                                myAccountBookDetail.setType(0);
                                myAccountBookDetail.setDays("");
                                myList.add(myAccountBookDetail);

                                updateData(myType);
                            }
                        }

                        // Runs for both branches above; it does nothing unless this was a type-2
                        // request.
                        setFirstData(myList,myType);

                    } else {
                        //提示失败信息
                        hihtStr = jsobj.getString("message");
                        showNotification(hihtStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                hihtStr = "服务器异常！";
                showNotification(hihtStr);
            }

            // Only the first load shows the activity's dialog, so this check keeps later responses
            // from dismissing a dialog that is not showing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
