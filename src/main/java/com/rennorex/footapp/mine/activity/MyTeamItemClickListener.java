package com.rennorex.footapp.mine.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Keeps the list it was created with and passes it to MyTeamActivity.onItemClick along with the
 * usual item-click arguments.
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
    MyTeamActivity.onItemClick(activity, items, parent, view, position, id);
  }
}
