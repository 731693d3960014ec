package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.widget.view.ToggleButton;

/**
 * Passes each toggle change, with its isOn flag, straight to EditTeamActivity.access$3700 for the
 * held activity.
 */
final class EditTeamToggleListener implements ToggleButton.OnToggleChangedListener {
  private final EditTeamActivity activity;

  private EditTeamToggleListener(EditTeamActivity activity) {
    this.activity = activity;
  }

  public static ToggleButton.OnToggleChangedListener create(EditTeamActivity activity) {
    return new EditTeamToggleListener(activity);
  }

  @Override public void onToggleChanged(boolean isOn) {
    if (isOn) {
      activity.isOpenRequest = 1;
    } else {
      activity.isOpenRequest = 0;
    }
  }
}
