package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Row tap: reports type (row) and position (column) of the post to the item listener, as the
 * adapter's row does.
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
    if (collectionAdapter.itemListener != null) {
      collectionAdapter.itemListener.onItemAction(row, column, dataBean.id);
    }
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int row, int column,
      CityDetailResponse.DataBean dataBean) {
    return new CollectionRowClickListener(collectionAdapter, row, column, dataBean);
  }
}
