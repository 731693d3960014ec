package com.rennorex.footapp.citywide.detail;

/**
 * Scrolls the activity's detail list back to the top. Instances come only from create.
 */
final class BaseDetailScrollToTop implements Runnable {
  private final BaseDetailActivity activity;

  private BaseDetailScrollToTop(BaseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.detailView.smoothScrollToPosition(0);
  }

  public static Runnable create(BaseDetailActivity activity) {
    return new BaseDetailScrollToTop(activity);
  }
}
