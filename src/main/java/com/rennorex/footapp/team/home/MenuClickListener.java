package com.rennorex.footapp.team.home;

import android.view.View;

/**
 * Shows the popup menu, at the clicked view, for the fragment given at creation.
 */
final class MenuClickListener implements View.OnClickListener {
  private final TeamFragment fragment;

  private MenuClickListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TeamFragment fragment) {
    return new MenuClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.showPopupMenu(view);
  }
}
