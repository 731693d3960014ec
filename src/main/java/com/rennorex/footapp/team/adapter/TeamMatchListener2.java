package com.rennorex.footapp.team.adapter;

import com.rennorex.footapp.bean.Match;

/**
 * Sends training-list item clicks, with their position and match, to
 * TeamFragmentAdapter.onTrainClick.
 */
final class TeamMatchListener2 implements TeamMatchRecyclerAdapter.TrainClickListener {

    private final TeamFragmentAdapter adapter;


    private TeamMatchListener2(TeamFragmentAdapter adapter) {

        this.adapter = adapter;
    }

    public static TeamMatchRecyclerAdapter.TrainClickListener create(TeamFragmentAdapter adapter) {
        return new TeamMatchListener2(adapter);
    }

    @Override
    public void onItemClick(int position, Match match) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(null, 2, match);
    }
}
