/*
 * Shows one server-side set of the user's coupons in a pull-to-refresh list, with a text shown in
 * place of an empty list. createContentView attaches a CouponListAdapter and registers the
 * fragment as the list's refresh listener. Both pull directions then call loadCoupons, which
 * parses the JSON reply and either fills the adapter or shows the empty text. showCoupons applies
 * the same rule to data handed in by a caller.
 */
package com.rennorex.footapp.mine.fragment;

import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.mine.adapter.CouponListAdapter;
import com.rennorex.footapp.mine.bean.MyCoupon;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.Collections;

public class EmployCouponFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    public PullToRefreshListView couponListView;
    public CouponListAdapter adapter;
    public TextView emptyText;

    /**
     * No method advances this past 1. Paging is done by growing pageSize, so every request asks
     * for the first pageSize coupons of page 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    public void onViewClicked(View view) {

    }


    @Override
    protected View createContentView() {
        View contentView = View.inflate(getContext(), R.layout.fragment_employ_coupon, null);
        couponListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_employ);
        emptyText = (TextView) contentView.findViewById(R.id.tv_not_coupon);
        adapter = new CouponListAdapter(getContext());
        couponListView.setAdapter(adapter);
        couponListView.setOnRefreshListener(this);
        return contentView;
    }

    public void showCoupons(MyCoupon.MyCouponData data) {
        // A null or empty list shows the empty text and empties the adapter.
        if (data.list == null || data.list.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            adapter.setCoupons(Collections.emptyList());
        } else {
            emptyText.setVisibility(View.GONE);
            adapter.setCoupons(data.list);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting pageSize as well drops rows added by earlier pull-ups, so a pull-down reloads
        // only the first 20 coupons.
        pageIndex = 1;
        pageSize = 20;
        loadCoupons();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Each pull-up widens the window. After two pull-ups the request asks for 60 items from
        // page 1, so earlier rows are fetched again together with the new ones.
        pageSize += 20;
        loadCoupons();
    }

    private void loadCoupons() {
        //分页加载优惠券列表
        HttpDataManager.getHttpManager().getMyCouponList("2", pageIndex + "", pageSize + "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                MyCoupon.MyCouponData data = JsonUtils.fromJson(response.toString(), MyCoupon.class).data;
                if (data.list == null || data.list.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    adapter.setCoupons(Collections.emptyList());
                } else {
                    emptyText.setVisibility(View.GONE);
                    adapter.setCoupons(data.list);
                }
                // f() is called in both callbacks, so it runs whether the request succeeds or
                // fails.
                couponListView.f();
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                couponListView.f();
            }
        });
    }

}
