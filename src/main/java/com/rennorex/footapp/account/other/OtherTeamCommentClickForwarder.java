package com.rennorex.footapp.account.other;

import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;

/**
 * Comment clicks go to the adapter's ItemActionListener with the zone id, as action 1. Nothing is
 * checked or stored.
 */
final class OtherTeamCommentClickForwarder implements LatelySpaceAdapter.CommentListener {

  private final OtherTeamAdapter adapter;

  private OtherTeamCommentClickForwarder(OtherTeamAdapter adapter) {
    this.adapter = adapter;
  }

  public static LatelySpaceAdapter.CommentListener create(OtherTeamAdapter adapter) {
    return new OtherTeamCommentClickForwarder(adapter);
  }

  @Override
  public void onCommentClick(int position, int teamzoneid) {
    adapter.listener.onAction(teamzoneid, 0, 1, null, "", 1);
  }
}
