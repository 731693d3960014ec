package com.rennorex.footapp.team.match.matchdetail.activity;

import android.view.View;

/**
 * Routes every click to handleClick along with the bound activity.
 */
final class ModifyEventClickListener implements View.OnClickListener {
    private final MatchModifyEventActivity activity;

    private ModifyEventClickListener(MatchModifyEventActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchModifyEventActivity activity) {
        return new ModifyEventClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        MatchModifyEventActivity.handleClick(activity, view);
    }
}
