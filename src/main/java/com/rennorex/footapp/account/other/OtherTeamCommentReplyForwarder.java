/*
 * Relays a comment-reply event from the space list to the owning adapter's action listener, adding
 * the adapter's zone data, an empty text and action code 2.
 */
package com.rennorex.footapp.account.other;

import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;

final class OtherTeamCommentReplyForwarder implements LatelySpaceAdapter.CommentReplyListener {

  private final OtherTeamAdapter adapter;

  private OtherTeamCommentReplyForwarder(OtherTeamAdapter adapter) {
    this.adapter = adapter;
  }

  public static LatelySpaceAdapter.CommentReplyListener create(OtherTeamAdapter adapter) {
    return new OtherTeamCommentReplyForwarder(adapter);
  }

  @Override
  public void onCommentReply(int position, int commentPosition, int teamzoneid) {
    // The argument order is rearranged: the team zone id goes first, then the item and comment
    // positions; the listener and bean.data are not null-checked here.
    adapter.listener.onAction(teamzoneid, position, commentPosition, adapter.bean.data.zone, "", 2);
  }
}
