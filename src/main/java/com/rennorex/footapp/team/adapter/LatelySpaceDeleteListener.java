package com.rennorex.footapp.team.adapter;

/**
 * Forwards a delete request, with the row position and item id, to the adapter's actionListener
 * as action 0 with the item id.
 */
final class LatelySpaceDeleteListener implements LatelySpaceAdapter.DeleteListener {

    private final TeamFragmentAdapter adapter;

    private LatelySpaceDeleteListener(TeamFragmentAdapter adapter) {

        this.adapter = adapter;
    }

    public static LatelySpaceAdapter.DeleteListener create(TeamFragmentAdapter adapter) {
        return new LatelySpaceDeleteListener(adapter);
    }

    @Override
    public void delete(int position, int id) {
        adapter.actionListener.onTeamAction(id, 0, 0, null, "", 0);
    }
}
