/*
 * Connects each view field of a LookTeamActivity2 to its view in the inflated layout, and
 * disconnects them again. bind looks up one id at a time through the Finder on the given source,
 * casts the found view to the field's type and stores it on the target. unbind sets the same
 * eleven fields back to null. bind has to run after the layout is set, since every lookup here is
 * required.
 */
package com.rennorex.footapp;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class LookTeamActivity2$$ViewBinder<T extends LookTeamActivity2> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent. The quoted
        // field name only feeds that failure's message.
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
        target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rel_title, "field 'rel_title'");
        target.rel_title = finder.castView(view, R.id.rel_title, "field 'rel_title'");
        view = finder.findRequiredView(source, R.id.header_left, "field 'back'");
        // castView takes its target type from the field being assigned, so the header_left view
        // must be a Button to fit back.
        target.back = finder.castView(view, R.id.header_left, "field 'back'");
        view = finder.findRequiredView(source, R.id.logo, "field 'teamLogo'");
        target.teamLogo = finder.castView(view, R.id.logo, "field 'teamLogo'");
        view = finder.findRequiredView(source, R.id.tv_teamname, "field 'tv_teamname'");
        target.tv_teamname = finder.castView(view, R.id.tv_teamname, "field 'tv_teamname'");
        view = finder.findRequiredView(source, R.id.tv_team_address, "field 'tv_team_address'");
        target.tv_team_address = finder.castView(view, R.id.tv_team_address, "field 'tv_team_address'");
        view = finder.findRequiredView(source, R.id.bt_apply_join, "field 'bt_apply_join'");
        target.bt_apply_join = finder.castView(view, R.id.bt_apply_join, "field 'bt_apply_join'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.iv_isAdmin, "field 'iv_isAdmin'");
        target.iv_isAdmin = finder.castView(view, R.id.iv_isAdmin, "field 'iv_isAdmin'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected once the activity is gone. Listeners
        // set on them are not removed here.
        target.mAppBarLayout = null;
        target.mToolbar = null;
        target.rel_title = null;
        target.back = null;
        target.teamLogo = null;
        target.tv_teamname = null;
        target.tv_team_address = null;
        target.bt_apply_join = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.iv_isAdmin = null;
    }
}
