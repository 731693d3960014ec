/*
 * Opens the home page of the player in a row when that row is clicked. It builds a request with
 * the player's user id and hands it to the navigator, which checks login first.
 */
package com.rennorex.footapp.account.other;

import android.view.View;

import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;

final class PlayerItemClickListener implements View.OnClickListener {

private final RePlayerAdapter adapter;
private final int position;

private PlayerItemClickListener(RePlayerAdapter adapter, int position) {

this.adapter = adapter;
this.position = position;
}

public static View.OnClickListener create(RePlayerAdapter adapter, int position) {

return new PlayerItemClickListener(adapter, position);
}

@Override
public void onClick(View view) {

OtherPlayerHomeRequest homeRequest = new OtherPlayerHomeRequest();
// The position is fixed at bind time and read from the adapter's current list on click, so the
// list must still hold that index.
homeRequest.targetuserid = adapter.players.get(position).userid;
ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(adapter.context, homeRequest);
}
}
