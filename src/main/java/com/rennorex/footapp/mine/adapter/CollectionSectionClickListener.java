package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Captures adapter, section, index and bean at creation and forwards each click to
 * onCollectionSectionClicked. Both ints stay fixed even if the row is later rebound.
 */
final class CollectionSectionClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;
  private final int section;

  private final int index;

  private CollectionSectionClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int section, int index, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.section = section;
  this.index = index;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    com.rennorex.footapp.mine.adapter.CollectionListAdapter.onCollectionSectionClicked(collectionAdapter, section, index, dataBean, view);
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int section, int index,
      CityDetailResponse.DataBean dataBean) {
    return new CollectionSectionClickListener(collectionAdapter, section, index, dataBean);
  }
}
