/*
 * Shows the user's coupons on three tabs backed by a ViewPager of three fragments. Selecting a tab
 * switches the page without animation and requests that tab's coupons from HttpDataManager. The
 * response rewrites all three tab titles with their counts and goes to the fragment for the
 * requested position. initData makes the first request, with a loading indicator that is hidden on
 * success or failure.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.adapter.BaseFragmentPagerAdapter;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.mine.bean.MyCoupon;
import com.rennorex.footapp.mine.fragment.EmployCouponFragment;
import com.rennorex.footapp.mine.fragment.ExpiredCouponFragment;
import com.rennorex.footapp.mine.fragment.UnusedCouponFragment;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;

public class CouponActivity extends BaseTitleBarActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_coupon)
    ViewPager vpCoupon;//选项卡页面容器

    public String unusedTitle;//未使用
    public String employTitle;//已使用
    public String expiredTitle;//已过期
    public BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Not changed anywhere in this class, so every request sends page "1" together with the fixed
     * "100" argument.
     */
    private int page = 1;//默认从第一页开始

    /**
     * Pages are added in the same order as the tabs from initTabs, so tab and page positions
     * match; loadCoupons relies on this when it casts the page at a position.
     */
    private void initViewPager(Bundle bundle) {
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPage(UnusedCouponFragment.class, bundle);
        pagerAdapter.addPage(EmployCouponFragment.class, bundle);
        pagerAdapter.addPage(ExpiredCouponFragment.class, bundle);
        vpCoupon.setOffscreenPageLimit(3);//3个界面同时缓存，3是次缓冲
        vpCoupon.setAdapter(pagerAdapter);//viewPager装入适配器
        vpCoupon.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));//设置可以滑动换页，否则只能点击标题换页
        tabLayout.addOnTabSelectedListener(this);//监听tab选中事件
    }

    private void initTabs() {
        unusedTitle = getString(R.string.unused);
        employTitle = getString(R.string.employ);
        expiredTitle = getString(R.string.expired);
        tabLayout.addTab(tabLayout.newTab().setText(unusedTitle));
        tabLayout.addTab(tabLayout.newTab().setText(employTitle));
        tabLayout.addTab(tabLayout.newTab().setText(expiredTitle));
    }


    /**
     * Maps a tab position to the status sent in the request: 0 gives "0", 1 gives "2", 2 gives
     * "-1", and any other position falls back to "0".
     */
    private String getCouponStatus(int position) {
        String status;
        switch (position) {
            case 0://未使用
                status = "0";
                break;
            case 1://已使用
                status = "2";
                break;
            case 2://已过期
                status = "-1";
                break;
            default:
                status = "0";
                break;
        }
        return status;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    public void loadCoupons(int position) {
        String status = getCouponStatus(position);
        HttpDataManager.getHttpManager().getMyCouponList(status, page + "", 100 + "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                MyCoupon myCoupon = JsonUtils.fromJson(o.toString(), MyCoupon.class);
                MyCoupon.MyCouponData data = myCoupon.data;
                // All three titles are rewritten from the counts in each response, whichever
                // status was requested.
                tabLayout.getTabAt(0).setText(getString(R.string.unused) + "(" + data.beused_count + ")");
                tabLayout.getTabAt(1).setText(getString(R.string.employ) + "(" + data.used_count + ")");
                tabLayout.getTabAt(2).setText(getString(R.string.expired) + "(" + data.void_count + ")");
                // The position captured when the request was made picks the fragment, so a late
                // response still goes to the tab it was requested for, not the one now showing.
                switch (position) {
                    case 0://未使用
                        ((UnusedCouponFragment) pagerAdapter.getItem(position)).showCoupons(data);
                        break;
                    case 1://已使用
                        ((EmployCouponFragment) pagerAdapter.getItem(position)).showCoupons(data);
                        break;
                    case 2://已过期
                        ((ExpiredCouponFragment) pagerAdapter.getItem(position)).showCoupons(data);
                        break;
                }
                hideLoading();
            }

            @Override
            public void onFailure(String s, long code) {
                // On failure the indicator is hidden and the tab titles and lists stay as they
                // were.
                hideLoading();
            }
        });
    }

    @Override
    /**
     * 当tab被选中时回调
     */
    public void onTabSelected(TabLayout.Tab tab) {
        // Every change of tab, including going back to an earlier one, sends a fresh request;
        // tapping the current tab again does not, since onTabReselected is empty.
        int index = tab.getPosition();
        vpCoupon.setCurrentItem(index, false);//false代表没有动画效果
        loadCoupons(index);
    }

    public void setupScreen() {
        setCenterTitle(R.string.coupon);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CouponActivity.this.finish();

            }
        });

    }

    @Override
    /**
     * 当tab与之前选中的tab处于未选中状态时回调
     */
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    /**
     * 当tab处于选中状态，再次被点击时回调
     */
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void initData() {
        // initTabs runs before initViewPager registers the tab listener, so the first tab is
        // already selected when listening starts; its data is requested explicitly below.
        initTabs();
        initViewPager(new Bundle());
        showLoading();
        //默认请求未使用的列表数据
        loadCoupons(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupScreen();
        initData();
    }

    @Override
    public void onNoDoubleClick(View view) {

    }
}
