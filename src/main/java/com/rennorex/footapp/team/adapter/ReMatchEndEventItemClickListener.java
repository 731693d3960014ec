/*
 * Click handler bound to one row of TeamReMatchListAdapter that reports that row's position and
 * match through the adapter's eventClickListener.
 */
package com.rennorex.footapp.team.adapter;

import android.view.View;

import com.rennorex.footapp.bean.Match;

/**
 * Captures the row position and match, then passes both to the adapter's eventClickListener, if one
 * is set.
 */
final class ReMatchEndEventItemClickListener implements View.OnClickListener {

    private final TeamReMatchListAdapter adapter;
    private final Match match;
    private final int position;


    private ReMatchEndEventItemClickListener(TeamReMatchListAdapter adapter, int position, Match match) {

        this.adapter = adapter;
        this.position = position;
        this.match = match;
    }

    /**
     * The private constructor makes this factory the only way to build one, and the position and
     * match are fixed here, so the handler keeps the values it was created with.
     */
    public static View.OnClickListener create(TeamReMatchListAdapter adapter, int position, Match match) {
        return new ReMatchEndEventItemClickListener(adapter, position, match);
    }

    @Override
    public void onClick(View view) {
        if (adapter.eventClickListener != null) {
            adapter.eventClickListener.onItemClick(position, match);
        }
    }
}
