package com.rennorex.footapp.team.space.activity;

import android.view.View;

import com.rennorex.footapp.widget.holder.Holder2;

/**
 * Click listener that keeps the holder and six values from when it was made, so each row's
 * listener sends its own values rather than whatever the row shows when tapped.
 */
final class TeamSpacePublishClickListener implements View.OnClickListener {

    private final TeamSpaceActivity.ZoneCommentDialog activity;

    private final Holder2 arg0;

    private final int arg1;

    private final int arg2;

    private final String arg3;

    private final int arg4;

    private final String arg5;

    private final String arg6;

    private TeamSpacePublishClickListener(final TeamSpaceActivity.ZoneCommentDialog activity,
                                    final Holder2 arg0, final int arg1, final int arg2, final String arg3, final int arg4, final String arg5, final String arg6) {
        this.activity = activity;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }

    public static View.OnClickListener create(final TeamSpaceActivity.ZoneCommentDialog activity,
                                              final Holder2 arg0, final int arg1, final int arg2,
                                              final String arg3, final int arg4, final String arg5, final String arg6) {
        return new TeamSpacePublishClickListener(activity, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    @Override
    public void onClick(final View view) {
        // The argument order must match onPublish's parameters; the tapped view is passed last.
        activity.onPublish(arg0, arg1, arg2, arg3, arg4, arg5, arg6, view);
    }
}
