/*
 * Click listener that captures a comment dialog, a Holder2, two list positions, a zone id, a type
 * and a target person's name and id when it is built. On each click it hands all of them, plus the
 * tapped view, to the dialog's onPublish. Every value is final and set once, so a listener always
 * reports the positions it was created with.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;

import com.rennorex.footapp.widget.holder.Holder2;

final class TeamSpacePublishClickListener implements View.OnClickListener {

    private final TeamSpaceActivity.ZoneCommentDialog dialog;

    private final Holder2 holder;

    private final int position;

    private final int childPosition;

    private final String zoneId;

    private final int type;

    private final String toPersonName;

    private final String topersonid;

    private TeamSpacePublishClickListener(final TeamSpaceActivity.ZoneCommentDialog dialog,
                                    final Holder2 holder, final int position, final int childPosition, final String zoneId, final int type, final String toPersonName, final String topersonid) {
        this.dialog = dialog;
        this.holder = holder;
        this.position = position;
        this.childPosition = childPosition;
        this.zoneId = zoneId;
        this.type = type;
        this.toPersonName = toPersonName;
        this.topersonid = topersonid;
    }

    /**
     * Static factory that returns the listener typed as the plain View.OnClickListener interface.
     * Callers pass values in the same order onPublish expects, without the view.
     */
    public static View.OnClickListener create(final TeamSpaceActivity.ZoneCommentDialog dialog,
                                              final Holder2 holder, final int position, final int childPosition,
                                              final String zoneId, final int type, final String toPersonName, final String topersonid) {
        return new TeamSpacePublishClickListener(dialog, holder, position, childPosition, zoneId, type, toPersonName, topersonid);
    }

    @Override
    public void onClick(final View view) {
        // The argument order must match onPublish's parameters; the tapped view is passed last.
        dialog.onPublish(holder, position, childPosition, zoneId, type, toPersonName, topersonid, view);
    }
}
