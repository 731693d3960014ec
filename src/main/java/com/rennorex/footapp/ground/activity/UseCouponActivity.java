/*
 * Shows an order's coupons on two tabs backed by a two-page ViewPager: usable and unusable.
 * onCreate binds views, then initView builds the title bar and tabs, then initData reads the
 * intent extras, builds the pager with one shared argument bundle and posts the coupon request. A
 * tab listener and a page-change listener keep tabs and pages in step both ways. When the request
 * succeeds, the counts go into the tab titles and each list goes to its fragment.
 */
package com.rennorex.footapp.ground.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.adapter.BaseFragmentPagerAdapter;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.ground.bean.OrderCanUseCoupon;
import com.rennorex.footapp.ground.fragment.CanUseCouponFragment;
import com.rennorex.footapp.ground.fragment.CannotUseCouponFragment;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UseCouponActivity extends BaseTitleBarActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_coupon)
    ViewPager vpCoupon;

    /**
     * The plain titles are kept so the counts can be appended to them later.
     */
    public String cannotUseTitle;
    public String canUseTitle;

    public String scheduleId;
    public String selectCdkey;
    /**
     * Added to allPrice to form the amount that is sent when coupons are requested.
     */
    public int selectAmount;
    public double allPrice;
    public BaseFragmentPagerAdapter adapter;

    /**
     * Page 0 is the usable-coupon page and page 1 the unusable one, matching the tab order from
     * initTabs and the getTabAt and getItem indexes in loadCouponList. Both fragments get the same
     * bundle.
     */
    private void setupViewPager(Bundle bundle) {
        adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addPage(CanUseCouponFragment.class, bundle);
        adapter.addPage(CannotUseCouponFragment.class, bundle);
        vpCoupon.setAdapter(adapter);
        // Swiping the pager selects the matching tab, and the tab listener below moves the pager
        // when a tab is tapped.
        vpCoupon.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Must run before loadCouponList, because the success callback looks tabs up by index 0 and 1.
     */
    private void initTabs() {
        canUseTitle = getString(R.string.can_use_coupon);
        cannotUseTitle = getString(R.string.cannot_use_coupon);
        tabLayout.addTab(tabLayout.newTab().setText(canUseTitle));
        tabLayout.addTab(tabLayout.newTab().setText(cannotUseTitle));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void onTabSelected(TabLayout.Tab e) {
        // The tab position is used directly as the page index, which holds because both have the
        // same order.
        vpCoupon.setCurrentItem(e.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab e) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab e) {

    }

    public void loadCouponList(String scheduleId) {
        showLoading();
        // US symbols keep a dot as the decimal separator on any device locale. allPrice 58.5 with
        // selectAmount 10 is sent as "68.50".
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String amount = df.format(allPrice + selectAmount);
        HttpDataManager.getHttpManager().getOrderCouponList(scheduleId, amount, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The response is turned back into text and parsed as OrderCanUseCoupon; only its
                // data part is used.
                OrderCanUseCoupon.OrderCanUseCouponData couponData = JsonUtils.fromJson(data.toString(), OrderCanUseCoupon.class).data;
                // The title becomes the plain title followed by the count in parentheses, such as
                // "(3)".
                tabLayout.getTabAt(0).setText(canUseTitle + "(" + couponData.beused_count + ")");
                tabLayout.getTabAt(1).setText(cannotUseTitle + "(" + couponData.disabled_count + ")");
                ((CanUseCouponFragment) adapter.getItem(0)).showCoupons(couponData.beused_list);
                ((CannotUseCouponFragment) adapter.getItem(1)).showCoupons(couponData.disabled_list);
                // The loading view is hidden only after both tabs and both pages are filled.
                hideLoading();
            }

            @Override
            public void onFailure(String errString, long errCode) {
                // On failure the tabs keep their plain titles and the server's message is shown as
                // a toast.
                hideLoading();
                Toast.makeText(UseCouponActivity.this, errString, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initData() {
        // Missing extras give null strings, 0 for selectAmount and 0.00 for allPrice.
        scheduleId = getIntent().getStringExtra("scheduleid");
        selectCdkey = getIntent().getStringExtra("selectCdkey");
        selectAmount = getIntent().getIntExtra("selectAmount", 0);
        allPrice = getIntent().getDoubleExtra("allPrice", 0.00);
        Bundle bundle = new Bundle();
        bundle.putString("scheduleid", scheduleId);
        bundle.putString("selectCdkey", selectCdkey);
        bundle.putInt("selectAmount", selectAmount);
        bundle.putDouble("allPrice", allPrice);
        setupViewPager(bundle);
        // Loaded once the pager has laid out its pages, so both fragments have their views when the list arrives.
        vpCoupon.post(() -> loadCouponList(scheduleId));
    }


    public void initView() {
        setCenterTitle(R.string.use_coupon);
        setLeftImageVisibility(View.VISIBLE);
        // The back arrow on the title bar closes the screen.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        initTabs();
    }

    /**
     * Empty, so the activity does nothing when this callback is invoked on it.
     */
    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initView, which uses the tab layout.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the bus does not hold the activity
        // after it is destroyed.
        BusHelper.INSTANCE.register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.INSTANCE.unregister(this);
    }
}
