package com.rennorex.footapp.account.other;

import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;

/**
 * Praise toggles from LatelySpaceAdapter. A checked toggle adds the praise (type "1"), an unchecked
 * one takes it back (type "2").
 */
final class OtherTeamActivity2PraiseListener implements LatelySpaceAdapter.PraiseListener {

  private final OtherTeamActivity2 activity;

  private OtherTeamActivity2PraiseListener(OtherTeamActivity2 activity) {
    this.activity = activity;
  }

  public static LatelySpaceAdapter.PraiseListener create(OtherTeamActivity2 activity) {
    return new OtherTeamActivity2PraiseListener(activity);
  }

  @Override
  public void onPraiseClick(int position, boolean checked, int teamzoneid) {
    if (checked) {
      activity.sendPraise("" + teamzoneid, "1");
    } else {
      activity.sendPraise("" + teamzoneid, "2");
    }
  }
}
