/*
 * Looks up each view bound in GroundDetailActivity by id inside a source view and assigns it to
 * the activity's matching field, then clears those fields again on unbind. findRequiredViewAsType
 * throws an exception naming the field when a view is absent or of the wrong type, so the layout
 * must contain all twelve ids.
 */
package com.rennorex.footapp.ground.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

public class GroundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; it is null afterwards, which marks the bindings as
   * cleared.
   */
  private GroundDetailActivity target;

  public GroundDetailActivity_ViewBinding(GroundDetailActivity target, View source) {
    this.target = target;

    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.left_title_layout, "field 'backLayout'", LinearLayout.class);
    target.detailBtn = Utils.findRequiredViewAsType(source, R.id.detail_btn, "field 'detailBtn'", TextView.class);
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'commentBtn'", TextView.class);
    target.groundShareLayout = Utils.findRequiredViewAsType(source, R.id.ground_share_layout, "field 'groundShareLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoSlideViewPager.class);
    target.shloudPay = Utils.findRequiredViewAsType(source, R.id.shloud_pay, "field 'shloudPay'", TextView.class);
    target.selectNum = Utils.findRequiredViewAsType(source, R.id.select_num, "field 'selectNum'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.payMoney2 = Utils.findRequiredViewAsType(source, R.id.pay_money2, "field 'payMoney2'", TextView.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clearBtn'", TextView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    GroundDetailActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity no longer holds its views.
    target.bottomLayout = null;
    target.backLayout = null;
    target.detailBtn = null;
    target.commentBtn = null;
    target.groundShareLayout = null;
    target.viewPager = null;
    target.shloudPay = null;
    target.selectNum = null;
    target.payMoney = null;
    target.payMoney2 = null;
    target.clearBtn = null;
    target.okBtn = null;
  }
}
