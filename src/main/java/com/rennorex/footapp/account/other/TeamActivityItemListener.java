package com.rennorex.footapp.account.other;

import android.view.View;

/**
 * Forwards item clicks from OtherTeamAdapter, with the view type and data, to
 * OtherTeamActivity.onItemClick.
 */
final class TeamActivityItemListener implements OtherTeamAdapter.ItemListener {

private final OtherTeamActivity activity;

private TeamActivityItemListener(OtherTeamActivity activity) {

this.activity = activity;
}

public static OtherTeamAdapter.ItemListener create(OtherTeamActivity activity) {

return new TeamActivityItemListener(activity);
}

@Override
public void onItemClick(View view, int viewType, Object data) {

OtherTeamActivity.onItemClick(activity, view, viewType, data);
}
}
