/*
 * Lists a second coupon set, requested with "-1", in a pull-to-refresh list backed by a
 * CouponAdapter, with a fallback text when nothing comes back. The fragment is its own refresh
 * listener: a pull-down resets paging, a pull-up widens it, and both reload through loadCoupons.
 * loadCoupons parses the JSON reply and decides between the adapter and the empty text, the same
 * way showCoupons does for data passed in from outside.
 */
package com.rennorex.footapp.mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.mine.adapter.CouponAdapter;
import com.rennorex.footapp.mine.bean.MyCoupon;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.Collections;

public class ExpiredCouponFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    public PullToRefreshListView couponListView;
    public CouponAdapter adapter;
    public TextView emptyText;

    /**
     * Only ever set to 1. A larger result is obtained by raising pageSize instead, so each request
     * starts from page 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    public void onViewClicked(View view) {

    }


    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_expired_coupon, null);
        couponListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_expired);
        emptyText = (TextView) contentView.findViewById(R.id.tv_not_coupon);
        adapter = new CouponAdapter(getContext());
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
        // A pull-down goes back to the initial 20-item window, discarding whatever pull-ups had
        // added.
        pageIndex = 1;
        pageSize = 20;
        loadCoupons();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The window grows by 20 per pull-up, e.g. 20, 40, 60. The whole range from page 1 is
        // requested again each time.
        pageSize += 20;
        loadCoupons();
    }

    private void loadCoupons() {
        //分页加载优惠券列表
        HttpDataManager.getHttpManager().getMyCouponList("-1", pageIndex + "", pageSize + "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                // The reply is converted to a string and parsed as MyCoupon. Its list then goes
                // through the same null-or-empty check as showCoupons.
                MyCoupon.MyCouponData data = JsonUtils.fromJson(response.toString(), MyCoupon.class).data;
                if (data.list == null || data.list.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    adapter.setCoupons(Collections.emptyList());
                } else {
                    emptyText.setVisibility(View.GONE);
                    adapter.setCoupons(data.list);
                }
                // f() is invoked from both outcomes of the request, success and failure alike.
                couponListView.f();
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                couponListView.f();
            }
        });
    }


}
