/*
 * Butter Knife view binding for the schedule screen. The constructor finds the three required
 * views in source and assigns them to the activity's fields, failing if one is missing or of
 * another type. unbind nulls those fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.rennorex.footapp.account.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class OtherTeamScheduleActivity_ViewBinding implements Unbinder {
  private OtherTeamScheduleActivity target;

  public OtherTeamScheduleActivity_ViewBinding(OtherTeamScheduleActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.teamScheduleList = Utils.findRequiredViewAsType(source, R.id.team_schedule_list, "field 'teamScheduleList'", RecyclerView.class);
    target.noScheduleLayout = Utils.findRequiredViewAsType(source, R.id.no_schedule_layout, "field 'noScheduleLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OtherTeamScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.teamScheduleList = null;
    target.noScheduleLayout = null;
  }
}
