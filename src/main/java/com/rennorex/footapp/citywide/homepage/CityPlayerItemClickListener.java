/*
 * Opens the home page of the player in the tapped row. It builds a request holding that player's
 * user id and passes it to the navigator, which opens the page only for a logged-in user.
 */
package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;

/**
 * A player row: opens that player's home page (login required), like the fragment's own listener.
 */
final class CityPlayerItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final CityPlayerFrgment fragment;

    private CityPlayerItemClickListener(CityPlayerFrgment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemClickListener create(CityPlayerFrgment fragment) {
        return new CityPlayerItemClickListener(fragment);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
        // position indexes the fragment's playerList directly, so the adapter's rows must match
        // that list one to one.
        request.targetuserid = fragment.playerList.get(position).userid;
        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(fragment.getActivity(), request);
    }
}
