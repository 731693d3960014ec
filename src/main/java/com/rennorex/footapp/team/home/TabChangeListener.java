package com.rennorex.footapp.team.home;

import com.rennorex.footapp.account.popupmenu.HomePopupMenu;

/**
 * Hands the selected popup menu index, unchanged, to TeamFragment.onItemSelected along with its
 * fragment.
 */
final class TabChangeListener implements HomePopupMenu.OnMenuItemListener {
  private final TeamFragment fragment;

  private TabChangeListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static HomePopupMenu.OnMenuItemListener create(TeamFragment fragment) {
    return new TabChangeListener(fragment);
  }

  @Override
  public void onItemSelected(int index) {
    TeamFragment.onItemSelected(fragment,  index);
  }
}
