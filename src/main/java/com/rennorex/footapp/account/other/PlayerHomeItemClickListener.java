/*
 * Click listener for a list on the player home screen. It keeps the Mine captured at creation and
 * passes it, with all the click arguments, to the activity's handleItemClick on every click.
 */
package com.rennorex.footapp.account.other;

import android.view.View;
import android.widget.AdapterView;

import com.rennorex.footapp.bean.Mine;

final class PlayerHomeItemClickListener implements AdapterView.OnItemClickListener {

private final OtherPlayerHomeActivity activity;
private final Mine mine;

private PlayerHomeItemClickListener(OtherPlayerHomeActivity activity, Mine mine) {

this.activity = activity;
this.mine = mine;
}

public static AdapterView.OnItemClickListener create(OtherPlayerHomeActivity activity, Mine mine) {

return new PlayerHomeItemClickListener(activity, mine);
}

@Override
public void onItemClick(AdapterView parent, View view, int position, long id) {

activity.handleItemClick(mine, parent, view, position, id);
}
}
