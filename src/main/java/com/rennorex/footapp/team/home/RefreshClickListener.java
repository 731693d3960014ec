package com.rennorex.footapp.team.home;

import android.view.View;

/**
 * Forwards each click, with the fragment given at creation, to TeamFragment.onViewClicked.
 */
final class RefreshClickListener implements View.OnClickListener {
  private final TeamFragment fragment;

  private RefreshClickListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TeamFragment fragment) {
    return new RefreshClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onViewClicked(view);
  }
}
