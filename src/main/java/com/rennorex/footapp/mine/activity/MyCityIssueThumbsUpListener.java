package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.mine.adapter.IssueListAdapter;

/**
 * Forwards thumbs-up events to the presenter of MyCityIssueActivity, passing the id and action
 * string as given.
 */
final class MyCityIssueThumbsUpListener implements IssueListAdapter.ThumbsUpListener {
  private final MyCityIssueActivity activity;

  private MyCityIssueThumbsUpListener(MyCityIssueActivity activity) {
    this.activity = activity;
  }

  public static IssueListAdapter.ThumbsUpListener create(MyCityIssueActivity activity) {
    return new MyCityIssueThumbsUpListener(activity);
  }

  @Override
  public void onThumbsUp(long id, String action) {
    activity.presenter.postZoneAction(id, action);
  }
}
