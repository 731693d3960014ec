/*
 * Connects the order confirmation activity to its layout. The constructor looks up each of the
 * seven views by id in source and stores it in the matching activity field; a missing view or one
 * of the wrong type raises an error that names the field. unbind clears all seven fields and the
 * target, so it works once only.
 */
package com.rennorex.footapp.ground.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class GroundOrderConfirmActivity_ViewBinding implements Unbinder {
  private GroundOrderConfirmActivity target;

  public GroundOrderConfirmActivity_ViewBinding(GroundOrderConfirmActivity target, View source) {
    this.target = target;

    target.orderRecylerview = Utils.findRequiredViewAsType(source, R.id.order_recylerview, "field 'orderRecylerview'", RecyclerView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.payMoney2 = Utils.findRequiredViewAsType(source, R.id.pay_money2, "field 'payMoney2'", TextView.class);
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
    target.couponMoney2 = Utils.findRequiredViewAsType(source, R.id.coupon_money2, "field 'couponMoney2'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.bookBtn = Utils.findRequiredViewAsType(source, R.id.book_btn, "field 'bookBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    GroundOrderConfirmActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRecylerview = null;
    target.payMoney = null;
    target.payMoney2 = null;
    target.couponMoney = null;
    target.couponMoney2 = null;
    target.cancelBtn = null;
    target.bookBtn = null;
  }
}
