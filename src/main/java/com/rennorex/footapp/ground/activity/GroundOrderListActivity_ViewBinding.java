/*
 * Binds the five title-bar, list and refresh views that GroundOrderListActivity declares with
 * @BindView, then clears them again on unbind. The constructor throws an IllegalStateException if
 * any id is missing under source or has the wrong type. unbind may run only once, because a second
 * call finds target null and throws.
 */
package com.rennorex.footapp.ground.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class GroundOrderListActivity_ViewBinding implements Unbinder {
  private GroundOrderListActivity target;

  public GroundOrderListActivity_ViewBinding(GroundOrderListActivity target, View source) {
    this.target = target;

    target.backLayout = Utils.findRequiredViewAsType(source, R.id.left_title_layout, "field 'backLayout'", LinearLayout.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title_text, "field 'centerTitle'", TextView.class);
    target.centerLay = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'centerLay'", LinearLayout.class);
    target.groundOrderList = Utils.findRequiredViewAsType(source, R.id.ground_order_listview, "field 'groundOrderList'", RecyclerView.class);
    // The refresh view must be a TwinklingRefreshLayout, the type that the activity configures
    // with a header, a footer and a refresh listener.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroundOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.centerTitle = null;
    target.centerLay = null;
    target.groundOrderList = null;
    target.refreshLayout = null;
  }
}
