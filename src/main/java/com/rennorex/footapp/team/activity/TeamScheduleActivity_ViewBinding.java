/*
 * Butter Knife binding that fills TeamScheduleActivity's view fields from a source View and clears
 * them again in unbind. The constructor needs every listed id to be present in source already, so
 * it has to run after the layout is inflated. Unbind may be called once; afterwards the fields are
 * null and the binding no longer refers to the activity.
 */
package com.rennorex.footapp.team.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.view.MyNestedScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TeamScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; a null target marks the bindings as already
   * cleared.
   */
  private TeamScheduleActivity target;

  public TeamScheduleActivity_ViewBinding(TeamScheduleActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type, and the
    // quoted field name appears in that error; one missing view stops the whole binding.
    target.coverLay = Utils.findRequiredViewAsType(source, R.id.cover_lay, "field 'coverLay'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.teamScheduleList = Utils.findRequiredViewAsType(source, R.id.team_schedule_list, "field 'teamScheduleList'", RecyclerView.class);
    target.noScheduleLayout = Utils.findRequiredViewAsType(source, R.id.no_schedule_layout, "field 'noScheduleLayout'", LinearLayout.class);
    target.queryNoScheduleLayout = Utils.findRequiredViewAsType(source, R.id.query_nodata_layout, "field 'queryNoScheduleLayout'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", MyNestedScrollView.class);
    target.fromDate = Utils.findRequiredViewAsType(source, R.id.from_date, "field 'fromDate'", TextView.class);
    target.toDate = Utils.findRequiredViewAsType(source, R.id.to_date, "field 'toDate'", TextView.class);
    target.queryScheduleGrid = Utils.findRequiredViewAsType(source, R.id.query_schedule_grid, "field 'queryScheduleGrid'", NoScrollGridView.class);
    target.scheduleQuery = Utils.findRequiredViewAsType(source, R.id.schedule_query, "field 'scheduleQuery'", LinearLayout.class);
    target.publishSchedule = Utils.findRequiredViewAsType(source, R.id.publish_schedule_icon, "field 'publishSchedule'", RelativeLayout.class);
    target.rl_schedule = Utils.findRequiredViewAsType(source, R.id.rl_schedule, "field 'rl_schedule'", RelativeLayout.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    target.iv_screen_shot_icon = Utils.findRequiredViewAsType(source, R.id.iv_screen_shot_icon, "field 'iv_screen_shot_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeamScheduleActivity target = this.target;
    // A second unbind fails here rather than quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding drops its reference to the activity even if a
    // later step fails.
    this.target = null;

    // Nulling every field lets these views be freed along with the layout; the activity must not
    // use them after unbind.
    target.coverLay = null;
    target.refreshLayout = null;
    target.teamScheduleList = null;
    target.noScheduleLayout = null;
    target.queryNoScheduleLayout = null;
    target.scroll_view = null;
    target.fromDate = null;
    target.toDate = null;
    target.queryScheduleGrid = null;
    target.scheduleQuery = null;
    target.publishSchedule = null;
    target.rl_schedule = null;
    target.title_layout = null;
    target.iv_screen_shot_icon = null;
  }
}
