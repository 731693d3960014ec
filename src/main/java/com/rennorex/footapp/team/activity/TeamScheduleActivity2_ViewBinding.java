/*
 * Connects TeamScheduleActivity2's view fields to the views found by id under a source view, and
 * clears them again in unbind. The constructor must run before the activity's setupViews or
 * initData touch those fields. Utils.findRequiredViewAsType fails with the quoted field name when
 * a view is missing or has the wrong type.
 */
package com.rennorex.footapp.team.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TeamScheduleActivity2_ViewBinding<T extends TeamScheduleActivity2> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  protected T target;

  public TeamScheduleActivity2_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in the activity's layout and match the declared view class, or binding
    // fails on that field.
    target.coverLay = Utils.findRequiredViewAsType(source, R.id.cover_lay, "field 'coverLay'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.teamScheduleList = Utils.findRequiredViewAsType(source, R.id.team_schedule_list, "field 'teamScheduleList'", RecyclerView.class);
    target.noScheduleLayout = Utils.findRequiredViewAsType(source, R.id.no_schedule_layout, "field 'noScheduleLayout'", LinearLayout.class);
    target.queryNoScheduleLayout = Utils.findRequiredViewAsType(source, R.id.query_nodata_layout, "field 'queryNoScheduleLayout'", LinearLayout.class);
    target.fromDate = Utils.findRequiredViewAsType(source, R.id.from_date, "field 'fromDate'", TextView.class);
    target.toDate = Utils.findRequiredViewAsType(source, R.id.to_date, "field 'toDate'", TextView.class);
    target.queryScheduleGrid = Utils.findRequiredViewAsType(source, R.id.query_schedule_grid, "field 'queryScheduleGrid'", NoScrollGridView.class);
    target.scheduleQuery = Utils.findRequiredViewAsType(source, R.id.schedule_query, "field 'scheduleQuery'", LinearLayout.class);
    target.publishSchedule = Utils.findRequiredViewAsType(source, R.id.publish_schedule_icon, "field 'publishSchedule'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so no later call can reach the
    // activity through this object.
    this.target = null;

    target.coverLay = null;
    target.refreshLayout = null;
    target.teamScheduleList = null;
    target.noScheduleLayout = null;
    target.queryNoScheduleLayout = null;
    target.fromDate = null;
    target.toDate = null;
    target.queryScheduleGrid = null;
    target.scheduleQuery = null;
    target.publishSchedule = null;
  }
}
