/*
 * Connects CityTeamFrgment's four view fields to the views with the matching ids in the inflated
 * layout, and clears them again; the constructor looks each view up by id and type, and unbind
 * sets the fields back to null.
 */
package com.rennorex.footapp.citywide.homepage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class CityTeamFrgment_ViewBinding implements Unbinder {
  private CityTeamFrgment target;

  public CityTeamFrgment_ViewBinding(CityTeamFrgment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.team_list, "field 'recyclerView'", RecyclerView.class);
    target.tipTitle = Utils.findRequiredViewAsType(source, R.id.title_tip, "field 'tipTitle'", RelativeLayout.class);
    target.closeTip = Utils.findRequiredViewAsType(source, R.id.close_tip, "field 'closeTip'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CityTeamFrgment target = this.target;
    // unbind works once: target is cleared on the first call, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tipTitle = null;
    target.closeTip = null;
  }
}
