package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.adapter.BaseDetailAdapter;

/**
 * Passes each id to BaseDetailActivity.access$3300 for the captured activity.
 */
final class BaseDetailIdListener implements BaseDetailAdapter.OnIdListener {
  private final BaseDetailActivity activity;

  private BaseDetailIdListener(BaseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onId(long id) {
    BaseDetailActivity.access$3300(activity, id);
  }

  public static BaseDetailAdapter.OnIdListener create(BaseDetailActivity activity) {
    return new BaseDetailIdListener(activity);
  }
}
