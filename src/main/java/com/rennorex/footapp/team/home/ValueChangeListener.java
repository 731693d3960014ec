package com.rennorex.footapp.team.home;

import com.rennorex.footapp.widget.popup.PublishMatchDialog;

/**
 * Forwards the id picked in PublishMatchDialog to TeamFragment.onMatchDialogItemClick along with
 * the fragment.
 */
final class ValueChangeListener implements PublishMatchDialog.OnItemClickListener {
  private final TeamFragment fragment;

  private ValueChangeListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static PublishMatchDialog.OnItemClickListener create(TeamFragment fragment) {
    return new ValueChangeListener(fragment);
  }

  @Override
  public void onItemClick(int id) {
    TeamFragment.onMatchDialogItemClick(fragment,  id);
  }
}
