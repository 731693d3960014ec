package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Captures adapter, order and bean at creation and forwards each click to
 * onCollectionOrderClicked. The order value stays fixed even if the view is later rebound.
 */
final class CollectionOrderClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;
  private final int order;

  private CollectionOrderClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int order, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.order = order;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    com.rennorex.footapp.mine.adapter.CollectionListAdapter.onCollectionOrderClicked(collectionAdapter, order, dataBean, view);
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int order,
      CityDetailResponse.DataBean dataBean) {
    return new CollectionOrderClickListener(collectionAdapter, order, dataBean);
  }
}
