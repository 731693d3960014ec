package com.rennorex.footapp.account.search.adapter;

/**
 * Passes the tapped player row position to SearchAdapter through access$3500.
 */
final class PlayerItemClickListener implements SearchAdapterPlayer.OnItemClickListener {

  private final SearchAdapter adapter;

  private PlayerItemClickListener(SearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static SearchAdapterPlayer.OnItemClickListener create(SearchAdapter adapter) {
    return new PlayerItemClickListener(adapter);
  }

  @Override
  public void onItemClick(int position) {
    SearchAdapter.access$3500(adapter, position);
  }
}
