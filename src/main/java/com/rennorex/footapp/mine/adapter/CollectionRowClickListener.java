package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Captures adapter, row, column and bean at creation and forwards each click to
 * onCollectionRowClicked. Row and column stay fixed even if the view is later rebound.
 */
final class CollectionRowClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;
  private final int row;

  private final int column;

  private CollectionRowClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int row, int column, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.row = row;
  this.column = column;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    com.rennorex.footapp.mine.adapter.CollectionListAdapter.onCollectionRowClicked(collectionAdapter, row, column, dataBean, view);
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int row, int column,
      CityDetailResponse.DataBean dataBean) {
    return new CollectionRowClickListener(collectionAdapter, row, column, dataBean);
  }
}
