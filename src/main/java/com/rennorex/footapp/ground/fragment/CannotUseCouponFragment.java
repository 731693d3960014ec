/*
 * Lists the coupons that cannot be used for a booking in a pull-to-refresh list, with no selection
 * or click handling. Pulling down asks UseCouponActivity to reload for the schedule id from the
 * arguments. showCoupons then fills the list or shows the empty label.
 */
package com.rennorex.footapp.ground.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.ground.activity.UseCouponActivity;
import com.rennorex.footapp.ground.adapter.CouponListAdapter;
import com.rennorex.footapp.mine.bean.Coupon;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 不可用代金券
 */

public class CannotUseCouponFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2{
    public PullToRefreshListView listView;
    public TextView emptyView3;
    public CouponListAdapter adapter;
    public String scheduleId;

    @Override
    protected View createContentView() {
        // Uses its own layout but reuses the tv_not_coupon id for its empty label.
        View view = View.inflate(getContext(), R.layout.fragment_employ_coupon, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_employ);
        emptyView3 = (TextView) view.findViewById(R.id.tv_not_coupon);
        adapter = new CouponListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return view;
    }

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the arguments must be set before the fragment is created.
        scheduleId = getArguments().getString("scheduleid");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The cast requires UseCouponActivity as the host. The refresh indicator ends at once
        // rather than when the new data arrives.
        UseCouponActivity activity = (UseCouponActivity) getActivity();
        activity.loadCouponList(scheduleId);
        listView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * 展示获取到的不可用优惠券
     */
    public void showCoupons(List<Coupon> coupons) {
        // Null and empty lists both show the empty label. The adapter's previous items are
        // cleared.
        if (coupons == null || coupons.size() == 0) {
            emptyView3.setVisibility(View.VISIBLE);
            adapter.setCoupons(new ArrayList<Coupon>());

        } else {
            emptyView3.setVisibility(View.GONE);
            adapter.setCoupons(coupons);
        }
    }
}
