package com.rennorex.footapp.mine.activity;

import android.view.View;

/**
 * Carries a QuitOptionAction into the click: the click dismisses the quit popup and calls the
 * action with the activity's isAdmin, as TeamDataInfoActivity.showQuitPopup does.
 */
final class QuitOptionClickListener implements View.OnClickListener {
  private final TeamDataInfoActivity activity;

  private final TeamDataInfoActivity.QuitOptionAction callback;

  private QuitOptionClickListener(TeamDataInfoActivity activity, TeamDataInfoActivity.QuitOptionAction callback) {
    this.activity = activity;
    this.callback = callback;
  }

  public static View.OnClickListener create(TeamDataInfoActivity activity, TeamDataInfoActivity.QuitOptionAction callback) {
    return new QuitOptionClickListener(activity, callback);
  }

  @Override
  public void onClick(View view) {
    activity.popupWindow.dismiss();
    callback.onQuitOption(activity.isAdmin);
  }
}
