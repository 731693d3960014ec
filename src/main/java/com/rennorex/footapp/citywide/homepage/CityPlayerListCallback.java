/*
 * Parses a player-list reply with Gson, stores the last player's distance in the presenter as its
 * paging cursor, then passes the whole reply to the view.
 */
package com.rennorex.footapp.citywide.homepage;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.PlayerListResponse;

final class CityPlayerListCallback implements CitywideApi.StringCallback {
    private final CityPlayerPresenterImpl presenter;

    private CityPlayerListCallback(CityPlayerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(CityPlayerPresenterImpl presenter) {
        return new CityPlayerListCallback(presenter);
    }

    @Override
    public void onSuccess(String result) {
        PlayerListResponse data = new Gson().fromJson(result, PlayerListResponse.class);
        // A null reply or a missing data block is dropped without telling the view.
        if (null == data || null == data.data) return;
        // An empty page keeps the previous cursor.
        if (null != data.data.user && data.data.user.size() > 0) {
            presenter.lastDistance = data.data.user.get(data.data.user.size() - 1).distance;
        }
        presenter.view.showPlayers(data);
    }
}
