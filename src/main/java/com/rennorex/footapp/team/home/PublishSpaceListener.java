/*
 * Runs when an item in the space publish dialog is picked. For id 0 it reads the team id and admin
 * flag from fragment.teamInfo, which must already be set.
 */
package com.rennorex.footapp.team.home;

import com.rennorex.footapp.widget.popup.PublishSpaceDialog;

/**
 * Handles the id picked in PublishSpaceDialog: 0 opens the publish-speak page, 1 reports action 2
 * to the fragment's teamActionListener.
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
