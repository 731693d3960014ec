package com.rennorex.footapp.account.other;

import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;

/**
 * Forwards praise clicks from LatelySpaceAdapter to OtherTeamAdapter.onPraiseClick, together with
 * the adapter captured at creation.
 */
final class TeamAdapterSpaceListener implements LatelySpaceAdapter.PraiseListener {

private final OtherTeamAdapter adapter;

private TeamAdapterSpaceListener(OtherTeamAdapter adapter) {

this.adapter = adapter;
}

public static LatelySpaceAdapter.PraiseListener create(OtherTeamAdapter adapter) {

return new TeamAdapterSpaceListener(adapter);
}

@Override
public void onPraiseClick(int position, boolean isPraise, int praiseNum) {

if (isPraise) {
adapter.listener.onAction(praiseNum, 0, 0, null, "1", 3);
} else {
adapter.listener.onAction(praiseNum, 0, 0, null, "2", 4);
}
}
}
