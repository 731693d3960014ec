package com.rennorex.footapp.citywide.detail;

/**
 * Runs BaseDetailActivity.access$2600 on the captured activity. Instances come only from create.
 */
final class BaseDetailRunnable implements Runnable {
  private final BaseDetailActivity activity;

  private BaseDetailRunnable(BaseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    BaseDetailActivity.access$2600(activity);
  }

  public static Runnable create(BaseDetailActivity activity) {
    return new BaseDetailRunnable(activity);
  }
}
