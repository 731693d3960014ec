package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Captures the adapter and bean at creation and forwards each click to
 * CollectionOtherAdapter.onItemViewClick. The bean comes from the bind that created this
 * listener.
 */
final class OtherCollectionClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionOtherAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;

  private OtherCollectionClickListener(com.rennorex.footapp.mine.adapter.CollectionOtherAdapter collectionAdapter, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    com.rennorex.footapp.mine.adapter.CollectionOtherAdapter.onItemViewClick(collectionAdapter, dataBean, view);
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionOtherAdapter collectionAdapter, CityDetailResponse.DataBean dataBean) {
    return new OtherCollectionClickListener(collectionAdapter, dataBean);
  }
}
