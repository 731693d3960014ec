/*
 * Finds the fragment's swipe layout, list and empty-state layout by id in the inflated view, each
 * required to exist with the stated type, and nulls all three on unbind. Only the first unbind
 * succeeds, because a repeat finds the target cleared and throws IllegalStateException. The
 * empty-state layout is the one showTalkList shows when the list is empty.
 */
package com.rennorex.footapp.citywide.homepage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class CityTalkFragment_ViewBinding implements Unbinder {
  private CityTalkFragment target;

  public CityTalkFragment_ViewBinding(CityTalkFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.talk_list, "field 'recyclerView'", RecyclerView.class);
    target.notalkLayout = Utils.findRequiredViewAsType(source, R.id.notalk_layout, "field 'notalkLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CityTalkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.notalkLayout = null;
  }
}
