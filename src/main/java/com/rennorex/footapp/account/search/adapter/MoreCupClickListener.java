package com.rennorex.footapp.account.search.adapter;

import android.view.View;

/**
 * Passes the clicked view to SearchAdapter through onMoreCupClick, keeping that adapter.
 */
final class MoreCupClickListener implements View.OnClickListener {

  private final SearchAdapter adapter;

  private MoreCupClickListener(SearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(SearchAdapter adapter) {
    return new MoreCupClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    SearchAdapter.onMoreCupClick(adapter, view);
  }
}
