/*
 * Wires MainActivity's views for Butter Knife. bind looks up each view by resource id inside the
 * given source, casts it into the matching field of the target and attaches click handlers; unbind
 * clears the same fields. bind must run after the content view is set, because every lookup is
 * required and an id missing from the layout fails. Both click handlers forward to the target's
 * onClick, so that method tells the two views apart by id.
 */
package com.rennorex.footapp;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, and castView
    // converts the view to the field's declared type, reusing the same description if the cast
    // fails.
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.rel_title, "field 'rel_title'");
    target.rel_title = finder.castView(view, R.id.rel_title, "field 'rel_title'");
    view = finder.findRequiredView(source, R.id.sliding_menu, "field 'sliding_menu'");
    target.sliding_menu = finder.castView(view, R.id.sliding_menu, "field 'sliding_menu'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.header_left_hint, "field 'mHeaderLeftHintView'");
    target.mHeaderLeftHintView = finder.castView(view, R.id.header_left_hint, "field 'mHeaderLeftHintView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_team_address, "field 'tv_team_address'");
    target.tv_team_address = finder.castView(view, R.id.tv_team_address, "field 'tv_team_address'");
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogoView'");
    target.mLogoView = finder.castView(view, R.id.logo, "field 'mLogoView'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.header_left, "field 'header_left' and method 'onClick'");
    target.header_left = finder.castView(view, R.id.header_left, "field 'header_left'");
    // The debounced listener collapses rapid repeated taps before forwarding to onClick.
    // MainActivity.onCreate later sets its own listener on header_left, which replaces this one,
    // since a view holds a single click listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_isAdmin, "field 'iv_isAdmin'");
    target.iv_isAdmin = finder.castView(view, R.id.iv_isAdmin, "field 'iv_isAdmin'");
    // header_right has no field, so the view is looked up only to attach its click handler.
    view = finder.findRequiredView(source, R.id.header_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds the views; the click
   * listeners set on the views stay in place.
   */
  @Override public void unbind(T target) {
    target.mAppBarLayout = null;
    target.rel_title = null;
    target.sliding_menu = null;
    target.mDrawerLayout = null;
    target.mTabLayout = null;
    target.mToolbar = null;
    target.mHeaderLeftHintView = null;
    target.mTitleView = null;
    target.tv_team_address = null;
    target.mLogoView = null;
    target.mViewPager = null;
    target.header_left = null;
    target.iv_isAdmin = null;
  }
}
