/*
 * Adapts SearchAdapterCup's item-click callback to the static SearchAdapter.onCupItemClick, always
 * passing the one SearchAdapter given to create together with the tapped position.
 */
package com.rennorex.footapp.account.search.adapter;

/**
 * Passes the tapped cup row position to SearchAdapter through onCupItemClick.
 */
final class CupItemClickListener implements SearchAdapterCup.CupItemClickListener {

  private final SearchAdapter adapter;

  /**
   * Private, so instances come only from create, and the final field keeps the same adapter for
   * the listener's whole life.
   */
  private CupItemClickListener(SearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static SearchAdapterCup.CupItemClickListener create(SearchAdapter adapter) {
    return new CupItemClickListener(adapter);
  }

  @Override
  public void onItemClick(int position) {
    SearchAdapter.onCupItemClick(adapter, position);
  }
}
