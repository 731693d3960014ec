package com.rennorex.footapp.team.home;

import android.view.View;

final class NoTeamClickListener implements View.OnClickListener {
  /**
   * Stateless, so a single shared instance is used. Each click shows the no_team_create toast.
   */
  private static final NoTeamClickListener instance = new NoTeamClickListener();

  private NoTeamClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(View view) {
    com.rennorex.footapp.base.controller.ToastUtils.showToast(com.rennorex.footapp.R.string.no_team_create);
  }
}
