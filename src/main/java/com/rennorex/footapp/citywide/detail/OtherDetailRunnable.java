package com.rennorex.footapp.citywide.detail;

/**
 * Runs OtherDetailActivity.access$2600 on the captured activity. Instances come only from create.
 */
final class OtherDetailRunnable implements Runnable {
  private final OtherDetailActivity activity;

  private OtherDetailRunnable(OtherDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    OtherDetailActivity.access$2600(activity);
  }

  public static Runnable create(OtherDetailActivity activity) {
    return new OtherDetailRunnable(activity);
  }
}
