/*
 * Toggles one row's selection while the collection list is in edit mode. The select image's tag
 * holds the state as the string "0" or "1". Each tap flips the tag and the icon together, adds or
 * removes the bean's id in the activity's selectedIds, then reports the new count through
 * setDeleteNum.
 */
package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Toggles the row's selection in edit mode, as the adapter's select box does.
 */
final class CollectionSelectClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter;
  private final com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder;
  private final CityDetailResponse.DataBean dataBean;

  private CollectionSelectClickListener(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder, CityDetailResponse.DataBean dataBean) {
    this.collectionAdapter = collectionAdapter;
    this.holder = holder;
    this.dataBean = dataBean;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    // Requires the adapter's context to be a MyCollectionActivity.
    com.rennorex.footapp.mine.activity.MyCollectionActivity activity = (com.rennorex.footapp.mine.activity.MyCollectionActivity) collectionAdapter.context;
    // The tag must already be set when the row is bound, because a null tag makes toString throw
    // NullPointerException. Any tag other than "0" is treated as selected.
    if (holder.selectImage.getTag().toString().equals("0")) {
      holder.selectImage.setImageResource(com.rennorex.footapp.R.drawable.select_icon);
      holder.selectImage.setTag("1");
      activity.selectedIds.add(String.valueOf(dataBean.id));
    } else {
      holder.selectImage.setImageResource(com.rennorex.footapp.R.drawable.unselect_icon);
      holder.selectImage.setTag("0");
      activity.selectedIds.remove(String.valueOf(dataBean.id));
    }
    // The count is taken after the change, so with two ids already selected, selecting a third
    // reports 3.
    activity.setDeleteNum(activity.selectedIds.size());
  }

  public static android.view.View.OnClickListener create(com.rennorex.footapp.mine.adapter.CollectionListAdapter collectionAdapter, com.rennorex.footapp.mine.adapter.CollectionListAdapter.BaseHolder holder,
      CityDetailResponse.DataBean dataBean) {
    return new CollectionSelectClickListener(collectionAdapter, holder, dataBean);
  }
}
