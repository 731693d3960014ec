package com.rennorex.footapp.team.adapter;

import com.rennorex.footapp.bean.Match;

/**
 * Sends training-list item clicks to the adapter's itemClickListener, if one is set, as action 2
 * with the tapped match.
 */
final class TeamTrainClickForwarder implements TeamMatchRecyclerAdapter.TrainClickListener {

    private final TeamFragmentAdapter adapter;


    private TeamTrainClickForwarder(TeamFragmentAdapter adapter) {

        this.adapter = adapter;
    }

    public static TeamMatchRecyclerAdapter.TrainClickListener create(TeamFragmentAdapter adapter) {
        return new TeamTrainClickForwarder(adapter);
    }

    @Override
    public void onItemClick(int position, Match match) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(null, 2, match);
    }
}
