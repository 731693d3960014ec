/*
 * Forwards a tap on a collected post's row to the adapter's item listener. It passes the type and
 * position captured when the row was bound, plus the bean's id.
 */
package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Row tap: reports type and position of the post to the item listener, as the
 * adapter's row does.
 */
final class CollectionRowClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;
  private final int type;

  private final int position;

  private CollectionRowClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int type, int position, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.type = type;
  this.position = position;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    // The listener is read at click time, so one set on the adapter after binding is still used.
    // While it is null, the tap does nothing.
    if (collectionAdapter.itemListener != null) {
      collectionAdapter.itemListener.onItemAction(type, position, dataBean.id);
    }
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int type, int position,
      CityDetailResponse.DataBean dataBean) {
    return new CollectionRowClickListener(collectionAdapter, type, position, dataBean);
  }
}
