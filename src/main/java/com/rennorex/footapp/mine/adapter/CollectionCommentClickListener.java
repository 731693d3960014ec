/*
 * Handles a tap on a collected post's comment button. The factory captures the adapter, type,
 * position and bean when the row is bound. On click, the login check runs first, and only a
 * passing check forwards type, position and the bean's id to the adapter's item listener.
 */
package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Comment button: after the login check, reports type and position of the post
 * to the item listener, as the adapter's comment button does.
 */
final class CollectionCommentClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;
  private final int type;

  private final int position;

  private CollectionCommentClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int type, int position, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.type = type;
  this.position = position;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    // checkLogin receives the adapter's context cast to Activity, so that context must be an
    // Activity or the cast throws ClassCastException.
    if (com.rennorex.footapp.util.common.PageRouter.getInstance().checkLogin((android.app.Activity) collectionAdapter.context, true)) {
      // The position is the one captured at bind time, not read from the view.
      collectionAdapter.itemListener.onItemAction(type, position, dataBean.id);
    }
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, int type, int position,
      CityDetailResponse.DataBean dataBean) {
    return new CollectionCommentClickListener(collectionAdapter, type, position, dataBean);
  }
}
