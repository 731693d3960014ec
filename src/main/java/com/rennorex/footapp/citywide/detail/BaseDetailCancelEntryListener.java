package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.adapter.BaseDetailAdapter;

/**
 * The cancel-entry button of a pickup game: withdraws the entry (action "0") of content id.
 */
final class BaseDetailCancelEntryListener implements BaseDetailAdapter.BaseDetailCancelEntryListener {
  private final BaseDetailActivity activity;

  private BaseDetailCancelEntryListener(BaseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onIdClick(long id) {
    activity.pendingAction = 2;
    activity.presenter.submitReply(id, "0");
  }

  public static BaseDetailAdapter.BaseDetailCancelEntryListener create(BaseDetailActivity activity) {
    return new BaseDetailCancelEntryListener(activity);
  }
}
