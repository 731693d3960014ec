package com.rennorex.footapp.account.other;

/**
 * When run, calls OtherTeamActivity.scrollToTopDelayed for the activity captured at creation.
 */
final class TeamActivityRunnable implements Runnable {

private final OtherTeamActivity activity;

private TeamActivityRunnable(OtherTeamActivity activity) {

this.activity = activity;
}

public static Runnable create(OtherTeamActivity activity) {

return new TeamActivityRunnable(activity);
}

@Override
public void run() {

activity.recyclerView.smoothScrollToPosition(0);
}
}
