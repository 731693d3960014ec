package com.rennorex.footapp.account.search.adapter;

import android.view.View;

/**
 * Passes the clicked view to SearchAdapter through onMoreTeamClick, keeping that adapter.
 */
final class SearchViewClickListener implements View.OnClickListener {

  private final SearchAdapter adapter;

  private SearchViewClickListener(SearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(SearchAdapter adapter) {
    return new SearchViewClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    SearchAdapter.onMoreTeamClick(adapter, view);
  }
}
