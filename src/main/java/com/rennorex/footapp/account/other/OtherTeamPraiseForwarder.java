package com.rennorex.footapp.account.other;

import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;

/**
 * Forwards praise clicks from LatelySpaceAdapter to the adapter's ItemActionListener: action 3
 * with "1" to praise, action 4 with "2" to take the praise back.

 */
final class OtherTeamPraiseForwarder implements LatelySpaceAdapter.PraiseListener {

private final OtherTeamAdapter adapter;

private OtherTeamPraiseForwarder(OtherTeamAdapter adapter) {

this.adapter = adapter;
}

public static LatelySpaceAdapter.PraiseListener create(OtherTeamAdapter adapter) {

return new OtherTeamPraiseForwarder(adapter);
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
