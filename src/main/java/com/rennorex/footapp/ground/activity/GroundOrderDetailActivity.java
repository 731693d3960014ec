/*
 * Shows one ground booking order. It reads the order id from the launching intent, fetches the
 * order detail, and fills in the item list, prices, coupon, contact fields and a status section
 * chosen by buyer_status. Loading the detail starts follow-up requests: the member rank for the
 * order's ground, a server-time fetch that drives the pay countdown for unpaid orders, and, for
 * orders waiting to be used where isai is 1, a QR code plus share text. Fields set while showing
 * the detail (order id, pay amount, isSelf, ground id, refund tip parts) are read later by the
 * click handler, so they always reflect the latest loaded detail. Cancelling posts bus events and
 * reloads; paying and opening the ground hand off to other screens and close this one.
 */
package com.rennorex.footapp.ground.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.event.HideEvent;
import com.rennorex.footapp.event.StopEvent;
import com.rennorex.footapp.ground.adapter.GroundOrderDetailAdapter;
import com.rennorex.footapp.ground.bean.GroundOrderDetailBean;
import com.rennorex.footapp.ground.bean.GroundOrderDetailResponse;
import com.rennorex.footapp.ground.bean.GroundOrderQrCodeResponse;
import com.rennorex.footapp.ground.bean.GroundService;
import com.rennorex.footapp.mine.qrcode.scanner.WriterException;
import com.rennorex.footapp.mine.qrcode.view.QrCodeUtils;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.NoScrollListView;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.dialog.CustomDialog;
import com.rennorex.footapp.widget.dialog.DialogHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The annotated view fields are filled by ButterKnife.bind in onCreate, so none of them can be
 * touched before that call; every method below assumes bind has run.
 */
public class GroundOrderDetailActivity extends BaseTitleBarActivity {

