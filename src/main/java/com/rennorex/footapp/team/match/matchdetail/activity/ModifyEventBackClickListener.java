/*
 * Adapts View.OnClickListener to the static MatchModifyEventActivity.handleBackClick. It holds the
 * activity so the static handler knows which instance to act on, and passes the clicked view
 * through.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.view.View;

/**
 * Routes back-button clicks to handleBackClick along with the bound activity.
 */
final class ModifyEventBackClickListener implements View.OnClickListener {
    private final MatchModifyEventActivity activity;

    private ModifyEventBackClickListener(MatchModifyEventActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchModifyEventActivity activity) {
        return new ModifyEventBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // The activity comes first, then the view, matching handleBackClick's parameters.
        MatchModifyEventActivity.handleBackClick(activity, view);
    }
}
