package com.rennorex.footapp.account.other;

import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;

/**
 * Reply clicks. No TeamIndex is captured, so only the three ints reach the adapter, in the order
 * received.
 */
final class OtherTeamAdapterSpaceItemListener implements LatelySpaceAdapter.CommentReplyListener {

  private final OtherTeamAdapter adapter;

  private OtherTeamAdapterSpaceItemListener(OtherTeamAdapter adapter) {
    this.adapter = adapter;
  }

  public static LatelySpaceAdapter.CommentReplyListener create(OtherTeamAdapter adapter) {
    return new OtherTeamAdapterSpaceItemListener(adapter);
  }

  @Override
  public void onCommentReply(int position, int value, int otherValue) {
    adapter.listener.onAction(otherValue, position, value, adapter.bean.data.zone, "", 2);
  }
}
