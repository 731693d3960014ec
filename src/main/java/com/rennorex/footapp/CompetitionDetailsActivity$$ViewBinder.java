/*
 * Binds nine views of the competition details screen into the activity's fields and clears them
 * again. bind() looks up each view by id through the Finder, casts it to the type of the field it
 * fills, and assigns it. Each lookup uses findRequiredView, so a layout that lacks one of these
 * ids fails during binding instead of leaving a null field. unbind() sets the same nine fields
 * back to null. bind() should run after the activity's content view is set, because the Finder
 * searches the views that already exist.
 */
package com.rennorex.footapp;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennorex.view.MaskedImageView;

/**
 * The generic bound lets a subclass of the activity reuse this binder. The quoted strings name the
 * target field and are only used to describe a failed lookup or cast.
 */
public class CompetitionDetailsActivity$$ViewBinder<T extends com.rennorex.footapp.CompetitionDetailsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_content_head_left, "field 'back'");
    target.back = finder.castView(view, R.id.btn_content_head_left, "field 'back'");
    view = finder.findRequiredView(source, R.id.img_content_head_team_logo, "field 'competitionLogo'");
    target.competitionLogo = finder.castView(view, R.id.img_content_head_team_logo, "field 'competitionLogo'");
    view = finder.findRequiredView(source, R.id.txt_content_head_team_name, "field 'competitionName'");
    target.competitionName = finder.castView(view, R.id.txt_content_head_team_name, "field 'competitionName'");
    view = finder.findRequiredView(source, R.id.tv_competition_sponsor, "field 'competitionSponsor'");
    target.competitionSponsor = finder.castView(view, R.id.tv_competition_sponsor, "field 'competitionSponsor'");
    view = finder.findRequiredView(source, R.id.tv_competition_status, "field 'competitionStatus'");
    target.competitionStatus = finder.castView(view, R.id.tv_competition_status, "field 'competitionStatus'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  /**
   * Sets every field that bind() assigned to null, so the target no longer holds references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.back = null;
    target.competitionLogo = null;
    target.competitionName = null;
    target.competitionSponsor = null;
    target.competitionStatus = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
