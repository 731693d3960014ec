/*
 * Handles taps on SearchPlayerActivity's result list by reading the tapped entry from the
 * activity's players list. A player whose isjoin is 1 opens the player detail screen by player id.
 * Any other player opens the other-player home screen by user id, through
 * openOtherPlayerHomeIfLoggedIn.
 */
package com.rennorex.footapp.account.search.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rennorex.footapp.account.search.bean.SearchResponse;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;

final class PlayerItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchPlayerActivity activity;
    private final SearchResponse.ResponseData data;

    private PlayerItemClickListener(SearchPlayerActivity activity, SearchResponse.ResponseData data) {
        this.activity = activity;
        this.data = data;
    }

    public static AdapterView.OnItemClickListener create(SearchPlayerActivity activity, SearchResponse.ResponseData data) {
        return new PlayerItemClickListener(activity, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only exactly 1 counts as joined; 0 or any other value takes the user-id branch.
        if (activity.players.get(position).isjoin == 1) {
            // the position refers to the accumulated list of all loaded pages
            ActivityNavigator.getInstance().openPlayerDetail(activity, "" + activity.players.get(position).playerid, "", false);
        } else {
            // The request carries only targetuserid, and its other fields keep their defaults.
            OtherPlayerHomeRequest playerHomeRequest = new OtherPlayerHomeRequest();
            playerHomeRequest.targetuserid = activity.players.get(position).userid;
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(activity, playerHomeRequest);
        }

    }
}
