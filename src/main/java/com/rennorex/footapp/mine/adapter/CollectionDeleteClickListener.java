/*
 * Removes one post from the collection on tap. The id of the bean captured when the row was bound
 * is wrapped in a one-element list of strings and handed to the activity's deleteItems, which
 * takes ids in list form.
 */
package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Deletes the collection entry of a hidden post, as the adapter's delete button does.
 */
final class CollectionDeleteClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final CityDetailResponse.DataBean dataBean;

  private CollectionDeleteClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    java.util.List<String> list = new java.util.ArrayList<>();
    // The id is converted to its string form to match the List<String> that deleteItems accepts.
    // The adapter's context must be a MyCollectionActivity, otherwise the cast on the next line
    // throws ClassCastException.
    list.add(String.valueOf(dataBean.id));
    ((com.rennorex.footapp.mine.activity.MyCollectionActivity) collectionAdapter.context).deleteItems(list);
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, CityDetailResponse.DataBean dataBean) {
    return new CollectionDeleteClickListener(collectionAdapter, dataBean);
  }
}
