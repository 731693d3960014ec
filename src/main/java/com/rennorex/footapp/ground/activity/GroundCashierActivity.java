/*
 * Runs the cashier screen for a ground order. It reads the price, order id and self flag from the
 * launching Intent, shows the price as whole and fractional parts, and tracks the chosen pay
 * method in payType. For self orders it loads the account balance and whether a pay password
 * exists, and picks balance as the default when the balance covers the price. The next button
 * sends payType 0 and 1 through pay with a gateway trade way, whose returned charge goes to Pingpp
 * and whose result comes back in onActivityResult. Balance goes through a password dialog, a
 * server password check, then pay with "balance".
 */
package com.rennorex.footapp.ground.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.RefundEvent;
import com.rennorex.footapp.event.SelectEvent;
import com.rennorex.footapp.event.StopEvent;
import com.rennorex.footapp.mine.bean.Balance;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.CustomDialog;
import com.rennorex.footapp.widget.dialog.DialogHolder;
import com.rennorex.footapp.widget.dialog.PayPasswordDialog;
import com.rennorex.footapp.widget.dialog.SetPayPasswordDialog;
import com.pingplusplus.android.Pingpp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The ids registered in initClickListeners are the ones handled by onNoDoubleClick at the end of
 * this class.
 */
public class GroundCashierActivity extends BaseTitleBarActivity {
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.order_money1)
    TextView orderMoney1;
    @BindView(R.id.balance_money)
    TextView balanceMoney;
    @BindView(R.id.zhifubao_pay_image)
    ImageView zhifubaoPayImage;
    @BindView(R.id.wx_pay_image)
    ImageView weixinPayImage;
    @BindView(R.id.balance_select_icon)
    ImageView balanceSelectIcon;
    @BindView(R.id.balance_arrow_icon)
    ImageView balanceArrowIcon;
    @BindView(R.id.balance_tip_text)
    TextView balanceTipText;
    @BindView(R.id.self_pay_lay)
    LinearLayout selfPayLay;

    /**
     * Price from the "price" extra. It is compared with the account balance in loadBalance and
     * formatted into priceText, which is the amount string actually sent to pay.
     */
    private double totalPrice;
    /**
     * Becomes true only after loadBalance finds balance >= totalPrice. It gates choosing balance;
     * otherwise taps on the balance row open the recharge screen.
     */
    private boolean balanceEnough;
    /**
     * Starts at 0. next_btn treats any value other than 0 or 1 as a balance payment.
     */
    private int payType;   //0 支付宝, 1 微信, 2 余额
    private Balance balance;
    /**
     * Stays 0 when the "orderid" extra is missing, and 0 blocks the next button.
     */
    long orderId;
    /**
     * Only the value 1 shows the balance section and starts the balance and pay-password lookups.
     */
    private int isSelf;
    /**
     * Starts empty, so the next button does nothing until initData fills it.
     */
    String deviceId = "";
    /**
     * Loaded only when no pay password is set, and handed to the set-password dialog.
     */
    private String phone;
    private boolean isPayPasswordSet = false; //是否设置了支付密码
    /**
     * Two-decimal text of totalPrice, e.g. 12.5 becomes "12.50"; this string, not totalPrice, is
     * what pay sends.
     */
    String priceText;
    /**
     * Both dialog references are kept so checkPayPassword can dismiss whichever one is open after
     * a successful check.
     */
    private SetPayPasswordDialog inputDialog;
    PayPasswordDialog passwordDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_cashiers;
    }

    //购买
    public void pay(long id, String tradeWay, String orderNo, String money, final String device_id) {
        // The success and failure callbacks both hide this loading indicator.
        showLoading();
        HttpDataManager.getHttpManager().groundPay(String.valueOf(id), tradeWay, orderNo, money, device_id, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object obj) {
                LogUtil.log("groundPay", "groundPay", "groundPay:" + obj.toString());
                try {
                    // Both gateway branches read the same "charge" field and hand it to Pingpp,
                    // which launches the payment and reports back through onActivityResult.
                    if (tradeWay.equals("alipay")) {
                        JSONObject json = JSON.parseObject(obj.toString());
                        String charge = json.getString("charge");
                        Pingpp.createPayment(GroundCashierActivity.this, charge);
                    } else if (tradeWay.equals("wx")) {
                        JSONObject json = JSON.parseObject(obj.toString());
                        String charge = json.getString("charge");
                        Pingpp.createPayment(GroundCashierActivity.this, charge);
                    } else {
                        trackEvent(getString(R.string.event_user_book_success));
                        BusHelper.instance.postEvent(new RefundEvent());
                        ActivityNavigator.getInstance().openGroundOrderDetail(GroundCashierActivity.this, orderId);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoading();
            }

            @Override
            public void onFailure(String errorEvent, long errorCode) {
                ToastUtils.showToast(errorEvent);
                hideLoading();
            }
        });

    }

    //检验支付密码是否正确
    public void checkPayPassword(String pwd) {
        // A reply whose "message" equals the paypas_ok string counts as correct and starts a
        // balance payment of priceText. Any other message is shown as a toast, and a reply without
        // "message" is ignored.
        HttpDataManager.getHttpManager().checkPaypassword(pwd, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                JSONObject json = JSON.parseObject(obj.toString());
                if (json.containsKey("message")) {
                    String message = json.getString("message");
                    if (message.equals(getString(R.string.paypas_ok))) {
                        //支付
                        pay(orderId, "balance", "", priceText, deviceId);
                        // Either dialog can be the open one: passwordDialog when a password
                        // already exists, inputDialog when one was just set.
                        if (passwordDialog != null) {
                            passwordDialog.dismiss();
                        }
                        if (inputDialog != null) {
                            inputDialog.dismiss();
                        }
                    } else {
                        ToastUtils.showToast(message);
                    }
                }
            }

            @Override
            public void onFailure(String errorEvent, long errorCode) {
                ToastUtils.showToast(errorEvent);
            }
        });
    }

    public void initClickListeners() {
        // balance_tip_text and balance_select_icon share one branch in onNoDoubleClick.
        setClickListeners(findViewById(R.id.zhifubao_lay),
                findViewById(R.id.weixin_lay),
                findViewById(R.id.next_btn),
                findViewById(R.id.balance_select_icon),
                findViewById(R.id.balance_tip_text));
    }

    public void initData() {
        setCenterTitle(R.string.cashier_text);
        setLeftImageVisibility(View.VISIBLE);
        // The title-bar back button asks for confirmation. book_close posts StopEvent, opens the
        // order detail and finishes; book_ok only closes the dialog.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new CustomDialog(GroundCashierActivity.this, R.layout.dialog_ground_cancelpay) {

                    @Override
                    public void convert(DialogHolder holder) {
                        holder.setOnClickListener(R.id.book_close, (view) -> {
                            BusHelper.instance.postEvent(new StopEvent());
                            ActivityNavigator.getInstance().openGroundOrderDetail(GroundCashierActivity.this, orderId);
                            dismiss();
                            GroundCashierActivity.this.finish();
                        });
                        holder.setOnClickListener(R.id.book_ok, (view) -> {
                            dismiss();
                        });
                    }
                }.setSize(DensityUtil.dp2px(320.0F), DensityUtil.dp2px(240.0F)).build().setCancelable(true);
            }
        });
        // Missing extras default to 0, so a missing "orderid" leaves the next button inert.
        totalPrice = (double) getIntent().getDoubleExtra("price", 0);
        orderId = getIntent().getLongExtra("orderid", 0);
        isSelf = getIntent().getIntExtra("isself", 0);
        try {
            // Locale.US forces a '.' separator so the split yields two parts. For example, 30
            // formats to "30.00" and is shown as "￥30" and ".00".
            DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            priceText = decimalFormat.format(totalPrice);
            String[] temp = priceText.split("\\.");
            orderMoney.setText("￥" + temp[0]);
            orderMoney1.setText("." + temp[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Non-self orders hide the balance row and default to payType 0. Self orders leave the
        // default to loadBalance.
        if (isSelf == 1) {
            selfPayLay.setVisibility(View.VISIBLE);
            loadBalance();//加载余额
            checkPayPasswordSet();
        } else {
            payType = 0;
            zhifubaoPayImage.setImageResource(R.drawable.balance_pay_selected_icon);
            weixinPayImage.setImageResource(R.drawable.balance_pay_select_icon);
            selfPayLay.setVisibility(View.GONE);
        }
        // Filled last; next_btn ignores taps while it is empty.
        deviceId = DeviceUtil.getDeviceId(this);
    }

    /**
     * Runs at start and again on each SelectEvent, so the balance text and default pay method are
     * recomputed whenever it reloads.
     */
    public void loadBalance() {
        HttpDataManager.getHttpManager().balance(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    balance = JsonUtils.fromJson(obj.toString(), Balance.class);
                    if (balance != null && balance.data != null && balance.data.myAccount != null) {
                        balanceMoney.setText("余额：￥" + CommonUtils.formatMoney(balance.data.myAccount.accountBalance));
                        // The comparison is strict. A balance of 49.99 against a price of 50 hides
                        // the select icon, shows the recharge tip and falls back to payType 0,
                        // while a balance of exactly 50 counts as enough.
                        if (balance.data.myAccount.accountBalance < totalPrice) {
                            balanceEnough = false;
                            balanceTipText.setVisibility(View.VISIBLE);
                            balanceArrowIcon.setVisibility(View.VISIBLE);
                            balanceSelectIcon.setVisibility(View.GONE);
                            payType = 0;
                            zhifubaoPayImage.setImageResource(R.drawable.balance_pay_selected_icon);
                            weixinPayImage.setImageResource(R.drawable.balance_pay_select_icon);
                            // A zero balance gets a different prefix in front of the same recharge
                            // link.
                            if (balance.data.myAccount.accountBalance == 0) {
                                balanceTipText.setText(Html.fromHtml("<font color=\"#666666\">充返优惠多，</font>" + "\u00a0" + "<font color=\"#136EAF\">去充值</font>"));
                            } else {
                                balanceTipText.setText(Html.fromHtml("<font color=\"#666666\">余额不足，</font>" + "\u00a0" + "<font color=\"#136EAF\">去充值</font>"));
                            }
                        } else {
                            balanceEnough = true;
                            balanceTipText.setVisibility(View.GONE);
                            balanceArrowIcon.setVisibility(View.GONE);
                            balanceSelectIcon.setVisibility(View.VISIBLE);
                            // When the balance covers the price, balance becomes the preselected
                            // choice.
                            payType = 2; //余额支付
                            balanceSelectIcon.setImageResource(R.drawable.balance_pay_selected_icon);
                            zhifubaoPayImage.setImageResource(R.drawable.pay_way_select_icon);
                            weixinPayImage.setImageResource(R.drawable.pay_way_select_icon);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorEvent, long errorCode) {
                ToastUtils.showToast(errorEvent);
            }
        });
    }

    //查询用户是否设置支付密码
    public void checkPayPasswordSet() {
        // Reads the boolean "isSetPaypasswords"; when it is false, the phone is fetched for the
        // set-password dialog. On failure isPayPasswordSet stays false.
        HttpDataManager.getHttpManager().isSetPaypass(new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object obj) {
                JSONObject json = JSON.parseObject(obj.toString());
                if (json.containsKey("isSetPaypasswords")) {
                    isPayPasswordSet = (boolean) json.get("isSetPaypasswords");
                    if (!isPayPasswordSet) {
                        loadUserPhone();
                    }
                }
            }

            @Override
            public void onFailure(String errorEvent, long errorCode) {
            }
        });
    }

    //显示支付弹出框
    public void showPayDialog() {
        // The branch depends on isPayPasswordSet at the moment of the tap: enter an existing
        // password, or set a new one.
        if (isPayPasswordSet) {
            passwordDialog = new PayPasswordDialog(this);
            passwordDialog.show();
            new Timer().schedule(new TimerTask() {  //延迟200毫秒
                @Override
                public void run() {
                    passwordDialog.clearInput();
                }
            }, 200);

            passwordDialog.setCallback(() -> {
                ActivityNavigator.getInstance().openModifyPayPwd(this, "");
                passwordDialog.dismiss();
            });
            // Keyboard hiding waits 200 ms after dismissal, and the timer cancels itself after its
            // single run.
            passwordDialog.setOnDismissListener(dialog -> {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {  //延迟200毫秒隐藏键盘
                    @Override
                    public void run() {
                        try {
                            KeyboardUtil.hideKeyboard(GroundCashierActivity.this);
                        } finally {
                            timer.cancel();
                        }
                    }
                }, 200);
            });
            // Each entered password goes to the server check; checkPayPassword dismisses the
            // dialog only when that check succeeds.
            passwordDialog.setStringCallback(input -> {
                checkPayPassword(input);
            });
        } else {
            inputDialog = new SetPayPasswordDialog(this);
            inputDialog.show();
            // phone can still be null here if loadUserPhone has not returned.
            inputDialog.setPhone(phone);
            new Timer().schedule(new TimerTask() {  //show keyboard,延迟200毫秒
                @Override
                public void run() {
                    inputDialog.showKeyboard();
                }
            }, 200);
            inputDialog.setOnDismissListener(dialog -> {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {  //延迟200毫秒隐藏键盘
                    @Override
                    public void run() {
                        try {
                            KeyboardUtil.hideKeyboard(GroundCashierActivity.this);
                        } finally {
                            timer.cancel();
                        }
                    }
                }, 200);
            });
            // Inputs shorter than six characters are refused locally with a toast and never reach
            // the server. For example, "12345" is refused and "123456" is checked.
            inputDialog.setInputCallback(input -> {
                //密码至少6位
                if (!TextUtils.isEmpty(input) && input.length() >= 6) {
                    checkPayPassword(input);
                } else {
                    ToastUtils.showToast(R.string.input_6_pass);
                }
            });
        }
    }

    public void loadUserPhone() {
        // Sets phone from data.phone. An empty body, a missing "data" or a missing "phone" leaves
        // phone unchanged.
        HttpDataManager.getHttpManager().getUserPhone(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (!TextUtils.isEmpty(obj.toString())) {
                    JSONObject json = JSON.parseObject(obj.toString());
                    if (json.containsKey("data")) {
                        JSONObject data = (JSONObject) json.get("data");
                        if (data.containsKey("phone")) {
                            phone = data.getString("phone");
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorEvent, long errorCode) {
                ToastUtils.showToast(errorEvent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理支付结果
         */
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /**
                 * 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                if (result.equals("success")) {
                    ToastUtils.showToast(getString(R.string.pay_success));
                    trackEvent(getString(R.string.event_user_book_success));
                } else if (result.equals("fail")) {
                    ToastUtils.showToast(getString(R.string.pay_fail));
                } else if (result.equals("cancel")) {
                    ToastUtils.showToast(getString(R.string.pay_cancel));
                } else if (result.equals("invalid")) {
                    ToastUtils.showToast(getString(R.string.pay_no_client));
                }
                if (payType == 2) {
                    trackEvent(getString(R.string.event_user_book_success));
                    BusHelper.instance.postEvent(new RefundEvent());
                }
                ActivityNavigator.getInstance().openGroundOrderDetail(this, orderId);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration lets a SelectEvent refresh the balance for the screen's whole life.
        // ButterKnife must bind before initData touches the views.
        BusHelper.instance.register(this);
        ButterKnife.bind(this);
        initClickListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        BusHelper.instance.unregister(this);
    }

    @com.squareup.otto.Subscribe
    public void onGroundRecharge(SelectEvent event) {
        // Any SelectEvent reloads the balance and re-picks the default pay method.
        loadBalance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Hardware back skips the confirmation dialog of the title-bar button: it posts StopEvent
        // and finishes without opening the order detail.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BusHelper.instance.postEvent(new StopEvent());
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.zhifubao_lay:
                payType = 0;
                zhifubaoPayImage.setImageResource(R.drawable.balance_pay_selected_icon);
                weixinPayImage.setImageResource(R.drawable.balance_pay_select_icon);
                // The balance icon is deselected only when it is visible, i.e. when the balance
                // covers the price.
                if (balanceEnough) {
                    balanceSelectIcon.setImageResource(R.drawable.balance_pay_select_icon);
                }
                break;
            case R.id.weixin_lay:
                payType = 1;
                weixinPayImage.setImageResource(R.drawable.balance_pay_selected_icon);
                zhifubaoPayImage.setImageResource(R.drawable.balance_pay_select_icon);
                if (balanceEnough) {
                    balanceSelectIcon.setImageResource(R.drawable.balance_pay_select_icon);
                }
                break;
            case R.id.balance_tip_text:
            case R.id.balance_select_icon:
                if (balanceEnough) {
                    payType = 2;
                    balanceSelectIcon.setImageResource(R.drawable.balance_pay_selected_icon);
                    zhifubaoPayImage.setImageResource(R.drawable.balance_pay_select_icon);
                    weixinPayImage.setImageResource(R.drawable.balance_pay_select_icon);
                } else {
                    // With too little balance, the same tap opens the account screen so the user
                    // can recharge.
                    ActivityNavigator.getInstance().openMyAccount(this, 2);
                }
                break;
            case R.id.next_btn:
                // Taps are ignored while orderId is 0 or deviceId is empty. Gateway choices call
                // pay at once, but balance first needs a password.
                if (orderId != 0 && !TextUtils.isEmpty(deviceId)) {
                    try {
                        if (payType == 0) {
                            pay(orderId, "alipay", "", priceText, deviceId);
                        } else if (payType == 1) {
                            pay(orderId, "wx", "", priceText, deviceId);
                        } else {
                            showPayDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

}
