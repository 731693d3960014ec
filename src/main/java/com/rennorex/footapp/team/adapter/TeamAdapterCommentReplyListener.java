package com.rennorex.footapp.team.adapter;

/**
 * Forwards reply taps to the adapter's actionListener as action 2, with the reply, group and
 * comment positions and the team's space list.
 */
final class TeamAdapterCommentReplyListener implements LatelySpaceAdapter.CommentReplyListener {
  private final TeamFragmentAdapter adapter;

  private TeamAdapterCommentReplyListener(TeamFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  public static LatelySpaceAdapter.CommentReplyListener create(TeamFragmentAdapter adapter) {
    return new TeamAdapterCommentReplyListener(adapter);
  }

  @Override public void onCommentReply(int groupPosition, int commentPosition, int replyPosition) {
    adapter.actionListener.onTeamAction(replyPosition, groupPosition, commentPosition, adapter.teamBean.data.zone, "", 2);
  }
}
