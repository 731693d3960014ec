package com.rennorex.footapp.team.home;

import android.view.View;

import com.rennorex.footapp.team.adapter.TeamFragmentAdapter;

/**
 * Forwards adapter item clicks, with view, position and data unchanged, to the static
 * TeamFragment.onItemClick for its fragment.
 */
final class TeamItemClickListener implements TeamFragmentAdapter.ItemClickListener {
  private final TeamFragment fragment;

  private TeamItemClickListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static TeamFragmentAdapter.ItemClickListener create(TeamFragment fragment) {
    return new TeamItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position, Object data) {
    TeamFragment.onItemClick(fragment,  view,  position,  data);
  }
}
