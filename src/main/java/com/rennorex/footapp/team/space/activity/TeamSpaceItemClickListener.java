/*
 * Bridges the quick adapter's whole-item click callback to the static
 * TeamSpaceActivity.onItemClick, adding the held activity ahead of the adapter, view and position.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class TeamSpaceItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  private final TeamSpaceActivity activity;

  private TeamSpaceItemClickListener(TeamSpaceActivity activity) {
    this.activity = activity;
  }

  public static BaseQuickAdapter.OnItemClickListener create(TeamSpaceActivity activity) {
    return new TeamSpaceItemClickListener(activity);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    TeamSpaceActivity.onItemClick(activity, adapter, view, position);
  }
}
