/*
 * Butter Knife binding for TeamFragment. The constructor copies views from the inflated layout
 * into the fragment's fields, and unbind clears them again. Create it after the fragment's view is
 * inflated, and call unbind once when that view is torn down. The fields must stay non-private and
 * their types must match the layout, because assignments and casts are made directly on the
 * target.
 */
package com.rennorex.footapp.team.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TeamFragment_ViewBinding implements Unbinder {
  private TeamFragment target;

  /**
   * Each findRequiredViewAsType looks up an id under source and casts the view to the given class.
   * The quoted field text names the field in the exception thrown when the view is missing.
   */
  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolBar'", RelativeLayout.class);
    target.messageCountView = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'messageCountView'", TextView.class);
    target.messageRedPointView = Utils.findRequiredViewAsType(source, R.id.tv_message_red_point, "field 'messageRedPointView'", TextView.class);
    target.changeTeam = Utils.findRequiredViewAsType(source, R.id.change_team, "field 'changeTeam'", RelativeLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.menuBtn = Utils.findRequiredViewAsType(source, R.id.menu_btn, "field 'menuBtn'", LinearLayout.class);
    target.messageBtn = Utils.findRequiredViewAsType(source, R.id.message_btn, "field 'messageBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is cleared first. Because of this, a second
    // unbind finds null and throws IllegalStateException instead of clearing twice.
    TeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null stops the fragment from keeping references to views of a
    // layout that is gone.
    target.containerLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.toolBar = null;
    target.messageCountView = null;
    target.messageRedPointView = null;
    target.changeTeam = null;
    target.searchLayout = null;
    target.menuBtn = null;
    target.messageBtn = null;
  }
}
