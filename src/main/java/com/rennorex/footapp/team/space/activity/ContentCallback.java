package com.rennorex.footapp.team.space.activity;

import com.rennorex.footapp.base.listener.StringCallback;

/**
 * zoneKind, teamZoneId and uploadFile are fixed at creation. The string received later is passed
 * with them to TeamSpaceActivity.onContentSelected.
 */
final class ContentCallback implements StringCallback {
  private final TeamSpaceActivity activity;

  private final String zoneKind;

  private final int teamZoneId;

  private final int uploadFile;

  private ContentCallback(TeamSpaceActivity activity, String zoneKind, int teamZoneId, int uploadFile) {
    this.activity = activity;
    this.zoneKind = zoneKind;
    this.teamZoneId = teamZoneId;
    this.uploadFile = uploadFile;
  }

  public static StringCallback create(TeamSpaceActivity activity, String zoneKind, int teamZoneId, int uploadFile) {
    return new ContentCallback(activity, zoneKind, teamZoneId, uploadFile);
  }

  @Override
  public void onResult(String input) {
    TeamSpaceActivity.onContentSelected(activity, zoneKind, teamZoneId, uploadFile, input);
  }
}
