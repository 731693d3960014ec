/*
 * Binds the activity's nine view fields by looking up each id in the source view with a type
 * check, and sets them all to null again on unbind.
 */
package com.rennorex.footapp.ground.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class GroundCashierActivity_ViewBinding implements Unbinder {
    private GroundCashierActivity target;

    public GroundCashierActivity_ViewBinding(GroundCashierActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is absent or has another type, and the quoted
        // description names the field in that error.
        target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
        target.orderMoney1 = Utils.findRequiredViewAsType(source, R.id.order_money1, "field 'orderMoney1'", TextView.class);
        target.balanceMoney = Utils.findRequiredViewAsType(source, R.id.balance_money, "field 'balanceMoney'", TextView.class);
        target.zhifubaoPayImage = Utils.findRequiredViewAsType(source, R.id.zhifubao_pay_image, "field 'zhifubaoPayImage'", ImageView.class);
        target.weixinPayImage = Utils.findRequiredViewAsType(source, R.id.wx_pay_image, "field 'weixinPayImage'", ImageView.class);
        target.balanceSelectIcon = Utils.findRequiredViewAsType(source, R.id.balance_select_icon, "field 'balanceSelectIcon'", ImageView.class);
        target.balanceArrowIcon = Utils.findRequiredViewAsType(source, R.id.balance_arrow_icon, "field 'balanceArrowIcon'", ImageView.class);
        target.balanceTipText = Utils.findRequiredViewAsType(source, R.id.balance_tip_text, "field 'balanceTipText'", TextView.class);
        target.selfPayLay = Utils.findRequiredViewAsType(source, R.id.self_pay_lay, "field 'selfPayLay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GroundCashierActivity target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the guard above catches any repeated call.
        this.target = null;

        target.orderMoney = null;
        target.orderMoney1 = null;
        target.balanceMoney = null;
        target.zhifubaoPayImage = null;
        target.weixinPayImage = null;
        target.balanceSelectIcon = null;
        target.balanceArrowIcon = null;
        target.balanceTipText = null;
        target.selfPayLay = null;
    }
}
