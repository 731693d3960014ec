package com.rennorex.footapp.account.other;

import android.view.View;

/**
 * Forwards each click with its view to the adapter, keeping the adapter reachable while attached.
 */
final class OtherTeamAdapterClickListener implements View.OnClickListener {

  private final OtherTeamAdapter adapter;

  private OtherTeamAdapterClickListener(OtherTeamAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(OtherTeamAdapter adapter) {
    return new OtherTeamAdapterClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    com.rennorex.footapp.util.common.PageRouter.getInstance().toTeamSchedule((android.app.Activity) adapter.context, adapter.bean.teamData.teamid, adapter.bean.teamData.isadmin);
  }
}
