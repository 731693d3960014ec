package com.rennorex.footapp.team.home;

import com.rennorex.footapp.widget.popup.PublishSpaceDialog;

/**
 * Forwards the id picked in PublishSpaceDialog to TeamFragment.onSpaceItemClick along with the
 * fragment.
 */
final class PublishSpaceListener implements PublishSpaceDialog.OnItemClickListener {
  private final TeamFragment fragment;

  private PublishSpaceListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static PublishSpaceDialog.OnItemClickListener create(TeamFragment fragment) {
    return new PublishSpaceListener(fragment);
  }

  @Override
  public void onItemClick(int id) {
    if (id == 0) {
      com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openPublishSpeak(fragment.getActivity(), fragment.teamInfo.teamid, fragment.teamInfo.isadmin);
    } else if (id == 1 && fragment.teamActionListener != null) {
      fragment.teamActionListener.onActionSelected(2);
    }
  }
}
