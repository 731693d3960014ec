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
    OtherTeamAdapter.access$3500(this.adapter, view);
  }
}
