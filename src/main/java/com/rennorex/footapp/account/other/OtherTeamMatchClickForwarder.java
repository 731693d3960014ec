/*
 * Relays a click on a match item to the adapter's match listener, passing no view and kind code 0.
 */
package com.rennorex.footapp.account.other;

import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.adapter.TeamReMatchListAdapter;

final class OtherTeamMatchClickForwarder implements TeamReMatchListAdapter.MatchClickListener {

  private final OtherTeamAdapter adapter;

  private OtherTeamMatchClickForwarder(OtherTeamAdapter adapter) {
    this.adapter = adapter;
  }

  public static TeamReMatchListAdapter.MatchClickListener create(OtherTeamAdapter adapter) {
    return new OtherTeamMatchClickForwarder(adapter);
  }

  @Override
  public void onItemClick(int position, Match match) {
    // Code 0 separates this from the train forwarder's 1 and the end-match forwarder's 2, which
    // call the same listener; nothing happens while no listener is set.
    if (adapter.matchListener != null) {
      adapter.matchListener.onMatchClick(null, 0, match);
    }
  }
}
