/*
 * Shows the user's unused coupons in a pull-to-refresh list whose header holds a redeem-code box.
 * Data reaches the list either from the hosting CouponActivity through showCoupons or from this
 * fragment's own refresh requests. If data arrives before createContentView has built the views,
 * it is parked in pendingData and shown once they exist. A successful redeem asks CouponActivity
 * to reload. Pulling down resets to the first 20 coupons; pulling up grows the page size by 20 and
 * fetches again from page 1, so each load replaces the whole list instead of appending to it.
 */
package com.rennorex.footapp.mine.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.mine.activity.CouponActivity;
import com.rennorex.footapp.mine.adapter.CouponHeaderAdapter;
import com.rennorex.footapp.mine.bean.MyCoupon;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.Collections;

/**
 * 未使用的代金券。列表头部是兑换码输入框，兑换成功后由 CouponActivity 重新加载列表和各选项卡的张数。
 */
public class UnusedCouponFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    public PullToRefreshListView couponListView;
    public CouponHeaderAdapter adapter;
    public TextView emptyText;
    public EditText conversionKeyEdit;
    /**
     * 列表建好之前收到的代金券，建好后显示
     */
    private MyCoupon.MyCouponData pendingData;

    /**
     * pageIndex is never advanced, so paging works only by growing pageSize; for example, after
     * two pull-ups the request asks for page 1 with size 60.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.fragment_unused_coupon, null);
        couponListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_unused);
        emptyText = (TextView) contentView.findViewById(R.id.tv_not_coupon);
        View headView = inflater.inflate(R.layout.layout_conversion_coupon, null);
        conversionKeyEdit = (EditText) headView.findViewById(R.id.et_conversion_key);
        // The fragment itself is registered as the redeem button's listener, and onViewClicked
        // tells the button apart by its id.
        headView.findViewById(R.id.bt_conversion).setOnClickListener(this);
        adapter = new CouponHeaderAdapter(getContext());
        adapter.setHeaderView(headView);
        couponListView.setAdapter(adapter);
        couponListView.setOnRefreshListener(this);
        // Data delivered earlier through showCoupons is applied now that emptyText and adapter
        // exist, then dropped so it is not applied a second time.
        if (pendingData != null) {
            showCoupons(pendingData);
            pendingData = null;
        }
        return contentView;
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_conversion) {
            // The code is trimmed, so input made only of spaces counts as empty and no request is
            // sent.
            String code = conversionKeyEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入兑换码");
                return;
            }
            HttpDataManager.getHttpManager().conversionCoupon(code, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object response) {
                    // After a successful redeem, the host activity reloads the coupons; the cast
                    // requires the host to be CouponActivity.
                    ToastUtils.showToast("兑换成功");
                    // The box is cleared only on success; on failure the typed code stays in place
                    // and only the error message is shown.
                    conversionKeyEdit.setText("");
                    ((CouponActivity) getActivity()).loadCoupons(0);
                }

                @Override
                public void onFailure(String errorMessage, long errorCode) {
                    ToastUtils.showToast(errorMessage);
                }
            });
        }
    }

    public void showCoupons(MyCoupon.MyCouponData data) {
        // emptyText stays null until createContentView runs, which marks the views as not yet
        // built; a later call overwrites any earlier pending data, so only the newest is shown.
        if (emptyText == null) {
            pendingData = data;
            return;
        }
        // A null or empty list shows the empty hint and gives the adapter an empty list rather
        // than null.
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
        pageIndex = 1;
        pageSize = 20;
        loadCoupons();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageSize += 20;
        loadCoupons();
    }

    private void loadCoupons() {
        // All three parameters are sent as strings; since pageIndex stays 1, the response holds
        // the first pageSize coupons.
        HttpDataManager.getHttpManager().getMyCouponList("0", pageIndex + "", pageSize + "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                showCoupons(JsonUtils.fromJson(response.toString(), MyCoupon.class).data);
                // onRefreshComplete is called in both callbacks, so the pull indicator is released
                // whether or not the request succeeds.
                couponListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                couponListView.onRefreshComplete();
            }
        });
    }
}
