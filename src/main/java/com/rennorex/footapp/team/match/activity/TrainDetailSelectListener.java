/*
 * Adapts SharePopup's selection callback to TrainDetailActivity: each selected position goes
 * unchanged to shareToPlatform. The constructor is private, so instances come only from create.
 */
package com.rennorex.footapp.team.match.activity;

import com.rennorex.footapp.team.widget.SharePopup;

/**
 * Listener forwarding the selected share platform to the activity
 */
final class TrainDetailSelectListener implements SharePopup.CallSelectListener {
    private final TrainDetailActivity activity;

    private TrainDetailSelectListener(TrainDetailActivity activity) {
        this.activity = activity;
    }

    public static SharePopup.CallSelectListener create(TrainDetailActivity activity) {
        return new TrainDetailSelectListener(activity);
    }

    @Override
    public void onCallSelected(int position) {
        activity.shareToPlatform(position);
    }
}
