/*
 * Forwards a tap on a selection layout in the other-collection list to
 * CollectionOtherAdapter.onSelectLayoutClick. The adapter, row holder and bean are captured when
 * the row is bound. The click passes them unchanged, together with the tapped view, holder before
 * bean.
 */
package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Captures adapter, holder and bean at creation and forwards each click to
 * onSelectLayoutClick. The holder is passed as captured, and the argument order is
 * holder then bean.
 */
final class OtherCollectionSelectClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionOtherAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;
  private final com.rennorex.footapp.mine.adapter.CollectionOtherAdapter.ViewHolder holder;

  private OtherCollectionSelectClickListener(com.rennorex.footapp.mine.adapter.CollectionOtherAdapter collectionAdapter, com.rennorex.footapp.mine.adapter.CollectionOtherAdapter.ViewHolder holder, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.dataBean = dataBean;
    this.holder = holder;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    // Holder and bean stay paired only while the listener created at the latest bind is the one
    // attached to the view.
    com.rennorex.footapp.mine.adapter.CollectionOtherAdapter.onSelectLayoutClick(collectionAdapter, holder, dataBean, view);
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionOtherAdapter collectionAdapter, com.rennorex.footapp.mine.adapter.CollectionOtherAdapter.ViewHolder holder,
      CityDetailResponse.DataBean dataBean) {
    return new OtherCollectionSelectClickListener(collectionAdapter, holder, dataBean);
  }
}
