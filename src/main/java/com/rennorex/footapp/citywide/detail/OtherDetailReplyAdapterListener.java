package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.adapter.OtherDetailAdapter;
import android.text.TextUtils;

/**
 * A reply row's action: delete (isReply), reply (no praise flag in name) or praise, as the
 * activity's own listener does it.
 */
final class OtherDetailReplyAdapterListener implements OtherDetailAdapter.OtherDetailReplyAdapterListener {
  private final OtherDetailActivity activity;

  private OtherDetailReplyAdapterListener(OtherDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReply(long id, long toId, String name, boolean isReply, String content) {
    activity.pendingPosition = 1;
    if (isReply) {
      activity.showDeleteDialog(id, 1);
    } else if (TextUtils.isEmpty(name)) {
      activity.showReplyDialog(id, toId, content);
    } else {
      activity.presenter.submitReply(id, null, name, 0L);
    }
  }

  public static OtherDetailAdapter.OtherDetailReplyAdapterListener create(OtherDetailActivity activity) {
    return new OtherDetailReplyAdapterListener(activity);
  }
}
