package com.rennorex.footapp.team.home;

import android.view.View;

import com.rennorex.footapp.team.widget.PathImageView;

/**
 * Holds a view rather than the fragment. Each new height moves that view to 45dp above the bottom
 * of the picture.
 */
final class PathHeightChangeListener implements PathImageView.OnHeightChangeListener {
  private final View view;

  private PathHeightChangeListener(View view) {
    this.view = view;
  }

  public static PathImageView.OnHeightChangeListener create(View view) {
    return new PathHeightChangeListener(view);
  }

  @Override
  public void onHeightChanged(int height) {
    android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
        android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, height - com.rennorex.footapp.util.common.DensityUtil.dp2px(45.0F), 0, 0);
    view.setLayoutParams(params);
  }
}
