/*
 * Handles an action chosen on the team tab. It stores the type in the activity's
 * pendingRequestType for onActivityResult, then type 1 opens the cover photo picker for this
 * TeamFragment and any other type opens the photo-wall source dialog.
 */
package com.rennorex.footapp.account.home;

import com.rennorex.footapp.team.home.TeamFragment;

final class TeamTabListener implements TeamFragment.TeamActionListener {
    private final HomeActivity activity;
    private final TeamFragment fragment;

    private TeamTabListener(HomeActivity activity, TeamFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static TeamFragment.TeamActionListener create(HomeActivity activity, TeamFragment fragment) {
        return new TeamTabListener(activity, fragment);
    }

    @Override
    public void onActionSelected(int type) {
        activity.pendingRequestType = type;
        if (type == 1) {
            activity.showPhotoPicker(fragment, 1);
        } else {
            activity.showImageSourceDialog();
        }
    }
}
