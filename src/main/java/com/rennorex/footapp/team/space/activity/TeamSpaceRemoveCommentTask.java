package com.rennorex.footapp.team.space.activity;

/**
 * Runnable that keeps three values and, when run, passes them with the activity to
 * TeamSpaceActivity.removeComment, so the call can be posted and run later.
 */
final class TeamSpaceRemoveCommentTask implements Runnable {

    private final TeamSpaceActivity activity;

    private final int position;

    private final int childPosition;

    private final String recordId;

    private TeamSpaceRemoveCommentTask(final TeamSpaceActivity activity, final int position,
                          final int childPosition, final String recordId) {
        this.activity = activity;
        this.position = position;
        this.childPosition = childPosition;
        this.recordId = recordId;
    }

    public static Runnable create(final TeamSpaceActivity activity,
                                  final int position, final int childPosition, final String recordId) {
        return new TeamSpaceRemoveCommentTask(activity, position, childPosition, recordId);
    }

    @Override
    public void run() {
        TeamSpaceActivity.removeComment(activity, position, childPosition, recordId);
    }
}
