/*
 * Shows the coupons that can be used for one booking in a pull-to-refresh list, lets the user pick
 * one or redeem a code, and sends the choice back through the event bus. onCreate reads the
 * schedule id and any earlier choice from the arguments. The adapter's select callback then keeps
 * selectedCdkey and selectedAmount current, and the confirm button posts them as a
 * TitledCountEvent before closing the host activity. Pull-down and successful redemption both ask
 * UseCouponActivity to reload the list, while showCoupons fills the list and marks the chosen
 * coupon each time it is called.
 */
package com.rennorex.footapp.ground.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.TitledCountEvent;
import com.rennorex.footapp.ground.activity.UseCouponActivity;
import com.rennorex.footapp.ground.adapter.CouponAdapter;
import com.rennorex.footapp.mine.bean.Coupon;
import com.rennorex.footapp.mine.bean.PlaceholderBean;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用代金券
 */

public class CanUseCouponFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView listView;
    public TextView notCouponView;
    public TextView confirmButton;
    public CouponAdapter couponAdapter;
    public EditText conversionKeyEdit;
    public TextView conversionButton;
    /**
     * Schedule id passed to UseCouponActivity.loadCouponList on every reload from this fragment.
     */
    public String scheduleId;
    /**
     * Current choice, seeded from the "selectCdkey" and "selectAmount" arguments and overwritten
     * by the adapter's select callback.
     */
    public String selectedCdkey;
    public int selectedAmount;
    public double allPrice;

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.fragment_can_use_coupon, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_can_use);
        notCouponView = (TextView) view.findViewById(R.id.tv_not_coupon);
        confirmButton = (TextView) view.findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);
        couponAdapter = new CouponAdapter(getContext());
        // The redemption row is inflated from its own layout and handed to the adapter as its
        // header, yet its button still routes clicks to this fragment's onViewClicked.
        View headView = inflater.inflate(R.layout.layout_conversion_coupon, null);
        conversionKeyEdit = (EditText) headView.findViewById(R.id.et_conversion_key);
        conversionButton = (TextView) headView.findViewById(R.id.bt_conversion);
        conversionButton.setOnClickListener(this);
        couponAdapter.setHeaderView(headView);
        couponAdapter.setSelectListener(new CouponAdapter.CouponSelectListener() {
            @Override
            public void onSelect(String cdkey, int amount) {
                selectedCdkey = cdkey;
                selectedAmount = amount;
            }
        });
        listView.setAdapter(couponAdapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return view;
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // Posts whatever choice is current, including the one from the arguments if the
                // user never tapped a coupon, then closes the host activity.
                BusHelper.instance.post(new TitledCountEvent(selectedCdkey, selectedAmount));
                getActivity().finish();
                break;
            case R.id.bt_conversion:
                // Whitespace is trimmed first, so a code made only of spaces gets the prompt toast
                // instead of a request.
                String code = conversionKeyEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    requestConversion(code);
                } else {
                    ToastUtils.showToast("请输入兑换码");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleId = getArguments().getString("scheduleid");
        selectedCdkey = getArguments().getString("selectCdkey");
        selectedAmount = getArguments().getInt("selectAmount");
        allPrice = getArguments().getDouble("allPrice");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloading goes through the host, so this cast requires the fragment to sit in
        // UseCouponActivity. The refresh indicator is ended at once rather than when the data
        // arrives.
        UseCouponActivity activity = (UseCouponActivity) getActivity();
        activity.loadCouponList(scheduleId);
        listView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * 展示获取到的可用优惠券
     */
    public void showCoupons(List<Coupon> coupons) {
        // Null and empty lists both show the empty label and clear the coupons the adapter held
        // before.
        if (coupons == null || coupons.size() == 0) {
            notCouponView.setVisibility(View.VISIBLE);
            couponAdapter.setCoupons(new ArrayList<Coupon>());

        } else {
            notCouponView.setVisibility(View.GONE);
            // Only the coupon whose cdkey matches the current choice is marked: with selectedCdkey
            // "A1" and coupons A1 and B2, A1 gets isSelect = 1 and B2 keeps the isSelect it
            // arrived with.
            for (Coupon coupon : coupons) {
                if (coupon.cdkey.equals(selectedCdkey)) {
                    coupon.isSelect = 1;
                }
            }
            couponAdapter.setCoupons(coupons);
        }
    }

    /**
     * 兑换代金券
     */
    private void requestConversion(String convertKey) {
        // On success the coupon list is reloaded so the redeemed coupon can show up, and the input
        // is cleared. On failure the server's message is shown and the typed code stays in place.
        HttpDataManager.getHttpManager().conversionCoupon(convertKey, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                //兑换代金券
                PlaceholderBean pb = JsonUtils.fromJson(object.toString(), PlaceholderBean.class);
                UseCouponActivity couponActivity = (UseCouponActivity) getActivity();
                couponActivity.loadCouponList(scheduleId);
                ToastUtils.showToast("兑换成功");
                conversionKeyEdit.setText("");
            }

            @Override
            public void onFailure(String message, long status) {
                ToastUtils.showToast(message);
            }
        });
    }
}
