/*
 * Forwards every checked-state change, view and flag unchanged, to
 * SpacePreviewImageActivity.onOriginCheckedChanged.
 */
package com.rennorex.footapp.team.space.activity;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  /**
   * There are no fields, so one shared instance serves every button.
   */
  private static final CheckedChangeListener INSTANCE = new CheckedChangeListener();

  private CheckedChangeListener() {
  }

  public static CompoundButton.OnCheckedChangeListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SpacePreviewImageActivity.onOriginCheckedChanged(buttonView, isChecked);
  }
}
