/*
 * Shows the order confirmation page for booked ground schedules and submits the order. onCreate
 * binds the views, registers on the event bus and reads the confirm data, and initOrder sums the
 * schedule prices into payTotal and wires the adapter callbacks. After the list has laid out, it
 * shows the total, asks for a discount and loads coupons and services. Service changes and coupon
 * choices (received as TitledCountEvent) adjust the shared payTotal. Booking first checks the
 * schedules with confirmOrder, then doBook builds the product list and submitOrder sends it,
 * opening the cashier on success.
 */
package com.rennorex.footapp.ground.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.StopEvent;
import com.rennorex.footapp.event.TitledCountEvent;
import com.rennorex.footapp.ground.adapter.GroundOrderAdapter;
import com.rennorex.footapp.ground.bean.GroundOrderConfirm;
import com.rennorex.footapp.ground.bean.GroundOrderResponse;
import com.rennorex.footapp.ground.bean.GroundService;
import com.rennorex.footapp.ground.bean.OrderCanUseCoupon;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GroundOrderConfirmActivity extends BaseTitleBarActivity {


    @BindView(R.id.order_recylerview)
    RecyclerView orderRecylerview;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.pay_money2)
    TextView payMoney2;
    @BindView(R.id.coupon_money)
    TextView couponMoney;
    @BindView(R.id.coupon_money2)
    TextView couponMoney2;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.book_btn)
    TextView bookBtn;
    /**
     * Last discount returned by discountCal; updateCouponMoney adds it to couponAmount to show the
     * total reduction.
     */
    private double discountAmount;
    /**
     * Value of the coupon that applyCoupon last received.
     */
    private double couponAmount;
    /**
     * Running total: schedule prices summed in initOrder, plus service price changes, minus the
     * applied coupon value.
     */
    private double payTotal;
    private long groundId;
    /**
     * Comma-joined by getScheduleIdsString to form the id sent with every server call; created
     * only when the confirm data has rows, otherwise null.
     */
    private List<String> scheduleIds;
    /**
     * Defaults to "1" and is replaced by the adapter's memo callback; doBook refuses to book while
     * it is empty.
     */
    public String venueUsage = "1";
    public String remark = "";
    /**
     * Code of the applied coupon, or "" when there is none; it is sent with the order and handed
     * to the coupon picker.
     */
    public String couponCode = "";
    /**
     * Value of the coupon applied last; applyCoupon adds it back to payTotal before applying the
     * next one.
     */
    private int lastCouponValue;
    private int isSelf;
    private GroundOrderAdapter orderAdapter;
    private GroundOrderConfirm orderConfirm;
    /**
     * Maps each service id to its latest count; a later change for the same id replaces the
     * earlier count.
     */
    private HashMap<Integer,Integer> selectedCounts ;
    private JSONArray orderJsonArray;

    /**
     * Counts from the coupon list, kept so that applyCoupon can pass them to the adapter again.
     */
    private int beusedCount;
    private int disabledCount;

    /**
     * 刷新总价
     */
    public void refreshPayMoney(int refresh) {
        // Formats with US symbols so the separator is always '.', then splits it: 123.5 becomes
        // "123.50", shown as "￥123" and ".50". A non-zero refresh also asks for a discount on the
        // new total.
        try {
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String format = df.format(payTotal);
            String[] split = format.split("\\.");
            payMoney.setText("￥" + split[0]);
            payMoney2.setText("." + split[1]);
            if (refresh != 0) {
                calculateDiscount(String.valueOf(payTotal));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param scheduleID 删除订单id
     */
    public void removeSchedule(int position, long scheduleID) {
        // Drops both the adapter row and the id string, so later calls to getScheduleIdsString
        // leave this schedule out.
        orderAdapter.removeItem(position);
        scheduleIds.remove(String.valueOf(scheduleID));
    }

    public void loadGroundService(long groundId) {
        // On success the adapter gets the ground's services and redraws; on failure nothing
        // happens.
        HttpDataManager.getHttpManager().groundService(groundId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                GroundService groundService = JsonUtils.fromJson(data.toString(), GroundService.class );
                orderAdapter.setService(groundService);
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message, long code) {

            }
        });

    }


    public void loadCouponList(String joinAppointId) {
        // The current payTotal is sent, so this must run after the schedule prices have been added
        // in initOrder.
        HttpDataManager.getHttpManager().getOrderCouponList(joinAppointId, String.valueOf(payTotal), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                OrderCanUseCoupon couponList = JsonUtils.fromJson(data.toString(),OrderCanUseCoupon.class );
                    // Stores the usable and disabled counts and shows them with an applied value
                    // of 0.
                    if (couponList != null && couponList.data != null) {
                        beusedCount = couponList.data.beused_count;
                        disabledCount = couponList.data.disabled_count;
                        orderAdapter.updateCoupon(beusedCount, disabledCount, 0);
                        if (couponList.data.beused_count > 0) {
                            if (couponList.data.max != null) {
                            }
                        }
                    }


            }

            @Override
            public void onFailure(String message, long code) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void submitOrder(String joinAppointId, String venueUsage, String remark, String couponCode, String products) {
        // The loading view is hidden on both success and failure.
        showLoading();
        HttpDataManager.getHttpManager().clientGroundOrderMake(joinAppointId, venueUsage, remark, couponCode, products, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                GroundOrderResponse orderResponse = JsonUtils.fromJson(data.toString(),GroundOrderResponse.class );
                ToastUtils.showToast(R.string.event_user_book_success);
                // Posts StopEvent on the bus, then opens the cashier with the pay amount, order id
                // and isself from the response, and closes this page.
                BusHelper.instance.postEvent(new StopEvent());
                ActivityNavigator.getInstance().openGroundCashier(GroundOrderConfirmActivity.this, orderResponse.payOrder.pay, orderResponse.payOrder.order_id,
                        orderResponse.payOrder.isself);
                GroundOrderConfirmActivity.this.finish();
            }

            @Override
            public void onFailure(String message, long code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    public void setupScreen() {
        // The reduction display starts at zero; clicks on both buttons reach onNoDoubleClick,
        // which tells them apart by id.
        couponMoney.setText( "￥0");
        couponMoney2.setText( ".00");
        //点击事件
        setClickListeners(cancelBtn, bookBtn);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_orderconfirm;
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.book_btn:
                confirmOrder();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returns true, so the back key is consumed once the page is closed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        BusHelper.instance.unregister(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupScreen and initOrder, since both use the bound views.
        ButterKnife.bind(this);
        // Registered so that onCanuseCoupon gets the coupon chosen on the coupon page.
        BusHelper.instance.register(this);
        isSelf =getIntent().getIntExtra("isself",0);
        // Read under the key "grounrdid" as written, with 0 when the extra is absent.
        groundId = getIntent().getLongExtra("grounrdid",0);
        orderConfirm = (GroundOrderConfirm) getIntent().getSerializableExtra("groundOrderConfirm");
        setupScreen();
        initOrder();
    }

    public String getScheduleIdsString() {
        // Joins the ids with commas: ["12","15"] gives "12,15"; a null or empty list gives "".
        StringBuilder builder = new StringBuilder();
        if (scheduleIds != null && scheduleIds.size() > 0) {
            for (int i = 0; i < scheduleIds.size(); i++) {
                if (i < scheduleIds.size() - 1) {
                    builder.append(scheduleIds.get(i)).append(",");
                } else {
                    builder.append(scheduleIds.get(i));
                }
            }
        }
        return builder.toString();
    }
    public void confirmOrder() {
        // Booking goes ahead only if the server accepts the schedules; any failure shows the
        // already_book_confirm text, not the server's message.
        HttpDataManager.getHttpManager().groundOrderConfirm(getScheduleIdsString(), true, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object data) {
                doBook();
            }

            @Override
            public void onFailure(String message, long code) {
                ToastUtils.showToast(R.string.already_book_confirm);
            }
        });
    }
    public void doBook(){
        // Nothing is sent if no schedule ids are left.
        if ( TextUtils.isEmpty(venueUsage)){
            ToastUtils.showToast("请选择球场用途");
        }else {
            if (!TextUtils.isEmpty(getScheduleIdsString())){
                // rebuilt on every attempt so a retry does not repeat entries
                orderJsonArray.clear();
                for (Map.Entry<Integer, Integer> entry : selectedCounts.entrySet()) {
                    JSONObject jsonObject = new JSONObject();
                    // Each entry becomes one object: {3→2} gives [{"id":3,"num":2}], which is sent
                    // as the products string.
                    jsonObject.put("id",entry.getKey());
                    jsonObject.put("num",entry.getValue());
                    orderJsonArray.add(jsonObject);
                }
                // An emptied memo sends "", not the remark of an earlier attempt.
                remark = TextUtils.isEmpty(orderAdapter.getBookMark()) ? "" : orderAdapter.getBookMark();
                submitOrder(getScheduleIdsString(), venueUsage, remark, couponCode, JSON.toJSONString(orderJsonArray));
            }

        }
    }
    /**
     * 初始化订单
     */
    public void initOrder() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.order_confirm);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        orderAdapter = new GroundOrderAdapter(this, isSelf);
        orderRecylerview.setAdapter(orderAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecylerview.setLayoutManager(layoutManager);

        // The adapter gets the confirm data before the total is summed.
        orderAdapter.setOrderConfirm(orderConfirm);
        orderAdapter.notifyDataSetChanged();
        if (orderConfirm != null && orderConfirm.data != null && orderConfirm.data.size() > 0) {
            scheduleIds = new ArrayList<>();
            for (GroundOrderConfirm.DataBean dataBean : orderConfirm.data) {
                // payTotal starts at 0 and initOrder runs once from onCreate, so prices 100 and
                // 80.5 give 180.5.
                payTotal += dataBean.groundSchedule.price;
                scheduleIds.add(String.valueOf(dataBean.groundSchedule.scheduleid));
            }
        }
        orderAdapter.setGroundSelectListener(new GroundOrderAdapter.OnGroundSelectListener() {
            @Override
            public void onGroundSelect(int position, long scheduleId) {
                removeSchedule(position, scheduleId);
            }
        });
        selectedCounts =new HashMap<>();
        orderJsonArray = new JSONArray();
        orderAdapter.setServiceChangeListener(new GroundOrderAdapter.OnServiceChangeListener() {
            @Override
            public void onServiceChange(int id, int count, double price) {
                // price is a change to add, not a row total: 180.5 plus 20 gives 200.5, which is
                // then shown and sent for a discount.
                payTotal = payTotal + price;
                //刷新价格得到价格
                refreshPayMoney(1);
                selectedCounts.put(id,count);
            }
        });
        orderAdapter.setMemoListener(new GroundOrderAdapter.OnMemoChangeListener() {
            @Override
            public void onMemoChange(String memo) {
                // The memo callback writes to venueUsage, not remark.
                venueUsage = memo;
            }

        });
        orderAdapter.setCouponListener(new GroundOrderAdapter.OnCouponClickListener() {
            @Override
            public void onCouponClick() {
                // The picker gets the current code, value and total; its choice comes back as a
                // TitledCountEvent.
                ActivityNavigator.getInstance().openUseCoupon(GroundOrderConfirmActivity.this, getScheduleIdsString(),
                        couponCode, lastCouponValue, payTotal);
            }
        });
        // The first refresh uses 1, so the discount is also requested once for the initial total.
        // Loaded once the list has laid out its rows: the coupon and discount replies write into the third row.
        orderRecylerview.post(() -> {
            refreshPayMoney(1);
            loadCouponList(getScheduleIdsString());
            loadGroundService(groundId);
        });


    }
    @Subscribe
    public void onCanuseCoupon(TitledCountEvent countEvent) {
        // The event's title is taken as the coupon code and its count as the coupon value.
        applyCoupon(countEvent.title, countEvent.count);
    }
    private void applyCoupon(String couponCode1, int couponValue1) {
        orderAdapter.updateCoupon(beusedCount, disabledCount, couponValue1);
        try {
            // An empty code means the coupon was removed, so the earlier value is added back: 180
            // plus 20 gives 200.
            if (TextUtils.isEmpty(couponCode1)) {
                payTotal =payTotal+ lastCouponValue;
                couponAmount = couponValue1;
                updateCouponMoney();
            } else {
                // The old coupon is undone and the new one applied: 190 + 10 − 20 = 180.
                payTotal = payTotal + lastCouponValue - couponValue1;
                couponAmount = couponValue1;
                updateCouponMoney();
            }
            // Passing 0 redraws the total without asking for a new discount.
            refreshPayMoney(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored after the adjustment so that the next call can undo this one.
        this.couponCode = couponCode1;
        this.lastCouponValue = couponValue1;
    }


    /**
     * 计算优惠
     * @param price 订单总价
     */
    public void calculateDiscount(String price) {
        // The total is sent as text; discountAmount is used only if the reply contains it, and a
        // failure leaves the earlier discount in place.
        HttpDataManager.getHttpManager().discountCal(price, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONObject json = JSONObject.parseObject(data.toString());
                if (json.containsKey("discountAmount")) {
                    discountAmount = json.getDouble("discountAmount");
                    orderAdapter.updatePrice(discountAmount);
                    updateCouponMoney();
                }
            }

            @Override
            public void onFailure(String message,long code) {
            }
        });
    }

    /**
     * 刷新优惠券金额
     */
    public void updateCouponMoney() {
        // Discount 5 plus coupon 20 gives 25, shown as "￥25" and ".00"; zero or less shows "￥0"
        // and ".00".
        double couponmoeny = discountAmount + couponAmount;
        if (couponmoeny > 0) {
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String format = df.format(couponmoeny);
            String[] split = format.split("\\.");
            couponMoney.setText( "￥" + split[0]);
            couponMoney2.setText( "." + split[1]);
        } else {
            couponMoney.setText( "￥0");
            couponMoney2.setText( ".00");
        }
    }

}
