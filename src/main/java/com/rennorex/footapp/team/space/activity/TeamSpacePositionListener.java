/*
 * Turns a PublishSpaceDialog item pick into a call to the static
 * TeamSpaceActivity.onPositionSelected, with the held activity and the picked position.
 */
package com.rennorex.footapp.team.space.activity;

import com.rennorex.footapp.widget.popup.PublishSpaceDialog;

final class TeamSpacePositionListener implements PublishSpaceDialog.OnItemClickListener {
  private final TeamSpaceActivity activity;

  private TeamSpacePositionListener(TeamSpaceActivity activity) {
    this.activity = activity;
  }

  public static PublishSpaceDialog.OnItemClickListener create(TeamSpaceActivity activity) {
    return new TeamSpacePositionListener(activity);
  }

  @Override
  public void onItemClick(int position) {
    TeamSpaceActivity.onPositionSelected(activity, position);
  }
}
