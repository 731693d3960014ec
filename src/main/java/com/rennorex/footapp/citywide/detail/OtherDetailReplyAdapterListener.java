package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.adapter.OtherDetailAdapter;

/**
 * Passes every reply event, with all five arguments unchanged, to OtherDetailActivity.access$3300
 * for the captured activity.
 */
final class OtherDetailReplyAdapterListener implements OtherDetailAdapter.OnReplyListener {
  private final OtherDetailActivity activity;

  private OtherDetailReplyAdapterListener(OtherDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReply(long id, long toId, String name, boolean isReply, String content) {
    OtherDetailActivity.access$3300(activity, id, toId, name, isReply, content);
  }

  public static OtherDetailAdapter.OnReplyListener create(OtherDetailActivity activity) {
    return new OtherDetailReplyAdapterListener(activity);
  }
}
