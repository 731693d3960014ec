/*
 * Connects an activity's layout to its fields. bind looks up each of twelve views by id in source,
 * casts it to the field's type and stores it on target, and unbind sets the same twelve fields
 * back to null. Three of the views also get a click listener that passes the tapped view to
 * target.onClick, so one method handles back, cancel and save. Every lookup is required, so bind
 * must run after the layout has been set.
 */
package com.rennorex.footapp.matchdetails;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennorex.footapp.R;

public class MatchDetailsMVPActivity$$ViewBinder<T extends com.rennorex.footapp.matchdetails.MatchDetailsMVPActivity> implements ViewBinder<T> {
  /**
   * Each field takes the same two steps, findRequiredView then castView. The quoted text is only
   * the description ButterKnife puts in its error when the view is absent or has the wrong type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_threemvp_recyclerview, "field 'recycle_threemvp_recyclerview'");
    target.recycle_threemvp_recyclerview = finder.castView(view, R.id.recycle_threemvp_recyclerview, "field 'recycle_threemvp_recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    // DebouncingOnClickListener drops a further tap on any debounced view until clicks are
    // re-enabled on the main thread, so a quick double tap does not call onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.civ_mvp1, "field 'civ_mvp1'");
    target.civ_mvp1 = finder.castView(view, R.id.civ_mvp1, "field 'civ_mvp1'");
    view = finder.findRequiredView(source, R.id.civ_mvp2, "field 'civ_mvp2'");
    target.civ_mvp2 = finder.castView(view, R.id.civ_mvp2, "field 'civ_mvp2'");
    view = finder.findRequiredView(source, R.id.civ_mvp3, "field 'civ_mvp3'");
    target.civ_mvp3 = finder.castView(view, R.id.civ_mvp3, "field 'civ_mvp3'");
    view = finder.findRequiredView(source, R.id.tv_mvp1, "field 'tv_mvp1'");
    target.tv_mvp1 = finder.castView(view, R.id.tv_mvp1, "field 'tv_mvp1'");
    view = finder.findRequiredView(source, R.id.tv_mvp2, "field 'tv_mvp2'");
    target.tv_mvp2 = finder.castView(view, R.id.tv_mvp2, "field 'tv_mvp2'");
    view = finder.findRequiredView(source, R.id.tv_mvp3, "field 'tv_mvp3'");
    target.tv_mvp3 = finder.castView(view, R.id.tv_mvp3, "field 'tv_mvp3'");
    view = finder.findRequiredView(source, R.id.rl_mvp, "field 'rl_mvp'");
    target.rl_mvp = finder.castView(view, R.id.rl_mvp, "field 'rl_mvp'");
    view = finder.findRequiredView(source, R.id.rl_modify_mvp, "field 'rl_modify_mvp'");
    target.rl_modify_mvp = finder.castView(view, R.id.rl_modify_mvp, "field 'rl_modify_mvp'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields that bind set, releasing target's view references. After this call
   * the view fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.recycle_threemvp_recyclerview = null;
    target.tv_back = null;
    target.civ_mvp1 = null;
    target.civ_mvp2 = null;
    target.civ_mvp3 = null;
    target.tv_mvp1 = null;
    target.tv_mvp2 = null;
    target.tv_mvp3 = null;
    target.rl_mvp = null;
    target.rl_modify_mvp = null;
    target.tv_cancel = null;
    target.tv_save = null;
  }
}
