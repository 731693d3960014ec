/*
 * Looks up the swipe layout, the list and the empty view in the inflated layout and stores them in
 * the fragment's fields; each lookup is required and fails on a missing view or a wrong type, and
 * unbind sets the fields back to null.
 */
package com.rennorex.footapp.citywide.homepage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class ChallengeFrgment_ViewBinding implements Unbinder {
  private ChallengeFrgment target;

  public ChallengeFrgment_ViewBinding(ChallengeFrgment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.challenge_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChallengeFrgment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
