package com.rennorex.footapp.mine.activity;

import android.view.View;

/**
 * Kept apart from MyCollectionClickListener because clicks here go to onCheckClick, not
 * onViewClick.
 */
final class MyCollectionCheckClickListener implements View.OnClickListener {
  private final MyCollectionActivity activity;

  private MyCollectionCheckClickListener(MyCollectionActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyCollectionActivity activity) {
    return new MyCollectionCheckClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    MyCollectionActivity.onCheckClick(activity, view);
  }
}
