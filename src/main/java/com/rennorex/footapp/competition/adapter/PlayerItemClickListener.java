/*
 * Click listener that forwards the tapped view and its bound player to
 * CupPlayerAdapter.onPlayerItemClick; create makes one instance per player.
 */
package com.rennorex.footapp.competition.adapter;

import android.view.View;

import com.rennorex.footapp.competition.bean.PlayerData;

final class PlayerItemClickListener implements View.OnClickListener {
    private final PlayerData playerData;
    private final CupPlayerAdapter adapter;

    /**
     * Private, so create is the only way in; the adapter and player stay fixed for the listener's
     * lifetime.
     */
    private PlayerItemClickListener(CupPlayerAdapter adapter, PlayerData playerData) {
        this.adapter = adapter;
        this.playerData = playerData;
    }

    public static View.OnClickListener create(CupPlayerAdapter adapter, PlayerData playerData) {
        return new PlayerItemClickListener(adapter, playerData);
    }

    @Override
    public void onClick(View v) {
        adapter.onPlayerItemClick(playerData, v);
    }
}
