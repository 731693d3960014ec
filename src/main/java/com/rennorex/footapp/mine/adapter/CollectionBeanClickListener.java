package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Captures the adapter and bean at creation and forwards each click to onCollectionBeanClicked.
 * The bean used is always the one from the bind that created this listener.
 */
final class CollectionBeanClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;

  private CollectionBeanClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    com.rennorex.footapp.mine.adapter.CollectionListAdapter.onCollectionBeanClicked(collectionAdapter, dataBean, view);
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, CityDetailResponse.DataBean dataBean) {
    return new CollectionBeanClickListener(collectionAdapter, dataBean);
  }
}
