/*
 * Relays a click on an ended match to the adapter's match listener, sending no view and kind code
 * 2 so the listener can tell it apart.
 */
package com.rennorex.footapp.account.other;

import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.adapter.TeamReMatchListAdapter;

final class OtherTeamEndMatchClickForwarder implements TeamReMatchListAdapter.EndMatchClickListener {

  private final OtherTeamAdapter adapter;

  private OtherTeamEndMatchClickForwarder(OtherTeamAdapter adapter) {
    this.adapter = adapter;
  }

  public static TeamReMatchListAdapter.EndMatchClickListener create(OtherTeamAdapter adapter) {
    return new OtherTeamEndMatchClickForwarder(adapter);
  }

  @Override
  public void onItemClick(int position, Match match) {
    // The match listener is optional and read at click time; when none is set, the click is
    // dropped without effect.
    if (adapter.matchListener != null) {
      adapter.matchListener.onMatchClick(null, 2, match);
    }
  }
}
