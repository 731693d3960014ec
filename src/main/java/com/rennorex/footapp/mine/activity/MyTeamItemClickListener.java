package com.rennorex.footapp.mine.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;

import java.util.List;

/**
 * Keeps the list it was created with and opens the tapped team's data page, as MyTeamActivity's
 * own item listener does. Creators always open the team with admin rights.
 */
final class MyTeamItemClickListener implements AdapterView.OnItemClickListener {
  private final MyTeamActivity activity;

  private final List items;

  private MyTeamItemClickListener(MyTeamActivity activity, List items) {
    this.activity = activity;
    this.items = items;
  }

  public static AdapterView.OnItemClickListener create(MyTeamActivity activity, List items) {
    return new MyTeamItemClickListener(activity, items);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    MyTeamListResponse.MyTeam team = (MyTeamListResponse.MyTeam) items.get(position);
    if (team.iscreater == 1) {
      ActivityNavigator.getInstance().openTeamDataInfo(activity, team.id, 1, 1);
    } else {
      ActivityNavigator.getInstance().openTeamDataInfo(activity, team.id, team.isadmin ? 1 : 0, 1);
    }
  }
}
