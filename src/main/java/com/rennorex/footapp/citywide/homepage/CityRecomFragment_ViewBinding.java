/*
 * Finds the fragment's swipe layout and list by id in the inflated view, failing if either is
 * missing or has another type, and nulls them again on unbind. Only the first unbind succeeds,
 * because a repeat finds the target already cleared and throws.
 */
package com.rennorex.footapp.citywide.homepage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class CityRecomFragment_ViewBinding implements Unbinder {
  private CityRecomFragment target;

  public CityRecomFragment_ViewBinding(CityRecomFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recomment_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityRecomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
