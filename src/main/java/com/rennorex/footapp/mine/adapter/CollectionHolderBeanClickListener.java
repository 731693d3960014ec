package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Captures adapter, holder and bean at creation and forwards each click to
 * onCollectionHolderBeanClicked. The holder is passed as captured, and the argument order is
 * holder then bean.
 */
final class CollectionHolderBeanClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder;
  private final CityDetailResponse.DataBean dataBean;

  private CollectionHolderBeanClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.holder = holder;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    com.rennorex.footapp.mine.adapter.CollectionListAdapter.onCollectionHolderBeanClicked(collectionAdapter, holder, dataBean, view);
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder,
      CityDetailResponse.DataBean dataBean) {
    return new CollectionHolderBeanClickListener(collectionAdapter, holder, dataBean);
  }
}