    @BindView(R.id.order_status_icon)
    ImageView orderStatusIcon;
    @BindView(R.id.order_status_text)
    TextView orderStatusText;
    @BindView(R.id.order_statustip_text)
    TextView orderStatustipText;
    @BindView(R.id.book_time_min)
    TextView bookTimeMin;
    @BindView(R.id.book_time_sec)
    TextView bookTimeSec;
    @BindView(R.id.book_cancel_btn)
    TextView bookCancelBtn;
    @BindView(R.id.book_ok_btn)
    TextView bookOkBtn;
    @BindView(R.id.wait_pay_layout)
    RelativeLayout waitPayLayout;
    @BindView(R.id.price_1)
    TextView price1;
    @BindView(R.id.price_2)
    TextView price2;
    @BindView(R.id.pay_status)
    TextView payStatus;
    @BindView(R.id.pay_time_label)
    TextView payTimeLabel;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.pay_type)
    TextView payType;
    @BindView(R.id.pay_fee)
    TextView payFeeText;
    @BindView(R.id.pay_fee2)
    TextView payFeeText2;
    @BindView(R.id.ground_icon)
    ImageView groundIcon;
    @BindView(R.id.ground_name)
    TextView groundName;
    @BindView(R.id.cancel_order_btn)
    TextView cancelOrderBtn;
    @BindView(R.id.pay_time_layout)
    LinearLayout payTimeLayout;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.pay_money_layout)
    LinearLayout payMoneyLayout;
    @BindView(R.id.pay_type_layout)
    LinearLayout payTypeLayout;
    @BindView(R.id.order_price_1)
    TextView orderPrice1;
    @BindView(R.id.order_price_2)
    TextView orderPrice2;
    @BindView(R.id.ground_layout)
    RelativeLayout groundLayout;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_mark)
    TextView orderMark;
    @BindView(R.id.link_man)
    TextView linkMan;
    @BindView(R.id.link_phone)
    TextView linkPhone;
    @BindView(R.id.cancel_order_layout)
    RelativeLayout cancelOrderLayout;
    @BindView(R.id.order_list)
    NoScrollListView scrollListView;
    @BindView(R.id.order_mark_layout)
    LinearLayout orderMarkLayout;
    @BindView(R.id.vip_level)
    ImageView vipLevelImg;
    /**
     * Created in setupScreen and read by showOrderDetail, so setupScreen must run before any
     * detail response arrives.
     */
    private GroundOrderDetailAdapter orderDetailAdapter;
    /**
     * First taken from the intent, then overwritten with order_id by each loaded detail; the
     * cancel, pay and QR paths all send this value.
     */
    private long currentOrderId;
    /**
     * Copied from the detail's isself and passed on unchanged to the ground detail and cashier
     * screens.
     */
    private int isSelf;
    /**
     * Zero until a detail with at least one goods item loads; the ground_layout click does nothing
     * while it is zero.
     */
    private int groundId;
    /**
     * The detail's pay value, handed to the cashier screen when the pay button is tapped.
     */
    private double payAmount;
    /**
     * Shared between syncTimeAndCountdown, which sets it from server time, and the timer, which
     * counts it down by one on each tick.
     */
    private int remainingSeconds;
    @BindView(R.id.level_name)
    TextView levelName;
    @BindView(R.id.give_text)
    TextView giveText;
    @BindView(R.id.give_icon)
    TextView giveIcon;
    @BindView(R.id.coupon_price_lay)
    LinearLayout couponPriceLay;
    @BindView(R.id.coupon_text)
    TextView couponText;
    @BindView(R.id.coupon_price_1)
    TextView couponPrice1;
    @BindView(R.id.coupon_price_2)
    TextView couponPrice2;

    //二维码分享
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.iv_share_qq)
    ImageView iv_share_qq;
    @BindView(R.id.iv_share_weixin)
    ImageView iv_share_weixin;
    /**
     * Share text and target are only filled by loadShareInfo, which runs for isai orders in status
     * 2; in other states both share taps send the empty content and URL.
     */
    String shareTitle = "凭此二维码扫码入场";
    String shareContent = "";
    String shareUrl = "";
    /**
     * Filled asynchronously once the goods image loads, so a share tapped before that moment
     * passes a null bitmap.
     */
    private Bitmap shareBitmap;
    @BindView(R.id.ll_ai_qrcode)
    LinearLayout ll_ai_qrcode;
    @BindView(R.id.back_tip_lay)
    LinearLayout backTipLay;

    /**
     * Non-null only after showRefundTip found a full-width colon in the tip. The cancel_order_btn
     * click uses its presence to choose the confirm dialog over the custom one.
     */
    private String[] refundTipParts;

    /**
     * Builds the share content and URL from the first goods item. The image is fetched as a bitmap
     * in the background, while the text and URL are set at once. When goods_data is null or empty,
     * nothing is set and the fields keep their previous values.
     */
    private void loadShareInfo(GroundOrderDetailResponse.DataBean dataBean) {
        TeamController teamController = ControllerFactory.getController(TeamController.class);
        // The controller is fetched before this check because only the URL line below needs the
        // team id.
        if (dataBean.goods_data == null || dataBean.goods_data.size() <= 0) {
            return;
        }
        GroundOrderDetailResponse.DataBean.GoodsDataBean goodsData = dataBean.goods_data.get(0);
        if (goodsData.img != null && goodsData.img.size() > 0) {
            // The query suffix asks for a 180 by 180 image; the ground icon in showOrderDetail
            // uses 180 by 144 from the same first image.
            String imageUrl = goodsData.img.get(0) + "?imageView2/1/w/180/h/180";
            Glide.with(this)
                    .load(imageUrl)
                    .asBitmap()
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            onBitmapLoaded((Bitmap) resource, glideAnimation);
                        }

                        public void onBitmapLoaded(Bitmap resource, GlideAnimation glideAnimation) {
                            shareBitmap = resource;
                        }
                    });
        }
        // For example, a date, a start of 18:00, an end of 20:00 and a ground name give the
        // formatted month-day followed by "18:00-20:00 " and the name, with no space between the
        // date and the start time.
        shareContent = CommonUtils.formatMonthDay(goodsData.date) + goodsData.starttime + "-" + goodsData.endtime + " " + goodsData.groundname;
        shareUrl = ApiUrls.baseUrl+ "v2.0/aiground/card/getpage?userid=" + teamController.getTeamId() + "&order_id=" + dataBean.order_id;
    }

    /**
     * Shows the QR layout and hides the status tip before the request, so the layout stays visible
     * even when the request fails. The server code comes as a hex string that is decoded to text
     * before being drawn as a 146 dp QR image.
     */
    private void loadAiQrCode(String orderId) {
        ll_ai_qrcode.setVisibility(View.VISIBLE);
        orderStatustipText.setVisibility(View.GONE);
        //获取二维码
        HttpDataManager.getHttpManager().getAiQRCode(orderId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                GroundOrderQrCodeResponse qrCodeResponse = JsonUtils.fromJson(data.toString(), GroundOrderQrCodeResponse.class);
                // An empty code leaves the image view unchanged; a failed QR write only prints the
                // stack trace.
                if (!TextUtils.isEmpty(qrCodeResponse.data.code)) {
                    String qrCode = CommonUtils.hexToString(qrCodeResponse.data.code);
                    //生成二维码
                    try {
                        Bitmap bitmap = QrCodeUtils.createQrCode(qrCode, DensityUtil.dipToPx(146));
                        iv_qrcode.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                // Error code 11013 only shows the server message and draws no image; any other
                // failure draws a QR from a fixed hex string so the layout is not left blank.
                if (errorCode == 11013L) {
                    ToastUtils.showToast(msg);
                } else {
                    //生成默认图片
                    try {
                        Bitmap bitmap = QrCodeUtils.createQrCode(CommonUtils.hexToString("DE8D59464BF7D198F7B5055DA017DED6095A2C1846CC"), DensityUtil.dipToPx(146));
                        iv_qrcode.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_orderdetail;
    }

    /**
     * Fills the member level name, gift text and level image for the ground with the given id. A
     * failed request or a reply without memberRank leaves those views as they were.
     */
    public void loadMemberRank(long gId){
        HttpDataManager.getHttpManager().groundService(gId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                GroundService groundService = JsonUtils.fromJson(data.toString(), GroundService.class);
                if (groundService!=null&&groundService.memberRank!=null){
                    levelName.setText(groundService.memberRank.name);
                    // The gift icon is shown only when giftlist is non-empty, but the text is set
                    // either way, so an empty list leaves the text blank.
                    if (TextUtils.isEmpty(groundService.memberRank.giftlist)){
                        giveIcon.setVisibility(View.GONE);
                    }else{
                        giveIcon.setVisibility(View.VISIBLE);
                    }
                    giveText.setText(groundService.memberRank.giftlist);
                    // The drawable is looked up by name with a one-based suffix: rank 0 resolves
                    // to vip_level_1, rank 2 to vip_level_3.
                    vipLevelImg.setImageResource(getResourceId("drawable","vip_level_"
                            +(groundService.memberRank.rank+1)));
                }
            }

            @Override
            public void onFailure(String msg, long errorCode) {

            }
        });
    }

    /**
     * An order id of 0 sends no request. On success, the bus is notified, the detail reloads (shown
     * only while the screen is open), and the screen closes only when finish is 1.
     */
    public void cancelOrder(final long orderId, final int finish) {
        if (orderId != 0) {
            HttpDataManager.getHttpManager().groundCancelOrder(orderId + "", new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showToast(getString(R.string.cancel_success));
                    // Both events are posted before the reload, so listeners on the bus hear of
                    // the cancel even when this screen is closing.
                    BusHelper.instance.postEvent(new HideEvent());
                    BusHelper.instance.postEvent(new StopEvent());
                    loadOrderDetail(orderId);
                    if (finish == 1) {
                        finish();
                    }
                }

                @Override
                public void onFailure(String msg, long errorCode) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * Turns one detail into the list rows, then, only when goods_data is non-null, stores the
     * order state, fills the price, coupon and contact views, and switches the status section on
     * buyer_status. Goods rows carry name, weekday-date-time and price; service rows carry "name
     * *num" and price with no time. Both kinds are added in that order.
     */
    public void showOrderDetail(GroundOrderDetailResponse.DataBean detailBean) {
        // The bottom margin of the memo layout is set per status below: 15 dp while waiting for
        // payment, 25 dp in every other handled state.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orderMarkLayout.getLayoutParams();
        List<GroundOrderDetailBean> orders = new ArrayList<>();
        if (detailBean.goods_data != null && detailBean.goods_data.size() > 0) {
            for (GroundOrderDetailResponse.DataBean.GoodsDataBean goodsDataBean : detailBean.goods_data) {
                GroundOrderDetailBean detailBean1 = new GroundOrderDetailBean();
                detailBean1.name = goodsDataBean.placename;
                detailBean1.time = CommonUtils.getWeekdayByIndex(goodsDataBean.week) + "(" + CommonUtils.formatMonthDay(goodsDataBean.date) + ")  " + goodsDataBean.starttime + "-" + goodsDataBean.endtime;
                detailBean1.price = "￥" + goodsDataBean.price;
                orders.add(detailBean1);
            }
        }
        if (detailBean.auxiliaryserviceJson!=null&&detailBean.auxiliaryserviceJson.size()>0){
            for (GroundOrderDetailResponse.AuxiliaryServiceListBean auxiliaryService :detailBean.auxiliaryserviceJson){
                GroundOrderDetailBean detailBean1 = new GroundOrderDetailBean();
                detailBean1.name = auxiliaryService.name +" *"+auxiliaryService.num;
                detailBean1.price = "￥"+auxiliaryService.price;
                orders.add(detailBean1);
            }
        }

        orderDetailAdapter.setOrders(orders);
        orderDetailAdapter.notifyDataSetChanged();

        // A detail with null goods_data still refreshes the list but leaves every other view and
        // field as it was.
        if (detailBean.goods_data != null) {
            isSelf = detailBean.isself;
            currentOrderId = detailBean.order_id;
            payAmount = detailBean.pay;
            if (detailBean.goods_data != null && detailBean.goods_data.size() > 0) {
                GroundOrderDetailResponse.DataBean.GoodsDataBean goodsDataBean = detailBean.goods_data.get(0);
                groundId = goodsDataBean.groundid;
                loadMemberRank(groundId);
                if (goodsDataBean.img != null && goodsDataBean.img.size() > 0) {
                    // Only the first goods item's first image is shown as the ground icon.
                    String imageUrl = goodsDataBean.img.get(0) + "?imageView2/1/w/180/h/144";
                    Glide.with(this).load(imageUrl).into(groundIcon);
                }

                groundName.setText(goodsDataBean.groundname);
                try {
                    // Locale.US makes the decimal separator a dot, so each split on the dot below
                    // yields exactly two parts. For example, pay 88.5 formats to "88.50" and shows
                    // "￥88" and ".50".
                    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

                    String price = "";
                    //详情中，根据有没有退款金额，来判断实付价格，退款金额的优先级更高
                    if (!TextUtils.isEmpty(detailBean.refundAmount)) {
                        double refund = Double.parseDouble(detailBean.refundAmount);
                        price = df.format(refund);
                    } else {
                        price = df.format(detailBean.pay);
                    }

                    String[] prices = price.split("\\.");
                    price1.setText("￥" + prices[0]);
                    price2.setText("." + prices[1]);

                    String order = df.format(detailBean.total);
                    String[] orderPrices = order.split("\\.");
                    orderPrice1.setText("￥" + orderPrices[0]);
                    orderPrice2.setText("." + orderPrices[1]);

                    // With a cdkey and a positive discount of 10 the coupon row reads "-￥10"
                    // ".00". With a cdkey but no discount, the row is hidden and the unused text
                    // is shown. Without a cdkey, only the text is set and visibilities are left as
                    // laid out.
                    if (!TextUtils.isEmpty(detailBean.cdkey)) {
                        if (detailBean.discount > 0) {
                            couponPriceLay.setVisibility(View.VISIBLE);
                            couponText.setVisibility(View.GONE);
                            String discount = df.format(detailBean.discount);
                            String[] discounts = discount.split("\\.");
                            couponPrice1.setText("-￥" + discounts[0]);
                            couponPrice2.setText("." + discounts[1]);
                        } else {
                            couponPriceLay.setVisibility(View.GONE);
                            couponText.setVisibility(View.VISIBLE);
                            couponText.setText(R.string.unused);
                        }
                    } else {
                        couponText.setText(R.string.unused);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            orderId.setText(detailBean.order_id + "");
            orderTime.setText(detailBean.make_time == null ? "" : detailBean.make_time);
            if (TextUtils.isEmpty(detailBean.buyer_memo)) {
                orderMark.setText("无");
            } else {
                orderMark.setText(detailBean.buyer_memo);
            }
            linkMan.setText(detailBean.buyer_name == null ? "" : detailBean.buyer_name);
            linkPhone.setText(detailBean.buyer_phone == null ? "" : detailBean.buyer_phone);

            // Hidden before the switch so that a buyer_status matching no case still ends with the
            // pay money row hidden; all other views then keep their earlier state.
            payMoneyLayout.setVisibility(View.GONE);
            switch (detailBean.buyer_status) {
                case 0: //待支付
                    params.bottomMargin = DensityUtil.dipToPx(15);
                    orderMarkLayout.setLayoutParams(params);
                    orderStatusText.setText(getString(R.string.ORDER_STATUS_WAITPAY));
                    orderStatusIcon.setImageResource(R.drawable.ground_order_detail_rmb);
                    orderStatustipText.setText(getString(R.string.buy_tip1));
                    waitPayLayout.setVisibility(View.VISIBLE);
                    payTypeLayout.setVisibility(View.GONE);
                    payTimeLayout.setVisibility(View.GONE);
                    payMoneyLayout.setVisibility(View.GONE);
                    payStatus.setText(getString(R.string.should_rmb));
                    // The countdown waits on a server-time request, so the minutes and seconds
                    // views show their layout values until that reply arrives.
                    syncTimeAndCountdown(detailBean.deadline_time);
                    backTipLay.setVisibility(View.GONE);
                    cancelOrderLayout.setVisibility(View.GONE);
                    break;
                case 1: //已支付
                    params.bottomMargin = DensityUtil.dipToPx(25);
                    orderMarkLayout.setLayoutParams(params);
                    orderStatusText.setText(getString(R.string.ORDER_STATUS_PAY));
                    orderStatusIcon.setImageResource(R.drawable.ground_order_detail_wait_confirm);
                    orderStatustipText.setText(getString(R.string.buy_tip2));
                    waitPayLayout.setVisibility(View.GONE);
                    payTypeLayout.setVisibility(View.VISIBLE);
                    payTimeLayout.setVisibility(View.VISIBLE);
                    showPayType(detailBean.pay_style);
                    payTime.setText(detailBean.pay_time);
                    payStatus.setText(getString(R.string.pay_rmb));
                    cancelOrderLayout.setVisibility(View.VISIBLE);
                    showRefundTip(detailBean.refundAmountTip);
                    backTipLay.setVisibility(View.GONE);
                    break;
                case 2: //待消费
                    //AI球场，加载二维码
                    if (detailBean.isai==1){
                        loadAiQrCode(currentOrderId+"");
                        loadShareInfo(detailBean);
                    }
                    params.bottomMargin = DensityUtil.dipToPx(25);
                    orderMarkLayout.setLayoutParams(params);
                    orderStatusText.setText(getString(R.string.ORDER_STATUS_WAITUSE));
                    orderStatusIcon.setImageResource(R.drawable.ground_order_detail_use);
                    orderStatustipText.setText(getString(R.string.buy_tip3));
                    waitPayLayout.setVisibility(View.GONE);
                    payTypeLayout.setVisibility(View.VISIBLE);
                    payTimeLayout.setVisibility(View.VISIBLE);
                    showPayType(detailBean.pay_style);
                    payTime.setText(detailBean.pay_time);
                    payStatus.setText(getString(R.string.pay_rmb));
                    cancelOrderLayout.setVisibility(View.VISIBLE);
                    showRefundTip(detailBean.refundAmountTip);
                    backTipLay.setVisibility(View.GONE);
                    break;
                case 9: //已消费
                    params.bottomMargin = DensityUtil.dipToPx(25);
                    orderMarkLayout.setLayoutParams(params);
                    orderStatusText.setText(getString(R.string.ORDER_STATUS_FINISH));
                    // Only this case sets the status text colour; other cases leave whatever
                    // colour the view had.
                    orderStatusText.setTextColor(getResources().getColor(R.color.c009F5C));
                    orderStatusIcon.setImageResource(R.drawable.ground_order_detail_finish);
                    orderStatustipText.setText(getString(R.string.buy_tip5));
                    waitPayLayout.setVisibility(View.GONE);
                    payTypeLayout.setVisibility(View.VISIBLE);
                    payTimeLayout.setVisibility(View.VISIBLE);
                    payTimeLabel.setText(R.string.pay_time);
                    showPayType(detailBean.pay_style);
                    payTime.setText(detailBean.pay_time);
                    payMoneyLayout.setVisibility(View.GONE);
                    payStatus.setText(getString(R.string.pay_rmb));
                    backTipLay.setVisibility(View.GONE);
                    cancelOrderLayout.setVisibility(View.GONE);
                    break;
                case 3:
                case 4:
                    params.bottomMargin = DensityUtil.dipToPx(25);
                    orderMarkLayout.setLayoutParams(params);
                    orderStatusText.setText(getString(R.string.ORDER_STATUS_REFUNDS));
                    orderStatusIcon.setImageResource(R.drawable.ground_order_detail_reject);
                    orderStatustipText.setText(getString(R.string.buy_tip4));
                    waitPayLayout.setVisibility(View.GONE);
                    payTypeLayout.setVisibility(View.VISIBLE);
                    payTimeLayout.setVisibility(View.VISIBLE);
                    payTimeLabel.setText(R.string.pay_time);
                    showPayType(detailBean.pay_style);
                    payTime.setText(detailBean.pay_time);
                    payMoneyLayout.setVisibility(View.GONE);
                    // A non-empty refund amount switches the label to the refund label, matching
                    // the price above, which also shows the refund amount first.
                    if (!TextUtils.isEmpty(detailBean.refundAmount)) {
                        payStatus.setText(getString(R.string.back_rmb));
                    } else {
                        payStatus.setText(getString(R.string.pay_rmb));
                    }
                    backTipLay.setVisibility(View.VISIBLE);
                    cancelOrderLayout.setVisibility(View.GONE);
                    break;
                case -2: //已取消
                    params.bottomMargin = DensityUtil.dipToPx(25);
                    orderMarkLayout.setLayoutParams(params);
                    orderStatusText.setText(getString(R.string.ORDER_STATUS_CANCEL));
                    orderStatusIcon.setImageResource(R.drawable.ground_order_detail_reject);
                    orderStatustipText.setText(getString(R.string.buy_tip44));
                    waitPayLayout.setVisibility(View.GONE);
                    payTypeLayout.setVisibility(View.VISIBLE);
                    payTimeLayout.setVisibility(View.VISIBLE);
                    // For cancelled orders the pay time row is relabelled as the cancel time, but
                    // it still shows pay_time.
                    payTimeLabel.setText(R.string.cancel_time);
                    showPayType(detailBean.pay_style);
                    payTime.setText(detailBean.pay_time);
                    payMoneyLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(detailBean.refundAmount)) {
                        payStatus.setText(getString(R.string.back_rmb));
                    } else {
                        payStatus.setText(getString(R.string.pay_rmb));
                    }
                    backTipLay.setVisibility(View.VISIBLE);
                    cancelOrderLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * A tip with a full-width colon is split into a label "A：" and a value "B" and kept in
     * refundTipParts; only the first two parts are shown. A tip without a colon is not split and
     * leaves refundTipParts as it was. If it is exactly the past-deadline text, the fee line is
     * replaced with a coloured notice and the cancel button is disabled and greyed.
     */
    public void showRefundTip(String refundTip){
        if (!TextUtils.isEmpty(refundTip)&&refundTip.contains("：")){
            refundTipParts = refundTip.split("\\：");
            payFeeText.setText(refundTipParts[0]+"：");
            payFeeText2.setText(refundTipParts[1]);
        }else{
            if ("已超出退款期限,无法退款".equals(refundTip)){
                payFeeText.setText(
                        Html.fromHtml(
                                CommonUtils.wrapColorFont("#666666","距离订单开始")
                                        +CommonUtils.wrapColorFont("#F14B4B","少于24小时")
                                        +CommonUtils.wrapColorFont("#666666","不可退订，如<br>需帮助请与球场管理员联系")));

                cancelOrderBtn.setEnabled(false);
                cancelOrderBtn.setTextColor(getResources().getColor(R.color.cCCCCCC));
                cancelOrderBtn.setBackgroundResource(R.drawable.gray_border_6e_round);
            }

        }
    }

    /**
     * Sets the title bar, sends clicks on the six action views through onNoDoubleClick, and
     * attaches the list adapter.
     */
    public void setupScreen() {
        setCenterTitle(R.string.order_detail);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setClickListeners(bookOkBtn, bookCancelBtn, groundLayout, cancelOrderBtn,
                iv_share_qq, iv_share_weixin);
        orderDetailAdapter = new GroundOrderDetailAdapter(this);
        scrollListView.setAdapter(orderDetailAdapter);
    }

    /**
     * Fetches the detail for the given id and hands its data to showOrderDetail; failures only
     * show the server message.
     */
    public void loadOrderDetail(long orderId) {
        HttpDataManager.getHttpManager().groundOrderDetail(String.valueOf(orderId),
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // A reply that comes after the screen has closed (a cancel from the layout
                        // dialog, or back) is not shown: the image loader throws on a destroyed screen.
                        if (isFinishing()) {
                            return;
                        }
                        GroundOrderDetailResponse detailResponse = JsonUtils.fromJson(data.toString(), GroundOrderDetailResponse.class);
                        showOrderDetail(detailResponse.data);
                    }

                    @Override
                    public void onFailure(String msg, long errorCode) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Maps the pay_style key to a label. Any non-empty key other than the four listed falls to the
     * last label; a null or empty key leaves the previous text.
     */
    public void showPayType(String orderType) {
        if (!TextUtils.isEmpty(orderType)) {
            if (orderType.equals("alipay")) {
                payType.setText(getString(R.string.ali));
            } else if (orderType.equals("wx")) {
                payType.setText(getString(R.string.weixin));
            } else if (orderType.equals("alipay_wap")) {
                payType.setText(getString(R.string.ali_wap));
            } else if (orderType.equals("balance")) {
                payType.setText(getString(R.string.account_balance));
            } else {
                payType.setText(getString(R.string.weixinpub));
            }
        }
    }

    /**
     * An id of 0, which is also the value when the extra is missing, skips loading, so the screen
     * stays on its layout defaults.
     */
    public void readOrderIdFromIntent() {
        currentOrderId = getIntent().getLongExtra("orderid", 0);
        if (currentOrderId != 0) {
            loadOrderDetail(currentOrderId);
        }
    }

    /**
     * Ticks every second for remainingSeconds seconds, showing the value zero-padded to two digits
     * before decrementing it. For example, 125 shows "02" and "05", then becomes 124. A zero or
     * negative value gives a timer that finishes at once, so the pay layout is hidden straight
     * away and HideEvent is posted.
     */
    public void startCountDown() {
        new CountDownTimer(remainingSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The guard stops the shown value from going below zero if a tick arrives after
                // the count reached zero.
                if (remainingSeconds > 0) {
                    long minutes = remainingSeconds / 60;
                    long seconds = remainingSeconds % 60;
                    String m = minutes + "";
                    String s = seconds + "";
                    if (minutes <= 9) {
                        m = "0" + m;
                    }
                    if (seconds <= 9) {
                        s = "0" + s;
                    }
                    remainingSeconds--;
                    bookTimeMin.setText(m);
                    bookTimeSec.setText(s);
                }
            }

            @Override
            public void onFinish() {
                // When the time runs out, hiding the pay layout removes both the pay and cancel
                // buttons from view.
                waitPayLayout.setVisibility(View.GONE);
                BusHelper.instance.postEvent(new HideEvent());
            }
        }.start();
    }

    /**
     * Uses the server's clock rather than the device's to compute the seconds left before the
     * deadline. If the request fails, no timer starts.
     */
    public void syncTimeAndCountdown(final String deadlineTime) {
        HttpDataManager.getHttpManager().getNowTime(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                long deadline = Long.parseLong(CommonUtils.toMillisSecond(deadlineTime));//毫秒
                JSONObject jsonObject = JSON.parseObject(data.toString());
                long now_ms = (Long) jsonObject.get("now_ms");
                // Division truncates toward zero: 125,900 ms left gives 125 seconds, and a
                // deadline 900 ms away gives 0.
                long timeval = deadline - now_ms;
                remainingSeconds = (int) (timeval / 1000);
                // 启动定时器
                startCountDown();
            }

            @Override
            public void onFailure(String msg, long errorCode) {
            }
        });

    }


    /**
     * Views must be bound before setupScreen uses them, and the adapter set up there must exist
     * before readOrderIdFromIntent starts the detail load that fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BusHelper.instance.register(this);
        setupScreen();
        readOrderIdFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus no longer holds this screen once it is
        // destroyed.
        BusHelper.instance.unregister(this);
    }

    /**
     * Handles taps on the share icons, the ground row, the pay and cancel buttons of the
     * waiting-for-payment section, and the cancel button shown for paid orders.
     */
    @Override
    public void onNoDoubleClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_share_weixin://微信好友
                ShareHelper.getInstance().shareToChannel(this, "WEIXIN_FRIEND", shareTitle, shareContent, shareUrl, shareBitmap);
                break;
            case R.id.iv_share_qq://QQ好友
                ShareHelper.getInstance().shareToChannel(this, "QQ_FRIEND", shareTitle, shareContent, shareUrl, shareBitmap);
                break;
            case R.id.ground_layout:
                // The ground id is only known after a detail with goods has loaded; before that
                // the tap is ignored.
                if (groundId != 0) {
                    ActivityNavigator.getInstance().openGroundDetail(this, groundId, isSelf, 1);
                    finish();
                }
                break;
            // In this dialog, the cancel_ok button only dismisses it. The cancel_no button cancels
            // the order and closes the screen at once, so the cancel reply arrives after finish
            // and its reload is skipped by the finishing check.
            case R.id.book_cancel_btn:
                new CustomDialog(this, R.layout.dialog_ground_cancelorder) {
                    @Override
                    public void onBind(DialogHolder holder) {
                        holder.setClickListener(R.id.cancel_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                        holder.setClickListener(R.id.cancel_no, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder(currentOrderId, 0);
                                dismiss();
                                finish();
                            }
                        });
                    }

                }.setSize(DensityUtil.dipToPx(320), DensityUtil.dipToPx(240)).build().setCancelable(true);
                break;
            case R.id.book_ok_btn:
                // Passes the last loaded pay amount, so the cashier gets 0 if the detail never
                // loaded.
                ActivityNavigator.getInstance().openGroundCashier(this, payAmount, currentOrderId, isSelf);
                finish();
                break;
            case R.id.cancel_order_btn:
                // When the refund tip was split, a confirm dialog shows it with the value part in
                // red. Confirming cancels with finish 0, so the screen stays open and reloads the
                // detail. Otherwise the same dialog as book_cancel_btn is used.
                if (refundTipParts!=null&&refundTipParts.length>0){
                    ConfirmDialog dialog = new ConfirmDialog(this, "提示", "", getString(R.string.ok_str),
                            new StringCallback() {
                                @Override
                                public void onResult(String result) {
                                    cancelOrder(currentOrderId, 0);
                                }
                            });
                    dialog.setContent(refundTipParts[0]+"："+CommonUtils.wrapColorFont("#F14B4B",refundTipParts[1]));
                    dialog.show();
                    return;
                }

                new CustomDialog(this, R.layout.dialog_ground_cancelorder) {
                    @Override
                    public void onBind(DialogHolder holder) {
                        holder.setClickListener(R.id.cancel_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                        holder.setClickListener(R.id.cancel_no, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder(currentOrderId, 0);
                                dismiss();
                                finish();
                            }
                        });
                    }

                }.setSize(DensityUtil.dipToPx(320), DensityUtil.dipToPx(240)).build().setCancelable(true);
                break;
        }
    }


    /**
     * Only defers to the base class; the countdown timer keeps running while the screen is
     * stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
