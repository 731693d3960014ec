package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.mine.adapter.CollectionListAdapter;

/**
 * Implements the adapter's ThumbsUpListener: passes the id and content type to the presenter of
 * MyCollectionActivity.
 */
final class MyCollectionThumbsUpListener implements CollectionListAdapter.ThumbsUpListener {
  private final MyCollectionActivity activity;

  private MyCollectionThumbsUpListener(MyCollectionActivity activity) {
    this.activity = activity;
  }

  public static CollectionListAdapter.ThumbsUpListener create(MyCollectionActivity activity) {
    return new MyCollectionThumbsUpListener(activity);
  }

  @Override
  public void onThumbsUp(long id, String contenttype) {
    activity.presenter.postZoneAction(id, contenttype);
  }
}
