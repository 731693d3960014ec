/*
 * Looks up the swipe layout and the player list in the inflated layout and stores them in the
 * fragment; each lookup fails on a missing view or a wrong type, and unbind nulls both fields.
 */
package com.rennorex.footapp.citywide.homepage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class CityPlayerFrgment_ViewBinding implements Unbinder {
  private CityPlayerFrgment target;

  public CityPlayerFrgment_ViewBinding(CityPlayerFrgment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.player_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityPlayerFrgment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
