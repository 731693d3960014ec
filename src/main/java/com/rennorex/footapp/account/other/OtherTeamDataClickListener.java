/*
 * Click listener that keeps the adapter it was created with and reads the adapter's context and
 * bean only when clicked, then routes through the shared PageRouter.
 */
package com.rennorex.footapp.account.other;

import android.view.View;

/**
 * Opens the team data page of the adapter's team.

 */
final class OtherTeamDataClickListener implements View.OnClickListener {

private final OtherTeamAdapter adapter;

private OtherTeamDataClickListener(OtherTeamAdapter adapter) {

this.adapter = adapter;
}

public static View.OnClickListener create(OtherTeamAdapter adapter) {

return new OtherTeamDataClickListener(adapter);
}

@Override
public void onClick(View view) {

// The context is cast to Activity, so the adapter must hold an Activity context. The team id and
// area name are read at click time, not at creation.
com.rennorex.footapp.util.common.PageRouter.getInstance().toTeamData((android.app.Activity) adapter.context, adapter.bean.teamData.teamid, adapter.bean.teamData.areaname);
}
}
