package com.rennorex.footapp.citywide.detail;

/**
 * Runnable that holds the activity and calls its lambda$initView$0 every time it runs.
 */
final class FeedbackDetailRefreshTask implements Runnable {
    private final FeedbackDetailActivity activity;

    private FeedbackDetailRefreshTask(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FeedbackDetailActivity activity) {
        return new FeedbackDetailRefreshTask(activity);
    }

    @Override public void run() {
      activity.lambda$initView$0();
    }
}
