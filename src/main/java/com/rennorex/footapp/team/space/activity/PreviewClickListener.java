package com.rennorex.footapp.team.space.activity;

import android.view.View;

/**
 * Keeps the activity so the static handler receives it together with the clicked view.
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
    SpacePreviewImageActivity.onPreviewClick(activity, v);
  }
}
