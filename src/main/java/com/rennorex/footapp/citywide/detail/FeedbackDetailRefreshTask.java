package com.rennorex.footapp.citywide.detail;

/**
 * Runnable that scrolls the activity's detail list back to the top.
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
      activity.detailView.smoothScrollToPosition(0);
    }
}
