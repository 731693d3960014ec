package com.rennorex.footapp.account.other;

/**
 * When run, scrolls the activity's list, captured at creation, back to the top.

 */
final class TeamListScrollToTop implements Runnable {

private final OtherTeamActivity activity;

private TeamListScrollToTop(OtherTeamActivity activity) {

this.activity = activity;
}

public static Runnable create(OtherTeamActivity activity) {

return new TeamListScrollToTop(activity);
}

@Override
public void run() {

activity.recyclerView.smoothScrollToPosition(0);
}
}
