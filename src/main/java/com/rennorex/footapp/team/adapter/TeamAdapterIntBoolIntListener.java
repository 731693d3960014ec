package com.rennorex.footapp.team.adapter;

/**
 * Forwards praise taps to the adapter unchanged. isThumbsup and both positions are passed through
 * as received.
 */
final class TeamAdapterIntBoolIntListener implements LatelySpaceAdapter.PraiseListener {
  private final TeamFragmentAdapter adapter;

  private TeamAdapterIntBoolIntListener(TeamFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  public static LatelySpaceAdapter.PraiseListener create(TeamFragmentAdapter adapter) {
    return new TeamAdapterIntBoolIntListener(adapter);
  }

  @Override public void onPraiseClick(int groupPosition, boolean isThumbsup, int praisePosition) {
    adapter.onPraiseClick(groupPosition, isThumbsup, praisePosition);
  }
}
