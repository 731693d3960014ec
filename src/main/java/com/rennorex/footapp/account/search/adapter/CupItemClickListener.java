package com.rennorex.footapp.account.search.adapter;

/**
 * Passes the tapped cup row position to SearchAdapter through access$3300.
 */
final class CupItemClickListener implements SearchAdapterCup.OnItemClickListener {

  private final SearchAdapter adapter;

  private CupItemClickListener(SearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static SearchAdapterCup.OnItemClickListener create(SearchAdapter adapter) {
    return new CupItemClickListener(adapter);
  }

  @Override
  public void onItemClick(int position) {
    SearchAdapter.access$3300(adapter, position);
  }
}
