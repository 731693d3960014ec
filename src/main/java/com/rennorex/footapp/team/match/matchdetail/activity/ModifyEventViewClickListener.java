package com.rennorex.footapp.team.match.matchdetail.activity;

import android.view.View;

/**
 * Same shape as ModifyEventClickListener, but it calls handleViewClick.
 */
final class ModifyEventViewClickListener implements View.OnClickListener {
    private final MatchModifyEventActivity activity;

    private ModifyEventViewClickListener(MatchModifyEventActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchModifyEventActivity activity) {
        return new ModifyEventViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        MatchModifyEventActivity.handleViewClick(activity, view);
    }
}
