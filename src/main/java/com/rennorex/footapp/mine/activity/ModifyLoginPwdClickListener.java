package com.rennorex.footapp.mine.activity;

import android.view.View;

/**
 * Holds only the activity; every click goes to ModifyLoginPwdActivity.onNoDoubleClick along with
 * the clicked view.
 */
final class ModifyLoginPwdClickListener implements View.OnClickListener {
  private final ModifyLoginPwdActivity activity;

  private ModifyLoginPwdClickListener(ModifyLoginPwdActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ModifyLoginPwdActivity activity) {
    return new ModifyLoginPwdClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onNoDoubleClick(view);
  }
}
