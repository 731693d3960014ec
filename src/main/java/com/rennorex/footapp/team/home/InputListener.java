package com.rennorex.footapp.team.home;

import com.rennorex.footapp.base.callback.StringCallback;

/**
 * Remembers the title given at creation and passes it to TeamFragment.loadTeam once the dialog
 * answers; the entered value is not used.
 */
final class InputListener implements StringCallback {
  private final String title;
  private final TeamFragment fragment;

  private InputListener(TeamFragment fragment, String title) {
    this.fragment = fragment;
    this.title = title;
  }

  public static StringCallback create(TeamFragment fragment, String title) {
    return new InputListener(fragment, title);
  }

  @Override
  public void onResult(String value) {
    fragment.loadTeam(title);
  }
}
