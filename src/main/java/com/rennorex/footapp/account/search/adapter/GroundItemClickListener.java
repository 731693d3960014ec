/*
 * Adapts SearchAdapterGround's item-click callback to the static SearchAdapter.onGroundItemClick,
 * always passing the one SearchAdapter given to create along with the tapped position.
 */
package com.rennorex.footapp.account.search.adapter;

/**
 * Passes the tapped ground row position to SearchAdapter through onGroundItemClick.
 */
final class GroundItemClickListener implements SearchAdapterGround.OnItemClickListener {

  private final SearchAdapter adapter;

  /**
   * Private, so instances come only from create, and the final field keeps the same adapter for
   * the listener's whole life.
   */
  private GroundItemClickListener(SearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static SearchAdapterGround.OnItemClickListener create(SearchAdapter adapter) {
    return new GroundItemClickListener(adapter);
  }

  @Override
  public void onItemClick(int position) {
    SearchAdapter.onGroundItemClick(adapter, position);
  }
}
