package com.rennorex.footapp.account.other;

import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;

/**
 * Praise toggles from LatelySpaceAdapter. The checked flag and int go to the activity as given,
 * with nothing stored or filtered.
 */
final class OtherTeamActivity2SpaceChangeListener implements LatelySpaceAdapter.PraiseListener {

  private final OtherTeamActivity2 activity;

  private OtherTeamActivity2SpaceChangeListener(OtherTeamActivity2 activity) {
    this.activity = activity;
  }

  public static LatelySpaceAdapter.PraiseListener create(OtherTeamActivity2 activity) {
    return new OtherTeamActivity2SpaceChangeListener(activity);
  }

  @Override
  public void onPraiseClick(int position, boolean checked, int value) {
    if (checked) {
      activity.addPraise2("" + value, "1");
    } else {
      activity.addPraise2("" + value, "2");
    }
  }
}
