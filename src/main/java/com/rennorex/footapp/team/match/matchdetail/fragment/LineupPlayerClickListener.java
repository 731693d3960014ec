/*
 * Ties one EmbattlePlayer to a view's click. Each click calls the static
 * LineupMainFragment.handlePlayerClick with the captured fragment, that player and the clicked
 * view, so the handler knows which player was tapped.
 */
package com.rennorex.footapp.team.match.matchdetail.fragment;

import android.view.View;

import com.rennorex.footapp.bean.EmbattlePlayer;

final class LineupPlayerClickListener implements View.OnClickListener {
    private final LineupMainFragment fragment;
    private final EmbattlePlayer player;

    private LineupPlayerClickListener(LineupMainFragment fragment, EmbattlePlayer player) {
        this.fragment = fragment;
        this.player = player;
    }

    public static View.OnClickListener create(LineupMainFragment fragment, EmbattlePlayer player) {
        return new LineupPlayerClickListener(fragment, player);
    }

    @Override
    public void onClick(View v) {
        LineupMainFragment.handlePlayerClick(fragment, player, v);
    }
}
