/*
 * Adapts View.OnClickListener to the static MatchModifyEventActivity.handleSaveClick. The bound
 * activity and the clicked view are passed as they are.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.view.View;

/**
 * Same shape as ModifyEventBackClickListener, but it calls handleSaveClick.
 */
final class ModifyEventSaveClickListener implements View.OnClickListener {
    private final MatchModifyEventActivity activity;

    private ModifyEventSaveClickListener(MatchModifyEventActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchModifyEventActivity activity) {
        return new ModifyEventSaveClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // The activity comes first, then the view, matching handleSaveClick's parameters.
        MatchModifyEventActivity.handleSaveClick(activity, view);
    }
}
