/*
 * Shows an income entry form on page 0 and a pay entry form on page 1 of a ViewPager, and lets the
 * header's right text submit whichever form is on screen. onCreate runs initViews and then
 * initPager: the first binds the tabs and header and registers clicks, the second builds both
 * fragments and the adapter. onPageSelected records currentPage. refreshCurrentFragment reads it
 * to pick the outer fragment, asks that fragment for its inner one, and calls the inner fragment's
 * submit method. Tab clicks move the pager, scrolling cross-fades the two tab labels, and the
 * caller gets result code 102 however the screen closes.
 */
package com.rennorex.footapp.team.accountbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.team.accountbook.fragment.IncomTeambonusFragment;
import com.rennorex.footapp.team.accountbook.fragment.IncomTeamotherFragment;
import com.rennorex.footapp.team.accountbook.fragment.IncomTeamsponsorshipFragment;
import com.rennorex.footapp.team.accountbook.fragment.IncomeTeamfeeFragment;
import com.rennorex.footapp.team.accountbook.fragment.MyAccountBookIncomeFragment;
import com.rennorex.footapp.team.accountbook.fragment.MyAccountBookPayFragment;
import com.rennorex.footapp.team.accountbook.fragment.PayFieldFragment;
import com.rennorex.footapp.team.accountbook.fragment.PayJerseyFragment;
import com.rennorex.footapp.team.accountbook.fragment.PayOtherFragment;
import com.rennorex.footapp.team.accountbook.fragment.PayRunnerFragment;
import com.rennorex.footapp.widget.notification.Effects;
import com.rennorex.footapp.widget.notification.Notice2;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MyAccountBookBudgetActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener{

    /**
     * Starts at 0, the pager's first page, and only onPageSelected changes it;
     * refreshCurrentFragment relies on it to know which outer fragment is showing.
     */
    private int currentPage;//当前tab所在pager
    private FrameLayout frameLayout1;
    private TextView tabText1;
    private FrameLayout frameLayout2;
    private TextView tabText2;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private MyAccountBookIncomeFragment incomeFragment;
    private MyAccountBookPayFragment payFragment;
    private TextView rightHeaderText;
    private TextView leftHeaderText;


    /**
     * The equals checks work because the adapter's getItem returns the same instances stored in
     * incomeFragment and payFragment. If neither matches, the click does nothing.
     */
    private void refreshCurrentFragment(){
        Fragment currentFragment = pagerAdapter.getItem(currentPage);
        if(currentFragment.equals(incomeFragment)){
            Fragment tempFragment = incomeFragment.getCurrentFragment();
            // Dispatch goes by the start of the inner fragment's toString() text, not by its type.
            // A class whose text stops beginning with the listed name is silently not submitted.
            // getCurrentFragment must not return null here, or toString() throws.
            if(tempFragment.toString().startsWith("IncomeTeamfeeFragment")){
                ((IncomeTeamfeeFragment)tempFragment).submitFee();
            }else if(tempFragment.toString().startsWith("IncomTeambonusFragment")){
                ((IncomTeambonusFragment)tempFragment).submit();
            }else if(tempFragment.toString().startsWith("IncomTeamsponsorshipFragment")){
                ((IncomTeamsponsorshipFragment)tempFragment).submitIncome();
            }else if(tempFragment.toString().startsWith("IncomTeamotherFragment")){
                ((IncomTeamotherFragment)tempFragment).submit();
            }
        }else if(currentFragment.equals(payFragment)){
            Fragment tempFragment = payFragment.getCurrentFragment();
            // These are separate ifs rather than else-if, but the four prefixes differ, so at most
            // one submit runs per click.
            if(tempFragment.toString().startsWith("PayFieldFragment")){
                ((PayFieldFragment)tempFragment).submitPay();
            }
            if(tempFragment.toString().startsWith("PayRunnerFragment")){
                ((PayRunnerFragment)tempFragment).submitPayment();
            }
            if(tempFragment.toString().startsWith("PayJerseyFragment")){
                ((PayJerseyFragment)tempFragment).submitPay();
            }
            if(tempFragment.toString().startsWith("PayOtherFragment")){
                ((PayOtherFragment)tempFragment).submitPay();
            }
        }

    }

    /**
     * Returns fragments straight from the list it was given, so page indexes follow the list order
     * built in initPager.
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_myaccountbookbudge;
    }

    public void showToast(String msg) {
        Notice2.make(this,msg,Effects.slideOnTop,R.id.mLyout).show();
    }

    /**
     * Must run before initPager, which uses the viewPager found here. Each of the four views
     * registered below has its own case in onNoDoubleClick.
     */
    public void initViews() {
        setTitleBarVisibility(8);  //隐藏标题
        tabText1 = (TextView) findViewById(R.id.tab_text_1);
        tabText2 = (TextView) findViewById(R.id.tab_text_2);
        frameLayout1 = (FrameLayout) findViewById(R.id.frame_layout1);
        frameLayout2 = (FrameLayout) findViewById(R.id.frame_layout2);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        rightHeaderText = (TextView) findViewById(R.id.txt_myaccountbookbudge_header_right);
        leftHeaderText = (TextView) findViewById(R.id.btn_myaccountbookbudge_header_left);

        frameLayout1.setOnClickListener(this);
        frameLayout2.setOnClickListener(this);
        rightHeaderText.setOnClickListener(this);
        leftHeaderText.setOnClickListener(this);
    }

    public void initPager() {

        // List order fixes the page indexes: 0 is income and 1 is pay, which the tab clicks and
        // onPageScrolled assume.
        fragments = new ArrayList<>();
        incomeFragment = new MyAccountBookIncomeFragment();
        payFragment = new MyAccountBookPayFragment();
        fragments.add(incomeFragment);
        fragments.add(payFragment);

        viewPager.setOnPageChangeListener(this);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initPager();
        // Result 102 is set at creation and again in onDestroy, so the caller receives 102 whether
        // the user leaves by the header button or another route.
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
        // The left header closes the screen, the two tab frames jump to pages 0 and 1, and the
        // right header text submits the visible form.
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
            case R.id.txt_myaccountbookbudge_header_right:
                refreshCurrentFragment();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both branches apply the same cross-fade while the pager is between page 0 and page 1
        // (position 0). For example, positionOffset 0.25 gives tabText1 alpha 0.75 and tabText2
        // alpha 0.25. When position is 1, no alpha is changed.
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
        // Only shows the new tab's label and never hides the other one; the alpha set while
        // scrolling is what dims it.
        currentPage = position;
        switch (position) {
            case 0:
                tabText1.setVisibility(View.VISIBLE);
                break;
            case 1:
                tabText2.setVisibility(View.VISIBLE);
                break;
        }
    }
}
