/*
 * Turns a RadioGroup check change into a call to MatchEventHostGoalActivity's static
 * handleHostGoalChecked, passing along the activity captured at creation, the group and the
 * checked id.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.widget.RadioGroup;

final class HostGoalCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final MatchEventHostGoalActivity activity;

    private HostGoalCheckedListener(MatchEventHostGoalActivity activity) {
        this.activity = activity;
    }

    public static RadioGroup.OnCheckedChangeListener create(MatchEventHostGoalActivity activity) {
        return new HostGoalCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MatchEventHostGoalActivity.handleHostGoalChecked(activity, group, checkedId);
    }
}
