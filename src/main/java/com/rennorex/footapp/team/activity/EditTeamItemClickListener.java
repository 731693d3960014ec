package com.rennorex.footapp.team.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards item clicks to EditTeamActivity.onClothesItemClick for the held activity, with parent,
 * view, position and id unchanged.
 */
final class EditTeamItemClickListener implements AdapterView.OnItemClickListener {
  private final EditTeamActivity activity;

  private EditTeamItemClickListener(EditTeamActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(EditTeamActivity activity) {
    return new EditTeamItemClickListener(activity);
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onClothesItemClick(parent, view, position, id);
  }
}
