package com.rennorex.footapp.account.other;

import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;

/**
 * Comment clicks from LatelySpaceAdapter. Position and value go on in the order received, without
 * checks.
 */
final class OtherTeamActivity2SpaceListener implements LatelySpaceAdapter.CommentListener {

  private final OtherTeamActivity2 activity;

  private OtherTeamActivity2SpaceListener(OtherTeamActivity2 activity) {
    this.activity = activity;
  }

  public static LatelySpaceAdapter.CommentListener create(OtherTeamActivity2 activity) {
    return new OtherTeamActivity2SpaceListener(activity);
  }

  @Override
  public void onCommentClick(int position, int value) {
    activity.showCommentDialog(position, 0, "" + value, 1, "", "");
  }
}
