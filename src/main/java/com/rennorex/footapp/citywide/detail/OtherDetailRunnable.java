package com.rennorex.footapp.citywide.detail;

/**
 * Scrolls the activity's list back to the top. Instances come only from create.
 */
final class OtherDetailRunnable implements Runnable {
  private final OtherDetailActivity activity;

  private OtherDetailRunnable(OtherDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.detailView.smoothScrollToPosition(0);
  }

  public static Runnable create(OtherDetailActivity activity) {
    return new OtherDetailRunnable(activity);
  }
}
