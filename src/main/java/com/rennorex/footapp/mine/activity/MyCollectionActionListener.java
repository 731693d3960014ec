package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.mine.adapter.CollectionListAdapter;

/**
 * Implements the adapter's ThumbsUpListener, but its call goes to
 * MyCollectionActivity.onItemAction with the id and content type.
 */
final class MyCollectionActionListener implements CollectionListAdapter.ThumbsUpListener {
  private final MyCollectionActivity activity;

  private MyCollectionActionListener(MyCollectionActivity activity) {
    this.activity = activity;
  }

  public static CollectionListAdapter.ThumbsUpListener create(MyCollectionActivity activity) {
    return new MyCollectionActionListener(activity);
  }

  @Override
  public void onItemAction(long id, String contenttype) {
    MyCollectionActivity.onItemAction(activity, id, contenttype);
  }
}
