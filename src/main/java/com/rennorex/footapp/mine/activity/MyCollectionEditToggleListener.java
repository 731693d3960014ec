package com.rennorex.footapp.mine.activity;

import android.view.View;

/**
 * Switches the collection list in and out of edit mode, as the title bar's edit text does. The
 * delete button shows only in edit mode.
 */
final class MyCollectionEditToggleListener implements View.OnClickListener {
  private final MyCollectionActivity activity;

  private MyCollectionEditToggleListener(MyCollectionActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyCollectionActivity activity) {
    return new MyCollectionEditToggleListener(activity);
  }

  @Override
  public void onClick(View view) {
    if (activity.collectionAdapter != null && activity.collectionAdapter.getItemCount() > 0) {
      if (activity.collectionAdapter.isEditMode()) {
        activity.collectionAdapter.setEditMode(false);
        activity.deleteView.setVisibility(View.GONE);
      } else {
        activity.collectionAdapter.setEditMode(true);
        activity.deleteView.setVisibility(View.VISIBLE);
      }
    }
  }
}
