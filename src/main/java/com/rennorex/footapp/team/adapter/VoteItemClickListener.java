/*
 * Opens the vote screen that fits a tapped vote's type, passing the vote id, its team id and the
 * adapter's sourceType and sourceName to ActivityNavigator.
 */
package com.rennorex.footapp.team.adapter;

import android.app.Activity;
import android.view.View;

import com.rennorex.footapp.team.vote.bean.VoteList;
import com.rennorex.footapp.util.common.ActivityNavigator;

/**
 * Each handler is bound to one DataBean at bind time, while the adapter's fields are read when the
 * tap happens.
 */
final class VoteItemClickListener implements View.OnClickListener {

    private final VoteAdapter adapter;
    private final VoteList.DataBean bean;

    private VoteItemClickListener(VoteAdapter adapter, VoteList.DataBean bean) {

        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(VoteAdapter adapter, VoteList.DataBean bean) {
        return new VoteItemClickListener(adapter, bean);
    }

    @Override
    public void onClick(View view) {

        // A null vote, or a type other than 1 to 4, makes the tap do nothing. Type 1 goes to the
        // common vote screen, 2 to the MVP one, 3 to match time and 4 to year awards, and every
        // branch casts adapter.context to Activity.
        if (bean.vote != null) {
            switch (bean.vote.type) {
                case 1:
                    ActivityNavigator.getInstance().openCommonVote((Activity) adapter.context, bean.vote.id, bean.vote.teamid, adapter.sourceType, adapter.sourceName);
                    break;
                case 2:
                    ActivityNavigator.getInstance().openMvpVote((Activity) adapter.context, bean.vote.id, bean.vote.teamid, adapter.sourceType, adapter.sourceName);
                    break;
                case 3:
                    ActivityNavigator.getInstance().openMatchTimeVote((Activity) adapter.context, bean.vote.id, bean.vote.teamid, adapter.sourceType, adapter.sourceName);
                    break;
                case 4:
                    ActivityNavigator.getInstance().openYearAwardsVote((Activity) adapter.context, bean.vote.id, bean.vote.teamid, adapter.sourceType, adapter.sourceName);
                    break;
            }
        }

    }
}
