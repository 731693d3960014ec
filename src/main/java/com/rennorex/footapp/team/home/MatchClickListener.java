package com.rennorex.footapp.team.home;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;

/**
 * Fixes the dialog holder, position, record id and title at creation, so a later click reports
 * exactly those values.
 */
final class MatchClickListener implements View.OnClickListener {
  private final int position;
  private final String title;
  private final long recordId;
  private final DialogHolder2 item;
  /**
   * Holds a TeamFragment.MatchListHandler rather than the fragment. Clicks go to its static
   * onMatchClick with the view last.
   */
  private final TeamFragment.MatchListHandler fragment;

  private MatchClickListener(TeamFragment.MatchListHandler fragment, DialogHolder2 item, int position,
      long recordId, String title) {
    this.fragment = fragment;
    this.item = item;
    this.position = position;
    this.recordId = recordId;
    this.title = title;
  }

  public static View.OnClickListener create(TeamFragment.MatchListHandler fragment, DialogHolder2 item, int position,
      long recordId, String title) {
    return new MatchClickListener(fragment, item, position, recordId, title);
  }

  @Override
  public void onClick(View view) {
    TeamFragment.MatchListHandler.onMatchClick(fragment,  item,  position,  recordId,  title,  view);
  }
}
