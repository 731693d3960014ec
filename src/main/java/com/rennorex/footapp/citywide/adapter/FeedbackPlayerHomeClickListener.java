/*
 * Opens the home page described by the request fixed at creation, using the feedback adapter's
 * context.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.ActivityNavigator;

import android.view.View;

import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;

/**
 * A name in the likes row of the feedback detail: opens that person's home page.
 */
final class FeedbackPlayerHomeClickListener implements View.OnClickListener {
    private final FeedbackDetailAdapter adapter;
    private final OtherPlayerHomeRequest request;

    private FeedbackPlayerHomeClickListener(FeedbackDetailAdapter adapter, OtherPlayerHomeRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    public static View.OnClickListener create(FeedbackDetailAdapter adapter, OtherPlayerHomeRequest request) {
        return new FeedbackPlayerHomeClickListener(adapter, request);
    }

    @Override
    public void onClick(View v) {
        // Goes through openOtherPlayerHomeIfLoggedIn, whereas the base detail variant calls
        // openPlayerHome directly; any login handling is left to the navigator.
        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(adapter.context, request);
    }
}
