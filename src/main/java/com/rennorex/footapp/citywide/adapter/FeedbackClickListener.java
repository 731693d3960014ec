package com.rennorex.footapp.citywide.adapter;

import android.view.View;

/**
 * Forwards a click to FeedbackDetailAdapter.handleClick together with the adapter it was created
 * for.
 */
final class FeedbackClickListener implements View.OnClickListener {
    private final FeedbackDetailAdapter adapter;

    private FeedbackClickListener(FeedbackDetailAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static View.OnClickListener create(FeedbackDetailAdapter adapter) {
        return new FeedbackClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        FeedbackDetailAdapter.handleClick(adapter, v);
    }
}
