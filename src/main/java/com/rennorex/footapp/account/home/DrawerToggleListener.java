/*
 * Toggles the side drawer when the team tab's change-team button is clicked. If the left drawer is
 * closed, it opens the drawer onto the activity's sliding menu container; otherwise it closes the
 * left drawer. HomeActivity builds it through create and hands it to the team fragment in
 * createDrawerListener.
 */
package com.rennorex.footapp.account.home;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.rennorex.footapp.team.home.TeamFragment;

final class DrawerToggleListener implements TeamFragment.ChangeTeamListener {

    private final HomeActivity activity;
    private final DrawerLayout drawerLayout;

    private DrawerToggleListener(HomeActivity activity,DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout=drawerLayout;
    }

    public static TeamFragment.ChangeTeamListener create(HomeActivity activity,DrawerLayout drawerLayout) {
        return new DrawerToggleListener(activity,drawerLayout);
    }

    @Override
    public void onChangeTeamClick() {
        if (!drawerLayout.isDrawerOpen(Gravity.LEFT)){
            drawerLayout.openDrawer(activity.slidingMenuContainer);
        }else {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }
}
