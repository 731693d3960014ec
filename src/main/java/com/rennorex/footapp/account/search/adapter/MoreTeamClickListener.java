package com.rennorex.footapp.account.search.adapter;

import android.view.View;

/**
 * Passes the clicked view to SearchAdapter through onMoreTeamClick, keeping that adapter.
 */
final class MoreTeamClickListener implements View.OnClickListener {

  private final SearchAdapter adapter;

  private MoreTeamClickListener(SearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(SearchAdapter adapter) {
    return new MoreTeamClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    SearchAdapter.onMoreTeamClick(adapter, view);
  }
}
