package com.rennorex.footapp.team.home;

import android.view.View;

/**
 * Shows the share menu, at the clicked view, for the fragment given at creation.
 */
final class ShareClickListener implements View.OnClickListener {
  private final TeamFragment fragment;

  private ShareClickListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TeamFragment fragment) {
    return new ShareClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.showShareMenu(view);
  }
}
