package com.rennorex.footapp.team.home;

import com.rennorex.footapp.base.fragment.MainBaseFragment;
import com.rennorex.footapp.db.Team;

/**
 * Captures the Team given at creation. Each refresh reports action 1 to the fragment's
 * teamActionListener, then sets that same Team's points to 1 and saves it.
 */
final class RefreshListener implements MainBaseFragment.Refreshable {
  private final Team mTeam;
  private final TeamFragment fragment;

  private RefreshListener(TeamFragment fragment, Team mTeam) {
    this.fragment = fragment;
    this.mTeam = mTeam;
  }

  public static MainBaseFragment.Refreshable create(TeamFragment fragment, Team mTeam) {
    return new RefreshListener(fragment, mTeam);
  }

  @Override
  public void refresh() {
    if (fragment.teamActionListener != null) {
      fragment.teamActionListener.onActionSelected(1);
    }
    mTeam.points = 1;
    com.rennorex.footapp.db.DbManager.getInstance().saveUpdate(mTeam);
  }
}
