/*
 * Runs the recharge payment screen. It shows the amount from the intent's `bean` extra, lets the
 * user pick one of two channels, and on "next" asks the server for a charge through `pay2`. The
 * returned `charge` is handed to `Pingpp.createPayment`, whose outcome arrives in
 * `onActivityResult` under `Pingpp.REQUEST_CODE_PAYMENT`. There the result is toasted, bus events
 * chosen by `flag` are posted, and the screen finishes. `payType` is written by the channel taps
 * and read on "next", and `accountRechargeId` is written by the `pay2` response and read in
 * `onActivityResult`. `onCreate` runs `setupScreen` before `initData`, because `initData` writes
 * into views that `setupScreen` finds.
 */
package com.rennorex.footapp.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.RefundEvent;
import com.rennorex.footapp.event.SelectEvent;
import com.rennorex.footapp.event.UrlEvent;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.mine.bean.AccountRecharge;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.CustomDialog;
import com.rennorex.footapp.widget.dialog.DialogHolder;
import com.pingplusplus.android.Pingpp;

import java.text.DecimalFormat;

/**
 * 支付的界面
 */
public class IkickerCashierActivity extends BaseTitleBarActivity {

    private TextView orderMoney;
    private TextView orderMoneyDecimal;
    private RelativeLayout zhifubaoLayout;
    private RelativeLayout weixinLayout;
    private TextView nextButton;
    private ImageView zhifubaoImage;
    private ImageView weixinImage;
    /**
     * Set only when the server response contains `accountRechargeId`; otherwise it stays 0. It is
     * what the `UrlEvent` carries after payment.
     */
    private int accountRechargeId;

    /**
     * Stays empty until `initData` fills it. The next button does nothing while it is empty.
     */
    private String deviceId = "";

