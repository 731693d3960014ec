package com.rennorex.footapp.account.other;

import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;

/**
 * Comment clicks from LatelySpaceAdapter. Position and zone id go on in the order received, without
 * checks.
 */
final class OtherTeamActivity2CommentClickListener implements LatelySpaceAdapter.CommentListener {

  private final OtherTeamActivity2 activity;

  private OtherTeamActivity2CommentClickListener(OtherTeamActivity2 activity) {
    this.activity = activity;
  }

  public static LatelySpaceAdapter.CommentListener create(OtherTeamActivity2 activity) {
    return new OtherTeamActivity2CommentClickListener(activity);
  }

  @Override
  public void onCommentClick(int position, int teamzoneid) {
    activity.showCommentDialog(position, 0, "" + teamzoneid, 1, "", "");
  }
}
