package com.rennorex.footapp.team.home;

import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.widget.SharePopup;

/**
 * Fixes the match and position when created. Every choice is forwarded with those same values to
 * TeamFragment.shareMatch.
 */
final class MatchShareSelectListener implements SharePopup.CallSelectListener {
  private final Match match;
  private final int position;
  private final TeamFragment fragment;

  private MatchShareSelectListener(TeamFragment fragment, Match match, int position) {
    this.fragment = fragment;
    this.match = match;
    this.position = position;
  }

  public static SharePopup.CallSelectListener create(TeamFragment fragment, Match match,
      int position) {
    return new MatchShareSelectListener(fragment, match, position);
  }

  @Override
  public void onCallSelected(int which) {
    fragment.shareMatch(which, match, position);
  }
}
