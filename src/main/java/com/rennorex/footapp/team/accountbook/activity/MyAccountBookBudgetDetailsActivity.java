/*
 * Shows a team account book's totals by category: income on page 0 of a ViewPager and expenses on
 * page 1. initPager reads the starting tab from the intent, converts it to a page index and
 * fetches counts for that page; from then on, each onPageSelected fetches again for the new page.
 * loadTypeCount builds an IncomePayDetails from the JSON reply and passes it to bindDetails only
 * if the requested page is still current. bindDetails rewrites one shared set of four labels, four
 * values and a total according to currentPage, so both pages use the same widgets. The caller gets
 * result code 102 on close.
 */
package com.rennorex.footapp.team.accountbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.bean.IncomePayDetails;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpClient;
import com.rennorex.footapp.team.accountbook.fragment.MyAccountBookIncomeDetailsFragment;
import com.rennorex.footapp.team.accountbook.fragment.MyAccountBookPayDetailsFragment;
import com.rennorex.footapp.util.common.MoneyFormatter;
import com.rennorex.footapp.widget.notification.Effects;
import com.rennorex.footapp.widget.notification.Notice2;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyAccountBookBudgetDetailsActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Written only by onPageSelected. bindDetails reads it to choose its layout, and the reply
     * check in loadTypeCount reads it to drop stale replies.
     */
    private int currentPage;//当前tab所在pager
    private FrameLayout frameLayout1;
    private TextView tabText1;
    private FrameLayout frameLayout2;
    private TextView tabText2;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private MyAccountBookIncomeDetailsFragment incomeFragment;
    private MyAccountBookPayDetailsFragment payFragment;
    private TextView headerLeftButton;
    /**
     * Holds the current page's total, with + on the income page and - on the expense page.
     */
    private TextView totalIncomeText;
    /**
     * These four labels and value1 to value4 carry the expense rows as well as the income rows;
     * bindDetails rewrites all of them for the current page.
     */
    private TextView label1;
    private TextView label2;
    private TextView label3;
    private TextView label4;
    private TextView value1;
    private TextView value2;
    private TextView value3;
    private TextView value4;

    /**
     * Serves the fragments straight from the given list, so page 0 is the income details fragment
     * and page 1 is the pay details fragment.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Holds the intent's start flag until initPager turns it into a page index. loadTypeCount has
     * a parameter with the same name that hides this field, so its callback compares the argument,
     * not this field.
     */
    private int tabFlag = 0;// 01切换tab跳转

    /**
     * Maps a page index to the request's type: page 0 asks for type 1, and page 1 or any other
     * value asks for type 0. The answer arrives later in the callback, not as a return value.
     */
    private void loadTypeCount(int tabFlag){
        int type;
        if(tabFlag == 0){
            type = 1;
        }else{
            type = 0;
        }
        // Team id and token are read from TeamController at call time, and the team id fills both
        // the userid and the teamid parameters.
        HttpClient.get(ApiUrls.baseUrl + "v6/moneybook/typecount?userid="
                + ControllerFactory.getController(TeamController.class).getTeamId() + "&token="
                + ControllerFactory.getController(TeamController.class).getToken() + "&teamid="
                + ControllerFactory.getController(TeamController.class).getTeamId() + "&type="+type,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String data) {
                        // An empty reply shows a fixed server-error toast and leaves the views
                        // untouched.
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String result = jsonObject.getString("result");
                                // Any result other than ok shows the server's message instead. A
                                // missing result or message key throws, and the catch below only
                                // logs it.
                                if (result.equals("ok")) {
                                    //收入
                                    double teamfee = jsonObject.optDouble("teamfee");//队费总额
                                    double bonus = jsonObject.optDouble("bonus");
                                    double sponsorfee = jsonObject.optDouble("sponsorfee");
                                    double inothers = jsonObject.optDouble("inothers");
                                    double intotal = jsonObject.optDouble("intotal");//收入合计
                                    //支出
                                    double stadiumfee = jsonObject.optDouble("stadiumfee");
                                    double clothingfee = jsonObject.optDouble("clothingfee");
                                    double entryfee = jsonObject.optDouble("entryfee");
                                    double outothers = jsonObject.optDouble("outothers");
                                    double outtotal = jsonObject.optDouble("outtotal");
                                    double total = jsonObject.optDouble("total");

                                    // Both the income half and the expense half are filled from
                                    // one reply; bindDetails later shows only the half that
                                    // matches currentPage.
                                    IncomePayDetails details = new IncomePayDetails();
                                    details.setTeamfee(teamfee);
                                    details.setBonus(bonus);
                                    details.setSponsorfee(sponsorfee);
                                    details.setInothers(inothers);
                                    details.setIntotal(intotal);
                                    details.setStadiumfee(stadiumfee);
                                    details.setClothingfee(clothingfee);
                                    details.setEntryfee(entryfee);
                                    details.setOutothers(outothers);
                                    details.setOuttotal(outtotal);
                                    details.setTotal(total);
                                    // bindDetails picks its layout from currentPage, so a reply
                                    // for a page no longer shown is not bound.
                                    if (tabFlag == currentPage) {
                                        bindDetails(details);
                                    }
                                } else {
                                    String message = jsonObject.getString("message");
                                    showToast(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("服务器异常！");
                        }
                    }
                });
    }

    /**
     * Page 0 shows team fee, bonus, sponsorship and other income with a + total. Page 1 shows
     * stadium, entry, clothing and other expenses with a - total. Any other page value leaves the
     * views as they were. Each amount is formatted by MoneyFormatter, and its last two characters
     * are drawn at half size.
     */
    private void bindDetails(IncomePayDetails details){
        switch (currentPage){
            case 0:
                //收入
                label1.setText("队费");
                label2.setText("奖金");
                label3.setText("赞助");
                label4.setText("其他");

                String str1 = MoneyFormatter.format(details.getTeamfee());
                SpannableStringBuilder builder1 = new SpannableStringBuilder(str1);
                // The span runs from length-2 to length, so the formatted text must be at least
                // two characters long or setSpan throws an IndexOutOfBoundsException. For example,
                // a 6-character string gets indices 4 to 6 shrunk.
                builder1.setSpan(new RelativeSizeSpan(0.5f), str1.length()-2, str1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                value1.setMovementMethod(LinkMovementMethod.getInstance());
                value1.setText(builder1);

                String str2 = MoneyFormatter.format(details.getBonus());
                SpannableStringBuilder builder2 = new SpannableStringBuilder(str2);
                builder2.setSpan(new RelativeSizeSpan(0.5f), str2.length()-2, str2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                value2.setMovementMethod(LinkMovementMethod.getInstance());
                value2.setText(builder2);

                String str3 = MoneyFormatter.format(details.getSponsorfee());
                SpannableStringBuilder builder3 = new SpannableStringBuilder(str3);
                builder3.setSpan(new RelativeSizeSpan(0.5f), str3.length()-2, str3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                value3.setMovementMethod(LinkMovementMethod.getInstance());
                value3.setText(builder3);

                String str4 = MoneyFormatter.format(details.getInothers());
                SpannableStringBuilder builder4 = new SpannableStringBuilder(str4);
                builder4.setSpan(new RelativeSizeSpan(0.5f), str4.length()-2, str4.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                value4.setMovementMethod(LinkMovementMethod.getInstance());
                value4.setText(builder4);

                //Total
                String str5 = "+"+MoneyFormatter.format(details.getIntotal());
                SpannableStringBuilder builder5 = new SpannableStringBuilder(str5);
                builder5.setSpan(new RelativeSizeSpan(0.5f), str5.length()-2, str5.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                totalIncomeText.setMovementMethod(LinkMovementMethod.getInstance());
                totalIncomeText.setText(builder5);

                break;
            case 1:
                //支出
                label1.setText("场地");
                label2.setText("参赛");
                label3.setText("队服");
                label4.setText("其他");

                String strs1 = MoneyFormatter.format(details.getStadiumfee());
                SpannableStringBuilder builders1 = new SpannableStringBuilder(strs1);
                builders1.setSpan(new RelativeSizeSpan(0.5f), strs1.length()-2, strs1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                value1.setMovementMethod(LinkMovementMethod.getInstance());
                value1.setText(builders1);

                // value2 gets the entry fee and value3 the clothing fee, which matches the label
                // order set just above rather than the order the fields were read from the JSON.
                String strs2 = MoneyFormatter.format(details.getEntryfee());
                SpannableStringBuilder builders2 = new SpannableStringBuilder(strs2);
                builders2.setSpan(new RelativeSizeSpan(0.5f), strs2.length()-2, strs2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                value2.setMovementMethod(LinkMovementMethod.getInstance());
                value2.setText(builders2);

                String strs3 = MoneyFormatter.format(details.getClothingfee());
                SpannableStringBuilder builders3 = new SpannableStringBuilder(strs3);
                builders3.setSpan(new RelativeSizeSpan(0.5f), strs3.length()-2, strs3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                value3.setMovementMethod(LinkMovementMethod.getInstance());
                value3.setText(builders3);

                String strs4 = MoneyFormatter.format(details.getOutothers());
                SpannableStringBuilder builders4 = new SpannableStringBuilder(strs4);
                builders4.setSpan(new RelativeSizeSpan(0.5f), strs4.length()-2, strs4.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                value4.setMovementMethod(LinkMovementMethod.getInstance());
                value4.setText(builders4);

                //Total
                String strs5 = "-"+MoneyFormatter.format(details.getOuttotal());
                SpannableStringBuilder builders5 = new SpannableStringBuilder(strs5);
                builders5.setSpan(new RelativeSizeSpan(0.5f), strs5.length()-2, strs5.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                totalIncomeText.setMovementMethod(LinkMovementMethod.getInstance());
                totalIncomeText.setText(builders5);

                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myaccountbookbudgedetails;
    }

    public void showToast(String msg) {
        Notice2.make(this,msg,Effects.slideOnTop,R.id.mLyout).show();
    }

    public void initViews() {
        setTitleBarVisibility(8);  //隐藏标题
        tabText1 = (TextView) findViewById(R.id.tab_text_1);
        tabText2 = (TextView) findViewById(R.id.tab_text_2);
        frameLayout1 = (FrameLayout) findViewById(R.id.frame_layout1);
        frameLayout2 = (FrameLayout) findViewById(R.id.frame_layout2);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        headerLeftButton = (TextView) findViewById(R.id.btn_myaccountbookbudge_header_left);
        totalIncomeText = (TextView) findViewById(R.id.txt_shouruzongjine);
        label1 = (TextView) findViewById(R.id.txt_duifei);
        label2 = (TextView) findViewById(R.id.txt_jiangjin);
        label3 = (TextView) findViewById(R.id.txt_zanzhu);
        label4 = (TextView) findViewById(R.id.txt_other);
        value1 = (TextView) findViewById(R.id.txt_duifei_value);
        value2 = (TextView) findViewById(R.id.txt_jiangjin_value);
        value3 = (TextView) findViewById(R.id.txt_zanzhu_value);
        value4 = (TextView) findViewById(R.id.txt_other_value);

        frameLayout1.setOnClickListener(this);
        frameLayout2.setOnClickListener(this);
        headerLeftButton.setOnClickListener(this);
    }

    /**
     * The starting tab comes from the intent's tabFlag extra, which defaults to 0: 0 opens on page
     * 1 with tabText1 hidden, and 1 opens on page 0. Must run after initViews, since it uses the
     * pager and tab views found there.
     */
    public void initPager() {

        tabFlag = this.getIntent().getIntExtra("tabFlag", 0);
        fragments = new ArrayList<>();
        incomeFragment = new MyAccountBookIncomeDetailsFragment();
        payFragment = new MyAccountBookPayDetailsFragment();
        fragments.add(incomeFragment);
        fragments.add(payFragment);

        viewPager.setOnPageChangeListener(this);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        switch (tabFlag) {
            case 0:
                tabText1.setVisibility(View.GONE); //首次进入隐藏
                viewPager.setCurrentItem(1);
                break;
            case 1:
                tabText1.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                break;
        }
        // Flips the flag into the index of the page just chosen, so the first load asks for the
        // page on screen. For example, intent 0 opens page 1, the flag becomes 1, and
        // loadTypeCount(1) requests type 0. Any value other than 0 or 1 matches no case above,
        // leaves the pager on page 0, and becomes 0 here.
        if(tabFlag == 0){
            tabFlag = 1;
        }else{
            tabFlag = 0;
        }
        loadTypeCount(tabFlag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added to the window, which is
        // why this call comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        initViews();
        initPager();
        // Result 102 is set here and again in onDestroy, so the caller gets it however the screen
        // closes.
        setResult(102, new Intent());
    }

    @Override
    protected void onDestroy() {
        Intent intent = new Intent();
        setResult(102, intent);
        finish();
        super.onDestroy();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The left header closes the screen, and the two tab frames jump to pages 0 and 1; this
        // screen has no submit action.
        switch (v.getId()) {
            case R.id.btn_myaccountbookbudge_header_left:
                finish();
                break;
            case R.id.frame_layout1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.frame_layout2:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Both branches cross-fade the labels while the pager is between pages 0 and 1. For
        // example, positionOffset 0.6 gives tabText1 alpha 0.4 and tabText2 alpha 0.6.
        if (currentPage == 0 && position == 0) {
            //手指滑动
            ViewHelper.setAlpha(tabText1, 1.0f - positionOffset);//1->0
            ViewHelper.setAlpha(tabText2, positionOffset);//0->1
        } else if (currentPage == 1 && position == 0) {
            ViewHelper.setAlpha(tabText1, 1.0f - positionOffset);
            ViewHelper.setAlpha(tabText2, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // currentPage is updated before the request is sent, so the reply's check compares against
        // the new page. Each page change, whether by swipe or tab click, sends a fresh request,
        // and a reply meant for an earlier page is dropped when it arrives.
        currentPage = position;
        switch (position) {
            case 0:
                tabText1.setVisibility(View.VISIBLE);
                break;
            case 1:
                tabText2.setVisibility(View.VISIBLE);
                break;
        }
        loadTypeCount(currentPage);
    }
}
