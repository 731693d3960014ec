/*
 * Fills OtherTeamScheduleActivity's two view fields from a source view and clears them again on
 * unbind. ButterKnife's findRequiredViewAsType throws if either id is missing or has the wrong
 * type.
 */
package com.rennorex.footapp.team.other;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

public class OtherTeamScheduleActivity_ViewBinding<T extends OtherTeamScheduleActivity> implements Unbinder {
  protected T target;

  public OtherTeamScheduleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.teamScheduleList = Utils.findRequiredViewAsType(source, R.id.team_schedule_list, "field 'teamScheduleList'", PullToRefreshListView.class);
    target.noScheduleLayout = Utils.findRequiredViewAsType(source, R.id.no_schedule_layout, "field 'noScheduleLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamScheduleList = null;
    target.noScheduleLayout = null;
  }
}
