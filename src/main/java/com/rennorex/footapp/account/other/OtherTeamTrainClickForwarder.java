/*
 * Relays a click on a training event item to the adapter's match listener, passing no view and
 * kind code 1.
 */
package com.rennorex.footapp.account.other;

import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.adapter.TeamReMatchListAdapter;

final class OtherTeamTrainClickForwarder implements TeamReMatchListAdapter.EventClickListener {

  private final OtherTeamAdapter adapter;

  private OtherTeamTrainClickForwarder(OtherTeamAdapter adapter) {
    this.adapter = adapter;
  }

  public static TeamReMatchListAdapter.EventClickListener create(OtherTeamAdapter adapter) {
    return new OtherTeamTrainClickForwarder(adapter);
  }

  @Override
  public void onItemClick(int position, Match match) {
    // Code 1 is what separates training events from matches (0) and ended matches (2) in the
    // shared listener; with no listener set, the click is ignored.
    if (adapter.matchListener != null) {
      adapter.matchListener.onMatchClick(null, 1, match);
    }
  }
}
