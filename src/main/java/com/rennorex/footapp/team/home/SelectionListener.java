package com.rennorex.footapp.team.home;

import com.rennorex.footapp.widget.popup.PublishSpaceDialog;

/**
 * Forwards the id picked in PublishSpaceDialog to TeamFragment.onSpaceItemClick along with the
 * fragment.
 */
final class SelectionListener implements PublishSpaceDialog.OnItemClickListener {
  private final TeamFragment fragment;

  private SelectionListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static PublishSpaceDialog.OnItemClickListener create(TeamFragment fragment) {
    return new SelectionListener(fragment);
  }

  @Override
  public void onItemClick(int id) {
    TeamFragment.onSpaceItemClick(fragment,  id);
  }
}
