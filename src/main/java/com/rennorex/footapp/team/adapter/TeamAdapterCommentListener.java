package com.rennorex.footapp.team.adapter;

/**
 * Forwards comment taps from LatelySpaceAdapter to the adapter's actionListener as action 1, with
 * the comment position.
 */
final class TeamAdapterCommentListener implements LatelySpaceAdapter.CommentListener {
  private final TeamFragmentAdapter adapter;

  private TeamAdapterCommentListener(TeamFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  public static LatelySpaceAdapter.CommentListener create(TeamFragmentAdapter adapter) {
    return new TeamAdapterCommentListener(adapter);
  }

  @Override public void onCommentClick(int groupPosition, int commentPosition) {
    adapter.actionListener.onTeamAction(commentPosition, 0, 1, null, "", 1);
  }
}
