/*
 * Layout callback that hands every global layout pass to MatchDetailActivity's static
 * handleGlobalLayout, passing the activity instance captured by create.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.view.ViewTreeObserver;

final class MatchDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MatchDetailActivity activity;

    private MatchDetailLayoutListener(MatchDetailActivity activity) {
        this.activity = activity;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(MatchDetailActivity activity) {
        return new MatchDetailLayoutListener(activity);
    }

    @Override
    public void onGlobalLayout() {
        MatchDetailActivity.handleGlobalLayout(activity);
    }
}
