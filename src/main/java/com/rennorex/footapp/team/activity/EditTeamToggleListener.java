package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.widget.view.ToggleButton;

/**
 * Sets the held activity's isOpenRequest to 1 when the toggle turns on and to 0 when it turns
 * off.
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
