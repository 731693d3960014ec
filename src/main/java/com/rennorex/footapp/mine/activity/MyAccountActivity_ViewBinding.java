/*
 * Wires MyAccountActivity's view fields to views found by ID under a source view, and releases
 * them later. The constructor looks up each required view and casts it to the field's type,
 * failing with an exception that names the field if a view is missing. unbind nulls the same
 * eleven fields and drops the stored target.
 */
package com.rennorex.footapp.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.common.ListViewForScrollView;

public class MyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private MyAccountActivity target;

  /**
   * The description strings name each field, so a lookup failure reports which one could not be
   * bound.
   */
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    target.accountBlance = Utils.findRequiredViewAsType(source, R.id.account_blance, "field 'accountBlance'", TextView.class);
    target.levelLayout = Utils.findRequiredViewAsType(source, R.id.level_layout, "field 'levelLayout'", LinearLayout.class);
    target.accountLevelImg = Utils.findRequiredViewAsType(source, R.id.account_level_img, "field 'accountLevelImg'", ImageView.class);
    target.accountLevelText = Utils.findRequiredViewAsType(source, R.id.account_level_text, "field 'accountLevelText'", TextView.class);
    target.rechargeList = Utils.findRequiredViewAsType(source, R.id.recharge_list, "field 'rechargeList'", ListViewForScrollView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", TextView.class);
    target.levelTipLay = Utils.findRequiredViewAsType(source, R.id.level_tip_layout, "field 'levelTipLay'", RelativeLayout.class);
    target.levelTip = Utils.findRequiredViewAsType(source, R.id.level_tip_text, "field 'levelTip'", TextView.class);
    target.editTextMoney = Utils.findRequiredViewAsType(source, R.id.edit_other_money, "field 'editTextMoney'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout_account, "field 'rootLayout'", RelativeLayout.class);
  }

  /**
   * May be called once only; a second call finds target null and throws IllegalStateException
   * instead of clearing again.
   */
  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountBlance = null;
    target.levelLayout = null;
    target.accountLevelImg = null;
    target.accountLevelText = null;
    target.rechargeList = null;
    target.okBtn = null;
    target.levelTipLay = null;
    target.levelTip = null;
    target.editTextMoney = null;
    target.scrollView = null;
    target.rootLayout = null;
  }
}
