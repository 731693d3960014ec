package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.adapter.SearchLocationAdapter;

/**
 * Forwards the search list's load-more event to SearchLocationActivity.loadNextPage and keeps
 * no state of its own.
 */
final class SearchLocationLoadMoreListener implements SearchLocationAdapter.OnLoadMoreListener {

  private final SearchLocationActivity activity;

  private SearchLocationLoadMoreListener(SearchLocationActivity activity){
   this.activity=activity;
  }

  public static SearchLocationAdapter.OnLoadMoreListener create(SearchLocationActivity activity) {
    return new SearchLocationLoadMoreListener(activity);
  }


  @Override public void onLoadMore() {
    SearchLocationActivity.loadNextPage(activity);
  }
}
