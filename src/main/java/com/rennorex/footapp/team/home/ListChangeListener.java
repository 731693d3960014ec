package com.rennorex.footapp.team.home;

import com.rennorex.footapp.team.adapter.TeamFragmentAdapter;

import java.util.List;

/**
 * Relays adapter team actions to TeamFragment.onTeamAction. All six arguments, including the raw
 * List, pass through unchanged.
 */
final class ListChangeListener implements TeamFragmentAdapter.TeamActionListener {
  private final TeamFragment fragment;

  private ListChangeListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static TeamFragmentAdapter.TeamActionListener create(TeamFragment fragment) {
    return new ListChangeListener(fragment);
  }

  @Override
  public void onTeamAction(int actionId, int dataId, int position, List datas, String title,
      int index) {
    TeamFragment.onTeamAction(fragment,  actionId,  dataId,  position,  datas,  title,  index);
  }
}
