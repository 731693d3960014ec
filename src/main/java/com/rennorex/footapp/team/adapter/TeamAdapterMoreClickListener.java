package com.rennorex.footapp.team.adapter;

import android.view.View;

/**
 * Routes clicks to the adapter's onMoreClick, passing only the clicked view along.
 */
final class TeamAdapterMoreClickListener implements View.OnClickListener {
  private final TeamFragmentAdapter adapter;

  private TeamAdapterMoreClickListener(TeamFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(TeamFragmentAdapter adapter) {
    return new TeamAdapterMoreClickListener(adapter);
  }

  @Override public void onClick(View v) {
    adapter.onMoreClick(v);
  }
}
