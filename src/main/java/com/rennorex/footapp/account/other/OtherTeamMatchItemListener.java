/*
 * Routes match list clicks on the team home screen to detail screens, logging a tracking event
 * with the home label before each one. All data comes from the activity at click time: its
 * pageData, teamRole and helper methods.
 */
package com.rennorex.footapp.account.other;

import android.view.View;

/**
 * Handles match item clicks from OtherTeamAdapter: type 0 opens a match, 1 a training and 2 an
 * event.
 */
final class OtherTeamMatchItemListener implements OtherTeamAdapter.MatchItemListener {

private final OtherTeamActivity activity;

private OtherTeamMatchItemListener(OtherTeamActivity activity) {

this.activity = activity;
}

public static OtherTeamAdapter.MatchItemListener create(OtherTeamActivity activity) {

return new OtherTeamMatchItemListener(activity);
}

@Override
public void onMatchClick(View view, int type, Object item) {
switch (type) {
case 0:
activity.trackEventWithLabel(activity.getString(com.rennorex.footapp.R.string.event_lookmatch), activity.getString(com.rennorex.footapp.R.string.label_home));
// Matches go through the activity's own openMatchDetail, passing the area name from pageData.
activity.openMatchDetail((com.rennorex.footapp.bean.Match) item, true, activity.pageData.teamData.areaname);
break;
case 1:
activity.trackEventWithLabel(activity.getString(com.rennorex.footapp.R.string.event_looktrain), activity.getString(com.rennorex.footapp.R.string.label_home));
// Only the training branch passes the fake flag from pageData.data. The item is cast to Match in
// every branch, so callers must pass a Match whatever the type.
com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openTrainDetail(activity, (com.rennorex.footapp.bean.Match) item, activity.pageData.teamData.teamid,
activity.teamRole, activity.pageData.teamData.areaname, activity.pageData.data.fake, true);
break;
case 2:
activity.trackEventWithLabel(activity.getString(com.rennorex.footapp.R.string.event_lookevent), activity.getString(com.rennorex.footapp.R.string.label_home));
com.rennorex.footapp.util.common.ActivityNavigator.getInstance().openEventDetail(activity, (com.rennorex.footapp.bean.Match) item, activity.pageData.teamData.teamid,
activity.teamRole, activity.pageData.teamData.areaname, true);
break;
// Unknown types neither navigate nor log an event.
default:
break;
}
}
}
