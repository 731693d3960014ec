/*
 * Connects MyOrderListActivity's list and empty-state view fields to their ids under the given
 * root, requiring each one to exist with the stated type. unbind sets both back to null and throws
 * if called a second time.
 */
package com.rennorex.footapp.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  public MyOrderListActivity_ViewBinding(MyOrderListActivity target, View source) {
    this.target = target;

    target.accountList = Utils.findRequiredViewAsType(source, R.id.account_list, "field 'accountList'", PullToRefreshListView.class);
    target.noorderView = Utils.findRequiredViewAsType(source, R.id.noorder_view, "field 'noorderView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountList = null;
    target.noorderView = null;
  }
}
