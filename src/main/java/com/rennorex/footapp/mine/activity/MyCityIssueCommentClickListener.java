package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.mine.adapter.IssueListAdapter;
import com.rennorex.footapp.util.common.ActivityNavigator;

/**
 * Opens the detail page of a tapped post, as MyCityIssueActivity's own comment listener does: the
 * type and row are stored for the update that comes back from the detail page.
 */
final class MyCityIssueCommentClickListener implements IssueListAdapter.CommentClickListener {
  private final MyCityIssueActivity activity;

  private MyCityIssueCommentClickListener(MyCityIssueActivity activity) {
    this.activity = activity;
  }

  public static IssueListAdapter.CommentClickListener create(MyCityIssueActivity activity) {
    return new MyCityIssueCommentClickListener(activity);
  }

  @Override
  public void onCommentClick(int type, int index, long id) {
    activity.position = index;
    activity.issueType = type;
    activity.loadCityDetail();
    switch (type) {
      case 1:
        ActivityNavigator.getInstance().openTalkDetail(activity, type, index, id, "");
        break;
      case 2:
        ActivityNavigator.getInstance().openChallengeDetail(activity, type, index, id, "");
        break;
      case 3:
        ActivityNavigator.getInstance().openRetailMatchDetail(activity, type, index, id, "");
        break;
      case 9:
        ActivityNavigator.getInstance().openFeedbackDetail(activity, id, type, index, "");
        break;
      default:
        break;
    }
  }
}
