package com.rennorex.footapp.team.home;

import com.rennorex.footapp.base.callback.StringCallback;

/**
 * Keeps the position from creation and passes it to TeamFragment.loadTeamZone once the dialog
 * answers; the entered text is not used.
 */
final class TextListener implements StringCallback {
  private final int position;
  private final TeamFragment fragment;

  private TextListener(TeamFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  public static StringCallback create(TeamFragment fragment, int position) {
    return new TextListener(fragment, position);
  }

  @Override
  public void onResult(String value) {
    fragment.loadTeamZone(position);
  }
}
