package com.rennorex.footapp.team.adapter;

import android.view.View;

import com.rennorex.footapp.bean.Match;

/**
 * Captures the row position and match, then forwards the click and the tapped view to
 * TeamReMatchListAdapter.onMatchItemClick1.
 */
final class ReMatchClickListener1 implements View.OnClickListener {

    private final TeamReMatchListAdapter adapter;
    private final Match match;
    /**
     * The position is fixed when the listener is created at bind time.
     */
    private final int position;


    private ReMatchClickListener1(TeamReMatchListAdapter adapter, int position, Match match) {

        this.adapter = adapter;
        this.position = position;
        this.match = match;
    }

    public static View.OnClickListener create(TeamReMatchListAdapter adapter, int position, Match match) {
        return new ReMatchClickListener1(adapter, position, match);
    }

    @Override
    public void onClick(View view) {
        if (adapter.matchClickListener != null) {
            adapter.matchClickListener.onItemClick(position, match);
        }
    }
}
