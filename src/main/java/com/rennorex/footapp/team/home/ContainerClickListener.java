package com.rennorex.footapp.team.home;

import android.view.View;

/**
 * Holds a TeamFragment.CreateTeamHandler rather than the fragment, and forwards each click to its
 * static onContainerClick.
 */
final class ContainerClickListener implements View.OnClickListener {
  private final TeamFragment fragment;

  private ContainerClickListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TeamFragment fragment) {
    return new ContainerClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onViewClicked(view);
  }
}
