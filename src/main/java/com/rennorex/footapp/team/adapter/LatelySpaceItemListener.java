package com.rennorex.footapp.team.adapter;

import java.util.List;

/**
 * Passes the clicked position and the list captured at creation to
 * TeamFragmentAdapter.onLatelySpaceItemClick; the list is held by reference.
 */
final class LatelySpaceItemListener implements LatelySpaceAdapter.ItemClickListener {

    private final TeamFragmentAdapter adapter;
    private final List list;


    private LatelySpaceItemListener(TeamFragmentAdapter adapter, List list) {

        this.adapter = adapter;
        this.list = list;
    }

    public static LatelySpaceAdapter.ItemClickListener create(TeamFragmentAdapter adapter, List list) {
        return new LatelySpaceItemListener(adapter, list);
    }

    @Override
    public void onItemClick(int position) {
        TeamFragmentAdapter.onLatelySpaceItemClick(this.adapter, this.list, position);
    }
}
