package com.rennorex.footapp.account.other;

import com.rennorex.footapp.base.callback.StringCallback;

/**
 * Pairs the returned string with the text and two ints fixed at creation, and passes them all to
 * OtherTeamActivity.onTextConfirmed.
 */
final class TeamActivityTextListener implements StringCallback {

private final OtherTeamActivity activity;
private final String text;
private final int intValue1;
private final int intValue2;

private TeamActivityTextListener(OtherTeamActivity activity, String text, int intValue1, int intValue2) {

this.activity = activity;
this.text = text;
this.intValue1 = intValue1;
this.intValue2 = intValue2;
}

public static StringCallback create(OtherTeamActivity activity, String text, int intValue1, int intValue2) {

return new TeamActivityTextListener(activity, text, intValue1, intValue2);
}

@Override
public void onResult(String result) {

activity.deleteComment(text, intValue1, intValue2);
}
}
