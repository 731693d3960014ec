package com.rennorex.footapp.team.home;

import android.view.View;

/**
 * Holds a TeamFragment.CreateTeamHandler rather than the fragment, and forwards each click to its
 * static onContainerClick.
 */
final class ContainerClickListener implements View.OnClickListener {
  private final TeamFragment.CreateTeamHandler fragment;

  private ContainerClickListener(TeamFragment.CreateTeamHandler fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TeamFragment.CreateTeamHandler fragment) {
    return new ContainerClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    TeamFragment.CreateTeamHandler.onContainerClick(fragment,  view);
  }
}
