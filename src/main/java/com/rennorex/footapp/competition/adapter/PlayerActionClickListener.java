/*
 * Click listener that hands the tapped view and its bound player to
 * CupPlayerAdapter.onPlayerActionClick; create makes one instance per player.
 */
package com.rennorex.footapp.competition.adapter;

import android.view.View;

import com.rennorex.footapp.competition.bean.PlayerData;

final class PlayerActionClickListener implements View.OnClickListener {
    private final CupPlayerAdapter adapter;
    private final PlayerData playerData;

    /**
     * Private, so instances come only from create, which pairs one adapter with one player.
     */
    private PlayerActionClickListener(CupPlayerAdapter adapter, PlayerData playerData) {
        this.adapter = adapter;
        this.playerData = playerData;
    }

    public static View.OnClickListener create(CupPlayerAdapter adapter, PlayerData playerData) {
        return new PlayerActionClickListener(adapter, playerData);
    }

    @Override
    public void onClick(View v) {
        adapter.onPlayerActionClick(playerData, v);
    }
}
