/*
 * Adapts SearchAdapterTeam's item-click callback to the static SearchAdapter.onTeamItemClick,
 * always passing the one SearchAdapter given to create along with the tapped position.
 */
package com.rennorex.footapp.account.search.adapter;

/**
 * Passes the tapped team row position to SearchAdapter through onTeamItemClick.
 */
final class TeamItemClickListener implements SearchAdapterTeam.OnItemClickListener {

  private final SearchAdapter adapter;

  /**
   * Private, so instances come only from create, and the final field keeps the same adapter for
   * the listener's whole life.
   */
  private TeamItemClickListener(SearchAdapter adapter) {
    this.adapter = adapter;
  }

  public static SearchAdapterTeam.OnItemClickListener create(SearchAdapter adapter) {
    return new TeamItemClickListener(adapter);
  }

  @Override
  public void onItemClick(int position) {
    SearchAdapter.onTeamItemClick(adapter, position);
  }
}