    private int payType; //0 .支付宝支付 1 微信支付
    /**
     * Read from the intent, defaulting to 0. Only the value 2 switches the post-payment event from
     * `UrlEvent` to `SelectEvent`.
     */
    private int flag;
    private AccountRecharge.AccountRechargeBean rechargeBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_ikicker_cashiers;
    }

    /**
     * 充值接口 发起Ping++支付
     */
    public void pay2(String body, String money, String deviceId, final String channel, String extras) {
        // The loading indicator is shown here and hidden in both callbacks.
        showLoading();
        HttpDataManager.getHttpManager().pay(body, money, deviceId, channel, extras, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.log("rechargePay", "rechargePay", "rechargePay:" + object.toString());
                try {
                    // Both branches parse the response as JSON, pass its `charge` string to
                    // Ping++, and read the optional `accountRechargeId`; they differ only in the
                    // local variable name.
                    if (channel.equals("alipay")) {
                        JSONObject alipayJsonObject = JSON.parseObject(object.toString());
                        // Starts the external payment flow, whose result comes back through
                        // `onActivityResult`.
                        Pingpp.createPayment(IkickerCashierActivity.this, alipayJsonObject.getString("charge"));
                        if (alipayJsonObject.containsKey("accountRechargeId")) {
                            accountRechargeId = alipayJsonObject.getInteger("accountRechargeId");
                        }
                    } else {
                        JSONObject wx = JSON.parseObject(object.toString());
                        Pingpp.createPayment(IkickerCashierActivity.this, wx.getString("charge"));
                        if (wx.containsKey("accountRechargeId")) {
                            accountRechargeId = wx.getInteger("accountRechargeId");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so the indicator is cleared even when parsing or
                // `createPayment` throws.
                hideLoading();
            }


            @Override
            public void onFailure(String message, long errorCode) {
                ToastUtils.showToast(message);
                hideLoading();
            }
        });
    }

    public void setupScreen() {
        orderMoney = (TextView) this.findViewById(R.id.order_money);
        orderMoneyDecimal = (TextView) this.findViewById(R.id.order_money1);
        zhifubaoLayout = (RelativeLayout) this.findViewById(R.id.zhifubao_lay);
        zhifubaoLayout.setOnClickListener(this);
        weixinLayout = (RelativeLayout) this.findViewById(R.id.weixin_lay);
        weixinLayout.setOnClickListener(this);
        zhifubaoImage = (ImageView) this.findViewById(R.id.zhifubao_pay_image); //支付宝图标
        weixinImage = (ImageView) this.findViewById(R.id.wx_pay_image); //微信支付图标
        nextButton = (TextView) this.findViewById(R.id.next_btn);
        // The default channel is 0, and the two icons are set to match, so the screen starts
        // consistent with `payType`.
        payType = 0;
        zhifubaoImage.setImageResource(R.drawable.balance_pay_selected_icon);
        weixinImage.setImageResource(R.drawable.balance_pay_select_icon);
    }

    public void initData() {
        flag = getIntent().getIntExtra("flag", 0);
        rechargeBean = (AccountRecharge.AccountRechargeBean) getIntent().getSerializableExtra("bean");
        setCenterTitle(R.string.cashier_text);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The back button does not close the screen directly. It opens a confirm dialog
                // where `book_close` only dismisses the dialog and `book_ok` finishes the
                // activity.
                CustomDialog dialog = new CustomDialog(IkickerCashierActivity.this, R.layout.dialog_ground_cancelpay) {
                    @Override
                    public void bindView(DialogHolder holder) {
                        holder.setOnClickListener(R.id.book_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.book_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IkickerCashierActivity.this.finish();
                            }
                        });
                    }
                };
                // The dialog is 320 by 240 dp, converted to pixels, and can be cancelled with the
                // back key.
                dialog.setSize(DensityUtil.dp2px(320.0F), DensityUtil.dp2px(240.0F)).show().setCancelable(true);
            }
        });
        try {
            if (rechargeBean != null) {
                // The whole amount and the decimal part go into separate views, and the decimal
                // view always gets the fixed text ".00" rather than a value computed from the
                // amount.
                orderMoney.setText("￥" + rechargeBean.rechargeAmount);
                orderMoneyDecimal.setText(".00");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Obtained once here and reused by every press of "next".
        deviceId = DeviceUtil.getDeviceId(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Ping++ request with `RESULT_OK` is handled; other results leave the screen
        // open.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Each of the four known result strings gets its own toast, and only "success"
                // also records the recharge tracking event.
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    ToastUtils.showToast(getString(R.string.pay_success));
                    trackEvent(this.getString(R.string.event_user_recharge));
                } else if (result.equals("fail")) {
                    ToastUtils.showToast(getString(R.string.pay_fail));
                } else if (result.equals("cancel")) {
                    ToastUtils.showToast(getString(R.string.pay_cancel));
                } else if (result.equals("invalid")) {
                    ToastUtils.showToast(getString(R.string.pay_no_client));
                }
                // The events are posted whatever the result string was. `flag` 2 posts
                // `SelectEvent`; any other value posts `UrlEvent` with the recharge id as text,
                // for example 0 becomes "0". `RefundEvent` is always posted, then the screen
                // finishes.
                if (flag != 2) {
                    BusHelper.instance.postEvent(new UrlEvent(String.valueOf(accountRechargeId)));
                } else {
                    BusHelper.instance.postEvent(new SelectEvent());
                }
                BusHelper.instance.postEvent(new RefundEvent());
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in `onDestroy`, keeping the bus subscription tied to
        // this activity's lifetime.
        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.zhifubao_lay: { //支付宝支付
                // Channel 0 is chosen, and its icon switches to the selected image while the other
                // switches back.
                payType = 0;
                zhifubaoImage.setImageResource(R.drawable.balance_pay_selected_icon);
                weixinImage.setImageResource(R.drawable.balance_pay_select_icon);
            }
            break;
            case R.id.weixin_lay: {  //微信支付
                // Channel 1 is chosen, and its icon switches to the selected image while the other
                // switches back.
                payType = 1;
                weixinImage.setImageResource(R.drawable.balance_pay_selected_icon);
                zhifubaoImage.setImageResource(R.drawable.balance_pay_select_icon);
            }
            break;
            case R.id.next_btn: { //下一步支付
                // Payment starts only when the card id text and `deviceId` are non-empty;
                // otherwise the press is ignored.
                if (!TextUtils.isEmpty(String.valueOf(rechargeBean.rechargeCardId)) && !TextUtils.isEmpty(deviceId)) {
                    // The pattern forces two decimals and at least one integer digit. For example,
                    // 50 becomes "50.00" and 0.5 becomes "0.50", and this string is sent as the
                    // amount.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    String keepTwoDecimals = df.format(rechargeBean.rechargeAmount);
                    try {
                        // `payType` 0 sends channel "alipay" with the `extern_token` extras, and
                        // any other value sends "wx" with the `limit_pay` extras. The card id is
                        // sent as the body.
                        if (payType == 0) {
                            pay2(String.valueOf(rechargeBean.rechargeCardId), keepTwoDecimals, deviceId, "alipay", "{extern_token:\"token\"}");
                        } else {
                            pay2(String.valueOf(rechargeBean.rechargeCardId), keepTwoDecimals, deviceId, "wx", "{limit_pay:\"no_credit\"}");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
    }

}
