/*
 * Adapts a view click to the static SearchAdapter.onMorePlayerClick, passing the clicked view and
 * the one SearchAdapter given to create.
 */
package com.rennorex.footapp.account.search.adapter;

import android.view.View;

/**
 * Passes the clicked view to SearchAdapter through onMorePlayerClick, keeping that adapter.
 */
final class MorePlayerClickListener implements View.OnClickListener {

  private final SearchAdapter adapter;

  /**
   * Private, so instances come only from create, and the final field keeps the same adapter for
   * the listener's whole life.
   */
  private MorePlayerClickListener(SearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(SearchAdapter adapter) {
    return new MorePlayerClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    SearchAdapter.onMorePlayerClick(adapter, view);
  }
}
