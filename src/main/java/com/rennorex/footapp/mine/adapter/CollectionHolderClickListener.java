package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Captures adapter, bean and holder at creation and forwards each click to
 * onCollectionHolderClicked. The holder is passed as it was captured, not looked up again at click
 * time.
 */
final class CollectionHolderClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder;

  private CollectionHolderClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, CityDetailResponse.DataBean dataBean, com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder) {
    this.collectionAdapter = collectionAdapter;
    this.dataBean = dataBean;
    this.holder = holder;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    com.rennorex.footapp.mine.adapter.CollectionListAdapter.onCollectionHolderClicked(collectionAdapter, dataBean, holder, view);
  }

  /**
   * The only way to build one, because the constructor is private.
   */
  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, CityDetailResponse.DataBean dataBean,
      com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder) {
    return new CollectionHolderClickListener(collectionAdapter, dataBean, holder);
  }
}
