package com.rennorex.footapp.team.match.activity;

import android.view.View;

/**
 * Listener for handling {@link View} click events
 */
final class TrainDetailPositionClickListener implements View.OnClickListener {
    private final TrainDetailActivity activity;

    private final int position;

    private TrainDetailPositionClickListener(TrainDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * The position is stored at creation but not passed on: every click goes to
     * TrainDetailActivity.onNoDoubleClick(View).
     */
    public static View.OnClickListener create(TrainDetailActivity activity, int position) {
        return new TrainDetailPositionClickListener(activity, position);
    }

    @Override
    public void onClick(View view) {
        activity.onNoDoubleClick(view);
    }
}
