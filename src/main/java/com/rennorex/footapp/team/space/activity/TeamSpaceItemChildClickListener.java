/*
 * Bridges the quick adapter's item-child click callback to the static
 * TeamSpaceActivity.onItemChildClick, passing the held activity plus the adapter, the clicked
 * child view and the item position unchanged.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class TeamSpaceItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  private final TeamSpaceActivity activity;

  private TeamSpaceItemChildClickListener(TeamSpaceActivity activity) {
    this.activity = activity;
  }

  public static BaseQuickAdapter.OnItemChildClickListener create(TeamSpaceActivity activity) {
    return new TeamSpaceItemChildClickListener(activity);
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    TeamSpaceActivity.onItemChildClick(activity, baseQuickAdapter, view, position);
  }
}
