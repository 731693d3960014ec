/*
 * Handles a head click on the me tab. It stores the click type in the activity's
 * pendingRequestType for onActivityResult to read, then opens the photo picker for this MeFragment
 * with type 0.
 */
package com.rennorex.footapp.account.home;

import com.rennorex.footapp.mine.fragment.MeFragment;

final class MeTabListener implements MeFragment.HeadClickListener {

    private final HomeActivity activity;
    private final MeFragment fragment;

    private MeTabListener(HomeActivity activity, MeFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static MeFragment.HeadClickListener create(HomeActivity activity, MeFragment fragment) {
        return new MeTabListener(activity, fragment);
    }

    @Override
    public void onHeadClick(int type) {
        activity.pendingRequestType = type;
        activity.showPhotoPicker(fragment, 0);
    }

}
