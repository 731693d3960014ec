package com.rennorex.footapp.team.space.activity;

/**
 * Runnable that keeps three values and, when run, passes them with the activity to
 * TeamSpaceActivity.access$3400, so the call can be posted and run later.
 */
final class TeamSpaceRemoveCommentTask implements Runnable {

    private final TeamSpaceActivity activity;

    private final int arg0;

    private final int arg1;

    private final String arg2;

    private TeamSpaceRemoveCommentTask(final TeamSpaceActivity activity, final int arg0,
                          final int arg1, final String arg2) {
        this.activity = activity;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public static Runnable create(final TeamSpaceActivity activity,
                                  final int arg0, final int arg1, final String arg2) {
        return new TeamSpaceRemoveCommentTask(activity, arg0, arg1, arg2);
    }

    @Override
    public void run() {
        TeamSpaceActivity.removeComment(activity, arg0, arg1, arg2);
    }
}
