package com.rennorex.footapp.account.other;

import java.util.List;

/**
 * Handles zone actions from OtherTeamAdapter: type 1 opens the comment dialog, 2 a reply to a
 * comment, 3 sends a praise and 4 takes it back.
 */
final class OtherTeamZoneActionListener implements OtherTeamAdapter.ItemActionListener {

private final OtherTeamActivity activity;

private OtherTeamZoneActionListener(OtherTeamActivity activity) {

this.activity = activity;
}

public static OtherTeamAdapter.ItemActionListener create(OtherTeamActivity activity) {

return new OtherTeamZoneActionListener(activity);
}

@Override
public void onAction(int zoneId, int position, int commentIndex, List data, String text, int type) {
activity.needRefresh = true;
switch (type) {
case 1:
activity.showCommentDialog(0, String.valueOf(zoneId), 1, "", "");
break;
case 2:
activity.onCommentClick(activity.pageData.data.zone, position, commentIndex, String.valueOf(zoneId));
break;
case 3:
activity.sendPraise(String.valueOf(zoneId), "1");
break;
case 4:
activity.sendPraise(String.valueOf(zoneId), "2");
break;
default:
break;
}
}
}
