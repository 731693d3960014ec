/*
 * Binds the views of TeamSpaceActivity2: the constructor finds team_space_list and header_view in
 * source and requires both to be present with the expected types, and unbind sets both fields to
 * null.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

public class TeamSpaceActivity2_ViewBinding implements Unbinder {
  private TeamSpaceActivity2 target;

  public TeamSpaceActivity2_ViewBinding(TeamSpaceActivity2 target, View source) {
    this.target = target;

    target.spaceListview = Utils.findRequiredViewAsType(source, R.id.team_space_list, "field 'spaceListview'", PullToRefreshListView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TeamSpaceActivity2 target = this.target;
    // target is set to null below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spaceListview = null;
    target.headerView = null;
  }
}
