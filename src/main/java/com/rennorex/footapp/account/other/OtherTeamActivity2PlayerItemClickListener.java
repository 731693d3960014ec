/*
 * Opens a player's home page when a row is tapped: the tapped position picks a TeamPlayerInfo from
 * the shared list, its user id goes into an OtherPlayerHomeRequest, and ActivityNavigator decides
 * whether to open it.
 */
package com.rennorex.footapp.account.other;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * The list is kept by reference, not copied, so the activity gets its contents at click time, not
 * at creation.
 */
final class OtherTeamActivity2PlayerItemClickListener implements AdapterView.OnItemClickListener {

  private final OtherTeamActivity2 activity;

  /**
   * Raw list; each element is cast to TeamPlayerInfo on click, so its order must match the rows.
   */
  private final List items;

  private OtherTeamActivity2PlayerItemClickListener(OtherTeamActivity2 activity, List items) {
    this.activity = activity;
    this.items = items;
  }

  public static AdapterView.OnItemClickListener create(OtherTeamActivity2 activity, List items) {
    return new OtherTeamActivity2PlayerItemClickListener(activity, items);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest request = new com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest();
    request.targetuserid = ((com.rennorex.footapp.bean.TeamPlayerInfo) items.get(position)).userid;
    com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(activity, request);
  }
}
