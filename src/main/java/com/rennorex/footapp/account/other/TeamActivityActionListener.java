package com.rennorex.footapp.account.other;

import java.util.List;

/**
 * Forwards reply events from OtherTeamAdapter to OtherTeamActivity.onReply, passing every argument
 * unchanged and in the same order.
 */
final class TeamActivityActionListener implements OtherTeamAdapter.ReplyListener {

private final OtherTeamActivity activity;

private TeamActivityActionListener(OtherTeamActivity activity) {

this.activity = activity;
}

public static OtherTeamAdapter.ReplyListener create(OtherTeamActivity activity) {

return new TeamActivityActionListener(activity);
}

@Override
public void onReply(int viewType, int position, int itemId, List data, String text, int replyType) {

OtherTeamActivity.onReply(activity, viewType, position, itemId, data, text, replyType);
}
}
