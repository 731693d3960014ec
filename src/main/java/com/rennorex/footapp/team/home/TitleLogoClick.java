package com.rennorex.footapp.team.home;

/**
 * Runnable that calls TeamFragment.onTitleLogoClick for the fragment given at creation.
 */
final class TitleLogoClick implements Runnable {
  private final TeamFragment fragment;

  private TitleLogoClick(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(TeamFragment fragment) {
    return new TitleLogoClick(fragment);
  }

  @Override
  public void run() {
    fragment.openTeamAdmin();
  }
}
