package com.rennorex.footapp.team.adapter;

import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.team.widget.PathImageView;

/**
 * Holds the title holder and team response captured at creation. Each height change reaches the
 * adapter paired with that same holder and response.
 */
final class TeamAdapterTapListener implements PathImageView.OnHeightChangeListener {
  private final TeamFragmentAdapter adapter;
  private final TeamFragmentAdapter.TitleHolder holder;
  private final TeamInfoResponse response;

  private TeamAdapterTapListener(TeamFragmentAdapter adapter, TeamFragmentAdapter.TitleHolder holder,
      TeamInfoResponse response) {
    this.adapter = adapter;
    this.holder = holder;
    this.response = response;
  }

  public static PathImageView.OnHeightChangeListener create(TeamFragmentAdapter adapter,
      TeamFragmentAdapter.TitleHolder holder, TeamInfoResponse response) {
    return new TeamAdapterTapListener(adapter, holder, response);
  }

  /**
   * The height is passed on exactly as PathImageView reports it.
   */
  @Override public void onHeightChanged(int height) {
    adapter.onHeightChange(holder, response, height);
  }
}
