/*
 * Sends each click to TrainDetailActivity.onClick with the same view; the private constructor
 * leaves create as the only way to build one.
 */
package com.rennorex.footapp.team.match.activity;

import android.view.View;

/**
 * Listener for handling {@link View} click events
 */
final class TrainDetailViewClickListener implements View.OnClickListener {
    private final TrainDetailActivity activity;

    private TrainDetailViewClickListener(TrainDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TrainDetailActivity activity) {
        return new TrainDetailViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
