package com.rennorex.footapp.account.other;

import android.view.View;

/**
 * Passes the clicked view and its owning adapter to OtherTeamAdapter.onViewClick.
 */
final class TeamAdapterClickListener implements View.OnClickListener {

private final OtherTeamAdapter adapter;

private TeamAdapterClickListener(OtherTeamAdapter adapter) {

this.adapter = adapter;
}

public static View.OnClickListener create(OtherTeamAdapter adapter) {

return new TeamAdapterClickListener(adapter);
}

@Override
public void onClick(View view) {

com.rennorex.footapp.util.common.PageRouter.getInstance().toTeamData((android.app.Activity) adapter.context, adapter.bean.teamData.teamid, adapter.bean.teamData.areaname);
}
}
