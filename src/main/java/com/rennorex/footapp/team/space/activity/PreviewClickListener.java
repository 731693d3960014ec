package com.rennorex.footapp.team.space.activity;

import android.view.View;

/**
 * Keeps the activity and hands the clicked view to its onPreviewClick.
 */
final class PreviewClickListener implements View.OnClickListener {
  private final SpacePreviewImageActivity activity;

  private PreviewClickListener(SpacePreviewImageActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SpacePreviewImageActivity activity) {
    return new PreviewClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onPreviewClick(v);
  }
}
