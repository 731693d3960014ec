package com.rennorex.footapp.citywide.detail;

/**
 * Scrolls the activity's list back to the top. Instances come only from create.
 */
final class OtherDetailScrollToTop implements Runnable {
  private final OtherDetailActivity activity;

  private OtherDetailScrollToTop(OtherDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.detailView.smoothScrollToPosition(0);
  }

  public static Runnable create(OtherDetailActivity activity) {
    return new OtherDetailScrollToTop(activity);
  }
}
