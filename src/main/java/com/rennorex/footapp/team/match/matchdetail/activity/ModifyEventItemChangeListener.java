package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchEventAdapter;

/**
 * Same interface as ModifyEventItemSelectListener. The int goes to handleDeleteChange as a
 * position.
 */
final class ModifyEventItemChangeListener implements MatchEventAdapter.OnDeleteListener {
    private final MatchModifyEventActivity activity;

    private ModifyEventItemChangeListener(MatchModifyEventActivity activity) {
        this.activity = activity;
    }

    public static MatchEventAdapter.OnDeleteListener create(MatchModifyEventActivity activity) {
        return new ModifyEventItemChangeListener(activity);
    }

    @Override
    public void onDelete(int position) {
        MatchModifyEventActivity.handleDeleteChange(activity, position);
    }
}
