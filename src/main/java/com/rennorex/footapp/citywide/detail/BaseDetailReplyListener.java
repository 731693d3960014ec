package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.adapter.BaseDetailAdapter;
import android.text.TextUtils;

/**
 * A comment row's action: delete (isReply), reply (no praise flag in name) or praise, as the
 * activity's own listener does it.
 */
final class BaseDetailReplyListener implements BaseDetailAdapter.BaseDetailReplyListener {
  private final BaseDetailActivity activity;

  private BaseDetailReplyListener(BaseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReply(long id, long toId, String name, boolean isReply, String content) {
    activity.pendingAction = 3;
    if (isReply) {
      activity.showDeleteDialog(id, 1);
    } else if (TextUtils.isEmpty(name)) {
      activity.showReplyDialog(id, toId, content);
    } else {
      activity.presenter.submitComment(id, null, name, 0L);
    }
  }

  public static BaseDetailAdapter.BaseDetailReplyListener create(BaseDetailActivity activity) {
    return new BaseDetailReplyListener(activity);
  }
}
