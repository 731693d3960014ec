package com.rennorex.footapp.team.match.matchdetail.activity;

import com.rennorex.footapp.team.match.matchdetail.adapter.MatchEventAdapter;

/**
 * Implements OnDeleteListener and passes op_Type unchanged to handleDelete with the bound
 * activity.
 */
final class ModifyEventItemSelectListener implements MatchEventAdapter.OnDeleteListener {
    private final MatchModifyEventActivity activity;

    private ModifyEventItemSelectListener(MatchModifyEventActivity activity) {
        this.activity = activity;
    }

    public static MatchEventAdapter.OnDeleteListener create(MatchModifyEventActivity activity) {
        return new ModifyEventItemSelectListener(activity);
    }

    @Override
    public void onDelete(int op_Type) {
        MatchModifyEventActivity.handleDelete(activity, op_Type);
    }
}
