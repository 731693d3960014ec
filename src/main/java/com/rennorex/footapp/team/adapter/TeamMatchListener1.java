package com.rennorex.footapp.team.adapter;

import com.rennorex.footapp.bean.Match;

/**
 * Sends match-list item clicks, with their position and match, to
 * TeamFragmentAdapter.onMatchClick.
 */
final class TeamMatchListener1 implements TeamMatchRecyclerAdapter.MatchClickListener {

    private final TeamFragmentAdapter adapter;


    private TeamMatchListener1(TeamFragmentAdapter adapter) {

        this.adapter = adapter;
    }

    public static TeamMatchRecyclerAdapter.MatchClickListener create(TeamFragmentAdapter adapter) {
        return new TeamMatchListener1(adapter);
    }

    @Override
    public void onItemClick(int position, Match match) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(null, 0, match);
    }
}
