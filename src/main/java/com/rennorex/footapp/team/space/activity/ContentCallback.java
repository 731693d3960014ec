/*
 * Adapts StringCallback so that a string result arriving later reaches
 * TeamSpaceActivity.onContentSelected, together with the activity and the record location captured
 * up front.
 */
package com.rennorex.footapp.team.space.activity;

import com.rennorex.footapp.base.listener.StringCallback;

/**
 * recordId, position and childPosition are fixed at creation. The string received later is passed
 * with them to TeamSpaceActivity.onContentSelected.
 */
final class ContentCallback implements StringCallback {
  /**
   * This activity is passed as the first argument of a static handler, so the callback keeps it
   * reachable for as long as the callback itself is held.
   */
  private final TeamSpaceActivity activity;

  private final String recordId;

  private final int position;

  private final int childPosition;

  private ContentCallback(TeamSpaceActivity activity, String recordId, int position, int childPosition) {
    this.activity = activity;
    this.recordId = recordId;
    this.position = position;
    this.childPosition = childPosition;
  }

  public static StringCallback create(TeamSpaceActivity activity, String recordId, int position, int childPosition) {
    return new ContentCallback(activity, recordId, position, childPosition);
  }

  @Override
  public void onResult(String input) {
    TeamSpaceActivity.onContentSelected(activity, recordId, position, childPosition, input);
  }
}
