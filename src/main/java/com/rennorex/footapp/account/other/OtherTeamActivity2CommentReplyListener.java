/*
 * Turns a reply tap on a comment in the recent-zone list into a reply on OtherTeamActivity2. It
 * passes the zone list of the TeamIndex captured at creation, the row and comment positions, and
 * the zone id as text.
 */
package com.rennorex.footapp.account.other;

import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;
import com.rennorex.footapp.team.bean.TeamIndex;

final class OtherTeamActivity2CommentReplyListener implements LatelySpaceAdapter.CommentReplyListener {

  private final OtherTeamActivity2 activity;

  private final TeamIndex teamIndex;

  private OtherTeamActivity2CommentReplyListener(OtherTeamActivity2 activity, TeamIndex teamIndex) {
    this.activity = activity;
    this.teamIndex = teamIndex;
  }

  public static LatelySpaceAdapter.CommentReplyListener create(OtherTeamActivity2 activity, TeamIndex teamIndex) {
    return new OtherTeamActivity2CommentReplyListener(activity, teamIndex);
  }

  @Override
  public void onCommentReply(int position, int commentPosition, int teamzoneid) {
    // The zone list is read from the captured TeamIndex when the tap happens, not when create
    // runs. The int id becomes a String by concatenation, so 57 is passed as "57".
    activity.replyZoneComment(teamIndex.data.zone, position, commentPosition, "" + teamzoneid);
  }
}
