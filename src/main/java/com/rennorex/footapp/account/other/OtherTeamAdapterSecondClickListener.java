package com.rennorex.footapp.account.other;

import android.view.View;

/**
 * Differs from OtherTeamAdapterClickListener only in the adapter method it reaches. It takes the
 * same view and captures nothing.
 */
final class OtherTeamAdapterSecondClickListener implements View.OnClickListener {

  private final OtherTeamAdapter adapter;

  private OtherTeamAdapterSecondClickListener(OtherTeamAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(OtherTeamAdapter adapter) {
    return new OtherTeamAdapterSecondClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    if (adapter.bean.teamData.teamid != 0L) {
      com.rennorex.footapp.util.common.PageRouter.getInstance().toTeamSpace((android.app.Activity) adapter.context, adapter.bean.teamData.teamid);
    }
  }
}
