package com.rennorex.footapp.citywide.detail;

/**
 * Runnable that scrolls the activity's detail list back to the top.
 */
final class FeedbackDetailScrollToTop implements Runnable {
    private final FeedbackDetailActivity activity;

    private FeedbackDetailScrollToTop(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FeedbackDetailActivity activity) {
        return new FeedbackDetailScrollToTop(activity);
    }

    @Override public void run() {
      activity.detailView.smoothScrollToPosition(0);
    }
}
