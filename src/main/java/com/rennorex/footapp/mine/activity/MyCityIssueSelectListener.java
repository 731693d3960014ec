package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.mine.adapter.IssueListAdapter;

/**
 * Forwards comment clicks from IssueListAdapter to MyCityIssueActivity.onCommentClick, passing
 * position, zone type and zone id unchanged.
 */
final class MyCityIssueSelectListener implements IssueListAdapter.CommentClickListener {
  private final MyCityIssueActivity activity;

  private MyCityIssueSelectListener(MyCityIssueActivity activity) {
    this.activity = activity;
  }

  public static IssueListAdapter.CommentClickListener create(MyCityIssueActivity activity) {
    return new MyCityIssueSelectListener(activity);
  }

  @Override
  public void onCommentClick(int position, int zonetype, long zoneid) {
    MyCityIssueActivity.onCommentClick(activity, position, zonetype, zoneid);
  }
}
