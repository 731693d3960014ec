package com.rennorex.footapp.team.adapter;

import android.view.View;

/**
 * Reports every click to the adapter's itemClickListener, if one is set, as action 5 with no
 * view or data.
 */
final class TeamAdapterClickListener implements View.OnClickListener {
  private final TeamFragmentAdapter adapter;

  private TeamAdapterClickListener(TeamFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(TeamFragmentAdapter adapter) {
    return new TeamAdapterClickListener(adapter);
  }

  @Override public void onClick(View v) {
    if (adapter.itemClickListener != null)
      adapter.itemClickListener.onItemClick(null, 5, null);
  }
}
