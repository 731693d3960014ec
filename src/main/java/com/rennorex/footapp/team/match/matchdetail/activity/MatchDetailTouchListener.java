/*
 * One shared touch listener with no state of its own; each touch goes to MatchDetailActivity's
 * static handleTouch, and its boolean result says whether the event was consumed.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.view.MotionEvent;
import android.view.View;

final class MatchDetailTouchListener implements View.OnTouchListener {
    private static final MatchDetailTouchListener instance = new MatchDetailTouchListener();

    private MatchDetailTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return MatchDetailActivity.handleTouch(view, event);
    }
}
