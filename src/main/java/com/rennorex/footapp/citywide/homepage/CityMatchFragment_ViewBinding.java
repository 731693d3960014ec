/*
 * Looks up the pull layout, the match list and the tip header in the inflated layout and stores
 * them in the fragment's fields; each lookup is required and fails on a missing view or a wrong
 * type, and unbind sets the fields back to null.
 */
package com.rennorex.footapp.citywide.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CityMatchFragment_ViewBinding implements Unbinder {
  private CityMatchFragment target;

  public CityMatchFragment_ViewBinding(CityMatchFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.match_list, "field 'recyclerView'", RecyclerView.class);
    target.tipTitle = Utils.findRequiredViewAsType(source, R.id.title_tip, "field 'tipTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CityMatchFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tipTitle = null;
  }
}
