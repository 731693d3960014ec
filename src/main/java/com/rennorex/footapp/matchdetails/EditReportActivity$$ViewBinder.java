/*
 * Binds the six views of the report editing screen into the activity's fields and sends clicks on
 * cancel, save and delete to the activity's onClick. Each view is looked up by id as a required
 * view, cast to its field's type and stored. unbind later clears every field so the views are no
 * longer held.
 */
package com.rennorex.footapp.matchdetails;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennorex.footapp.R;

public class EditReportActivity$$ViewBinder<T extends EditReportActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so the layout
    // and these fields must stay in step.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_edit_report, "field 'et_edit_report'");
    target.et_edit_report = finder.castView(view, R.id.et_edit_report, "field 'et_edit_report'");
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'bt_delete' and method 'onClick'");
    target.bt_delete = finder.castView(view, R.id.bt_delete, "field 'bt_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The header title and left header area are bound without listeners; the activity attaches its
    // own listener to the header area.
    view = finder.findRequiredView(source, R.id.txt_team_intro_edit_header_center, "field 'txt_team_intro_edit_header_center'");
    target.txt_team_intro_edit_header_center = finder.castView(view, R.id.txt_team_intro_edit_header_center, "field 'txt_team_intro_edit_header_center'");
    view = finder.findRequiredView(source, R.id.rel_matcheditreport_header_left, "field 'rel_matcheditreport_header_left'");
    target.rel_matcheditreport_header_left = finder.castView(view, R.id.rel_matcheditreport_header_left, "field 'rel_matcheditreport_header_left'");
  }

  @Override public void unbind(T target) {
    target.tv_cancel = null;
    target.tv_save = null;
    target.et_edit_report = null;
    target.bt_delete = null;
    target.txt_team_intro_edit_header_center = null;
    target.rel_matcheditreport_header_left = null;
  }
}
