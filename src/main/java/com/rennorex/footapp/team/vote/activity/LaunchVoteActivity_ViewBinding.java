/*
 * Connects LaunchVoteActivity's tab_layout, vp_vote and view_line fields to views found by id
 * under the source view, and clears them again in unbind.
 */
package com.rennorex.footapp.team.vote.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class LaunchVoteActivity_ViewBinding implements Unbinder {
  private LaunchVoteActivity target;

  public LaunchVoteActivity_ViewBinding(LaunchVoteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails here.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.vp_vote = Utils.findRequiredViewAsType(source, R.id.vp_vote, "field 'vp_vote'", ViewPager.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    LaunchVoteActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.vp_vote = null;
    target.view_line = null;
  }
}
