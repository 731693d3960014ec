package com.rennorex.footapp.account.other;

import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;

/**
 * Comment clicks go to OtherTeamAdapter with position and value in the order received. Nothing is
 * checked or stored.
 */
final class OtherTeamAdapterSpaceListener implements LatelySpaceAdapter.CommentListener {

  private final OtherTeamAdapter adapter;

  private OtherTeamAdapterSpaceListener(OtherTeamAdapter adapter) {
    this.adapter = adapter;
  }

  public static LatelySpaceAdapter.CommentListener create(OtherTeamAdapter adapter) {
    return new OtherTeamAdapterSpaceListener(adapter);
  }

  @Override
  public void onCommentClick(int position, int value) {
    adapter.listener.onAction(value, 0, 1, null, "", 1);
  }
}
