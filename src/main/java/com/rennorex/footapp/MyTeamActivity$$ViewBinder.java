/*
 * Wires MyTeamActivity's back button and team ListView into its fields and sends button clicks to
 * the activity's onClick through ButterKnife's debouncing listener; unbind clears both fields.
 */
package com.rennorex.footapp;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class MyTeamActivity$$ViewBinder<T extends com.rennorex.footapp.MyTeamActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout inflated before bind must hold
    // both views.
    view = finder.findRequiredView(source, R.id.bt_message_left, "field 'bt_message_left' and method 'onClick'");
    target.bt_message_left = finder.castView(view, R.id.bt_message_left, "field 'bt_message_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_me_teams, "field 'lv_me_teams'");
    target.lv_me_teams = finder.castView(view, R.id.lv_me_teams, "field 'lv_me_teams'");
  }

  @Override public void unbind(T target) {
    target.bt_message_left = null;
    target.lv_me_teams = null;
  }
}
