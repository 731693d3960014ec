package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchEventAdapter;

/**
 * Implements OnDeleteListener for the guest event list and passes the position unchanged to
 * handleGuestEventDelete with the bound activity.
 */
final class ModifyEventGuestDeleteListener implements MatchEventAdapter.OnDeleteListener {
    private final MatchModifyEventActivity activity;

    private ModifyEventGuestDeleteListener(MatchModifyEventActivity activity) {
        this.activity = activity;
    }

    public static MatchEventAdapter.OnDeleteListener create(MatchModifyEventActivity activity) {
        return new ModifyEventGuestDeleteListener(activity);
    }

    @Override
    public void onDelete(int position) {
        MatchModifyEventActivity.handleGuestEventDelete(activity, position);
    }
}
