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

OtherTeamAdapter.onViewClick(adapter, view);
}
}
