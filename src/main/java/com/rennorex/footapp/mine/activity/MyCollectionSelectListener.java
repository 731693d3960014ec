package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.mine.adapter.CollectionListAdapter;

/**
 * Bridges CollectionListAdapter item selection to MyCollectionActivity.onItemSelected, passing
 * position, zone type and zone id unchanged.
 */
final class MyCollectionSelectListener implements CollectionListAdapter.ItemActionListener {
  private final MyCollectionActivity activity;

  private MyCollectionSelectListener(MyCollectionActivity activity) {
    this.activity = activity;
  }

  public static CollectionListAdapter.ItemActionListener create(MyCollectionActivity activity) {
    return new MyCollectionSelectListener(activity);
  }

  @Override
  public void onItemSelected(int position, int zonetype, long zoneid) {
    MyCollectionActivity.onItemSelected(activity, position, zonetype, zoneid);
  }
}
