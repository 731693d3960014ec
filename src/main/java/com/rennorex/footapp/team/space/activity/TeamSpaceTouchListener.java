/*
 * Touch listener that forwards every touch event on its view to the activity's onListTouch and
 * returns that method's result, so the activity decides whether the event is consumed.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.MotionEvent;
import android.view.View;

final class TeamSpaceTouchListener implements View.OnTouchListener {

    private final TeamSpaceActivity2 activity;

    private TeamSpaceTouchListener(final TeamSpaceActivity2 activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(final TeamSpaceActivity2 activity) {
        return new TeamSpaceTouchListener(activity);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent ev) {
        return activity.onListTouch(view, ev);
    }
}
