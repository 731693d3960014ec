/*
 * Adapts SearchAdapterPlayer's item-click callback to the static SearchAdapter.onPlayerItemClick,
 * always passing the one SearchAdapter given to create along with the tapped position.
 */
package com.rennorex.footapp.account.search.adapter;

/**
 * Passes the tapped player row position to SearchAdapter through onPlayerItemClick.
 */
final class PlayerItemClickListener implements SearchAdapterPlayer.OnItemClickListener {

  private final SearchAdapter adapter;

  /**
   * Private, so instances come only from create, and the final field keeps the same adapter for
   * the listener's whole life.
   */
  private PlayerItemClickListener(SearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static SearchAdapterPlayer.OnItemClickListener create(SearchAdapter adapter) {
    return new PlayerItemClickListener(adapter);
  }

  @Override
  public void onItemClick(int position) {
    SearchAdapter.onPlayerItemClick(adapter, position);
  }
}
