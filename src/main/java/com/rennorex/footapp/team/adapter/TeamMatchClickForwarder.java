package com.rennorex.footapp.team.adapter;

import com.rennorex.footapp.bean.Match;

/**
 * Sends match-list item clicks to the adapter's itemClickListener, if one is set, as action 0
 * with the tapped match.
 */
final class TeamMatchClickForwarder implements TeamMatchRecyclerAdapter.MatchClickListener {

    private final TeamFragmentAdapter adapter;


    private TeamMatchClickForwarder(TeamFragmentAdapter adapter) {

        this.adapter = adapter;
    }

    public static TeamMatchRecyclerAdapter.MatchClickListener create(TeamFragmentAdapter adapter) {
        return new TeamMatchClickForwarder(adapter);
    }

    @Override
    public void onItemClick(int position, Match match) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(null, 0, match);
    }
}
