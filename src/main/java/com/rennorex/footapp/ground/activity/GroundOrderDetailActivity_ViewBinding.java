/*
 * Connects a GroundOrderDetailActivity to the views of its inflated layout, then later releases
 * them. The constructor looks up each resource id under the given root view and stores the typed
 * result in the matching activity field, so the activity can use those fields as soon as
 * construction returns. unbind reverses this: it drops the binding's own reference to the activity
 * and sets each of those fields back to null. The two methods work as a pair, so one binding
 * instance binds once and can be unbound once.
 */
package com.rennorex.footapp.ground.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.common.NoScrollListView;

/**
 * Holds one activity from construction until unbind, and whether target is null records whether
 * unbind has already run.
 */
public class GroundOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value here is what makes a
   * second unbind call fail.
   */
  private GroundOrderDetailActivity target;

  /**
   * Expects source to be the root of the activity's layout, already holding every id listed below,
   * because ids are searched from that view downward.
   */
  public GroundOrderDetailActivity_ViewBinding(GroundOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once with an IllegalStateException naming the quoted field
    // if the id is absent under source or the view found is not of the given class. A layout
    // change that drops or retypes any of these ids therefore surfaces here rather than as a null
    // field later. The assignments do not depend on each other, so their order can change freely.
    target.scrollListView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'scrollListView'", NoScrollListView.class);
    target.orderStatusIcon = Utils.findRequiredViewAsType(source, R.id.order_status_icon, "field 'orderStatusIcon'", ImageView.class);
    target.iv_share_weixin = Utils.findRequiredViewAsType(source, R.id.iv_share_weixin, "field 'iv_share_weixin'", ImageView.class);
    target.iv_share_qq = Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'iv_share_qq'", ImageView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.groundIcon = Utils.findRequiredViewAsType(source, R.id.ground_icon, "field 'groundIcon'", ImageView.class);
    target.orderStatusText = Utils.findRequiredViewAsType(source, R.id.order_status_text, "field 'orderStatusText'", TextView.class);
    target.orderStatustipText = Utils.findRequiredViewAsType(source, R.id.order_statustip_text, "field 'orderStatustipText'", TextView.class);
    target.groundName = Utils.findRequiredViewAsType(source, R.id.ground_name, "field 'groundName'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    target.orderMark = Utils.findRequiredViewAsType(source, R.id.order_mark, "field 'orderMark'", TextView.class);
    target.payStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'payStatus'", TextView.class);
    // Each amount on screen has two bound views (price1/price2, and below orderPrice1/orderPrice2
    // and couponPrice1/couponPrice2), and both ids of each pair must exist in the layout.
    target.price1 = Utils.findRequiredViewAsType(source, R.id.price_1, "field 'price1'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price_2, "field 'price2'", TextView.class);
    target.linkMan = Utils.findRequiredViewAsType(source, R.id.link_man, "field 'linkMan'", TextView.class);
    target.linkPhone = Utils.findRequiredViewAsType(source, R.id.link_phone, "field 'linkPhone'", TextView.class);
    target.bookCancelBtn = Utils.findRequiredViewAsType(source, R.id.book_cancel_btn, "field 'bookCancelBtn'", TextView.class);
    target.bookOkBtn = Utils.findRequiredViewAsType(source, R.id.book_ok_btn, "field 'bookOkBtn'", TextView.class);
    target.bookTimeMin = Utils.findRequiredViewAsType(source, R.id.book_time_min, "field 'bookTimeMin'", TextView.class);
    target.bookTimeSec = Utils.findRequiredViewAsType(source, R.id.book_time_sec, "field 'bookTimeSec'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.orderPrice1 = Utils.findRequiredViewAsType(source, R.id.order_price_1, "field 'orderPrice1'", TextView.class);
    target.orderPrice2 = Utils.findRequiredViewAsType(source, R.id.order_price_2, "field 'orderPrice2'", TextView.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'couponText'", TextView.class);
    target.couponPrice1 = Utils.findRequiredViewAsType(source, R.id.coupon_price_1, "field 'couponPrice1'", TextView.class);
    target.couponPrice2 = Utils.findRequiredViewAsType(source, R.id.coupon_price_2, "field 'couponPrice2'", TextView.class);
    target.groundLayout = Utils.findRequiredViewAsType(source, R.id.ground_layout, "field 'groundLayout'", RelativeLayout.class);
    target.waitPayLayout = Utils.findRequiredViewAsType(source, R.id.wait_pay_layout, "field 'waitPayLayout'", RelativeLayout.class);
    target.cancelOrderLayout = Utils.findRequiredViewAsType(source, R.id.cancel_order_layout, "field 'cancelOrderLayout'", RelativeLayout.class);
    // payFeeText and payFeeText2 come from the ids pay_fee and pay_fee2; the field names differ
    // from the ids, so renaming either side means updating the id, the field and the quoted name
    // used in the error message.
    target.payFeeText = Utils.findRequiredViewAsType(source, R.id.pay_fee, "field 'payFeeText'", TextView.class);
    target.payFeeText2 = Utils.findRequiredViewAsType(source, R.id.pay_fee2, "field 'payFeeText2'", TextView.class);
    target.cancelOrderBtn = Utils.findRequiredViewAsType(source, R.id.cancel_order_btn, "field 'cancelOrderBtn'", TextView.class);
    target.payTypeLayout = Utils.findRequiredViewAsType(source, R.id.pay_type_layout, "field 'payTypeLayout'", LinearLayout.class);
    target.payTimeLayout = Utils.findRequiredViewAsType(source, R.id.pay_time_layout, "field 'payTimeLayout'", LinearLayout.class);
    target.payMoneyLayout = Utils.findRequiredViewAsType(source, R.id.pay_money_layout, "field 'payMoneyLayout'", LinearLayout.class);
    target.orderMarkLayout = Utils.findRequiredViewAsType(source, R.id.order_mark_layout, "field 'orderMarkLayout'", LinearLayout.class);
    target.couponPriceLay = Utils.findRequiredViewAsType(source, R.id.coupon_price_lay, "field 'couponPriceLay'", LinearLayout.class);
    target.ll_ai_qrcode = Utils.findRequiredViewAsType(source, R.id.ll_ai_qrcode, "field 'll_ai_qrcode'", LinearLayout.class);
    target.levelName = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'levelName'", TextView.class);
    target.giveText = Utils.findRequiredViewAsType(source, R.id.give_text, "field 'giveText'", TextView.class);
    // giveIcon is looked up as a TextView, so the layout's give_icon view must be a TextView or a
    // subclass of it, or binding fails here.
    target.giveIcon = Utils.findRequiredViewAsType(source, R.id.give_icon, "field 'giveIcon'", TextView.class);
    target.vipLevelImg = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'vipLevelImg'", ImageView.class);
    target.payTimeLabel = Utils.findRequiredViewAsType(source, R.id.pay_time_label, "field 'payTimeLabel'", TextView.class);
    target.backTipLay = Utils.findRequiredViewAsType(source, R.id.back_tip_lay, "field 'backTipLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the lines below can still reach the
    // activity.
    GroundOrderDetailActivity target = this.target;
    // A second unbind stops here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference means the binding object no longer keeps the activity reachable,
    // even if the binding itself lives on.
    this.target = null;

    // Nulling each view field releases the view hierarchy from the activity; any activity code
    // that runs after unbind sees null in all of these fields.
    target.scrollListView = null;
    target.orderStatusIcon = null;
    target.iv_share_weixin = null;
    target.iv_share_qq = null;
    target.iv_qrcode = null;
    target.groundIcon = null;
    target.orderStatusText = null;
    target.orderStatustipText = null;
    target.groundName = null;
    target.orderId = null;
    target.orderTime = null;
    target.payType = null;
    target.payTime = null;
    target.orderMark = null;
    target.payStatus = null;
    target.price1 = null;
    target.price2 = null;
    target.linkMan = null;
    target.linkPhone = null;
    target.bookCancelBtn = null;
    target.bookOkBtn = null;
    target.bookTimeMin = null;
    target.bookTimeSec = null;
    target.payMoney = null;
    target.orderPrice1 = null;
    target.orderPrice2 = null;
    target.couponText = null;
    target.couponPrice1 = null;
    target.couponPrice2 = null;
    target.groundLayout = null;
    target.waitPayLayout = null;
    target.cancelOrderLayout = null;
    target.payFeeText = null;
    target.payFeeText2 = null;
    target.cancelOrderBtn = null;
    target.payTypeLayout = null;
    target.payTimeLayout = null;
    target.payMoneyLayout = null;
    target.orderMarkLayout = null;
    target.couponPriceLay = null;
    target.ll_ai_qrcode = null;
    target.levelName = null;
    target.giveText = null;
    target.giveIcon = null;
    target.vipLevelImg = null;
    target.payTimeLabel = null;
    target.backTipLay = null;
  }
}
