package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.adapter.BaseDetailAdapter;

/**
 * Passes every reply event, with all five arguments unchanged, to BaseDetailActivity.access$3400
 * for the captured activity.
 */
final class BaseDetailReplyListener implements BaseDetailAdapter.OnReplyListener {
  private final BaseDetailActivity activity;

  private BaseDetailReplyListener(BaseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReply(long id, long toId, String name, boolean isReply, String content) {
    BaseDetailActivity.access$3400(activity, id, toId, name, isReply, content);
  }

  public static BaseDetailAdapter.OnReplyListener create(BaseDetailActivity activity) {
    return new BaseDetailReplyListener(activity);
  }
}
