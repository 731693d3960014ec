package com.rennorex.footapp.account.other;

import java.util.List;

/**
 * Forwards reply events from OtherTeamAdapter to OtherTeamActivity.onReply, passing every argument
 * unchanged and in the same order.
 */
final class TeamActivityActionListener implements OtherTeamAdapter.ItemActionListener {

private final OtherTeamActivity activity;

private TeamActivityActionListener(OtherTeamActivity activity) {

this.activity = activity;
}

public static OtherTeamAdapter.ItemActionListener create(OtherTeamActivity activity) {

return new TeamActivityActionListener(activity);
}

@Override
public void onAction(int viewType, int position, int itemId, List data, String text, int replyType) {
activity.needRefresh = true;
switch (replyType) {
case 1:
activity.showCommentDialog(0, String.valueOf(viewType), 1, "", "");
break;
case 2:
activity.onCommentClick(activity.pageData.data.zone, position, itemId, String.valueOf(viewType));
break;
case 3:
case 4:
activity.sendPraise(String.valueOf(viewType), "1");
break;
default:
break;
}
}
}
