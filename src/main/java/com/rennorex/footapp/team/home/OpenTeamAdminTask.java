package com.rennorex.footapp.team.home;

/**
 * Runnable that calls TeamFragment.openTeamAdmin for the fragment given at creation.
 */
final class OpenTeamAdminTask implements Runnable {
  private final TeamFragment fragment;

  private OpenTeamAdminTask(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(TeamFragment fragment) {
    return new OpenTeamAdminTask(fragment);
  }

  @Override
  public void run() {
    fragment.openTeamAdmin();
  }
}
