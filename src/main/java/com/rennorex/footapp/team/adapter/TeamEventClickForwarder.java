package com.rennorex.footapp.team.adapter;

import com.rennorex.footapp.bean.Match;

/**
 * Sends event-list item clicks to the adapter's itemClickListener, if one is set, as action 1
 * with the tapped match.
 */
final class TeamEventClickForwarder implements TeamMatchRecyclerAdapter.EventClickListener {

    private final TeamFragmentAdapter adapter;


    private TeamEventClickForwarder(TeamFragmentAdapter adapter) {

        this.adapter = adapter;
    }

    public static TeamMatchRecyclerAdapter.EventClickListener create(TeamFragmentAdapter adapter) {
        return new TeamEventClickForwarder(adapter);
    }

    @Override
    public void onItemClick(int position, Match match) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(null, 1, match);
    }
}
