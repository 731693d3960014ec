package com.rennorex.footapp.team.adapter;

/**
 * Forwards praise taps to the adapter's actionListener with the praise position: as action 3 with
 * "1" when isThumbsup is set, otherwise as action 4 with "2".
 */
final class TeamAdapterPraiseListener implements LatelySpaceAdapter.PraiseListener {
  private final TeamFragmentAdapter adapter;

  private TeamAdapterPraiseListener(TeamFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  public static LatelySpaceAdapter.PraiseListener create(TeamFragmentAdapter adapter) {
    return new TeamAdapterPraiseListener(adapter);
  }

  @Override public void onPraiseClick(int groupPosition, boolean isThumbsup, int praisePosition) {
    if (isThumbsup) {
      adapter.actionListener.onTeamAction(praisePosition, 0, 0, null, "1", 3);
    } else {
      adapter.actionListener.onTeamAction(praisePosition, 0, 0, null, "2", 4);
    }
  }
}
