/*
 * Keeps one CreateTeam and asks the fragment to show its QR code on every click. The click view is
 * not used.
 */
package com.rennorex.footapp.team.home;

import android.view.View;

import com.rennorex.footapp.team.bean.CreateTeam;

/**
 * Binds one CreateTeam at creation. Every click passes that same object to
 * TeamFragment.showTeamQrcode.
 */
final class TeamQrcodeClickListener implements View.OnClickListener {
  private final CreateTeam createTeam;
  private final TeamFragment fragment;

  private TeamQrcodeClickListener(TeamFragment fragment, CreateTeam createTeam) {
    this.fragment = fragment;
    this.createTeam = createTeam;
  }

  public static View.OnClickListener create(TeamFragment fragment, CreateTeam createTeam) {
    return new TeamQrcodeClickListener(fragment, createTeam);
  }

  @Override
  public void onClick(View view) {
    // The CreateTeam is fixed when the listener is created, so later clicks show the same team.
    fragment.showTeamQrcode(createTeam);
  }
}
