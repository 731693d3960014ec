package com.rennorex.footapp.mine.activity;

import android.view.View;

/**
 * Sends every click on the view it is set on to MyCollectionActivity.onNoDoubleClick.
 */
final class MyCollectionClickListener implements View.OnClickListener {
  private final MyCollectionActivity activity;

  private MyCollectionClickListener(MyCollectionActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyCollectionActivity activity) {
    return new MyCollectionClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onNoDoubleClick(view);
  }
}
