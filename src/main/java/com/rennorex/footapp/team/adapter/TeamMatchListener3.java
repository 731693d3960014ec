package com.rennorex.footapp.team.adapter;

import com.rennorex.footapp.bean.Match;

/**
 * Sends event-list item clicks, with their position and match, to
 * TeamFragmentAdapter.onEventClick.
 */
final class TeamMatchListener3 implements TeamMatchRecyclerAdapter.EventClickListener {

    private final TeamFragmentAdapter adapter;


    private TeamMatchListener3(TeamFragmentAdapter adapter) {

        this.adapter = adapter;
    }

    public static TeamMatchRecyclerAdapter.EventClickListener create(TeamFragmentAdapter adapter) {
        return new TeamMatchListener3(adapter);
    }

    @Override
    public void onItemClick(int position, Match match) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(null, 1, match);
    }
}
