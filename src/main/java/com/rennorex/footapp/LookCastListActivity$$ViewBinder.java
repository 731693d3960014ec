/*
 * Connects LookCastListActivity's four view fields to its layout. bind finds each required view by
 * id in the source, casts it to the field's type and stores it; unbind sets the same four fields
 * back to null.
 */
package com.rennorex.footapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class LookCastListActivity$$ViewBinder<T extends LookCastListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, T target, Object source) {
    View view;
    // The third argument names the field in the error raised when the id is absent from the
    // layout, so binding fails at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.lv_home_cast, "field 'lv_home_cast'");
    target.lv_home_cast = finder.castView(view, R.id.lv_home_cast, "field 'lv_home_cast'");
    view = finder.findRequiredView(source, R.id.lv_rival_cast, "field 'lv_rival_cast'");
    target.lv_rival_cast = finder.castView(view, R.id.lv_rival_cast, "field 'lv_rival_cast'");
    view = finder.findRequiredView(source, R.id.btn_header_left, "field 'btn_header_left'");
    target.btn_header_left = finder.castView(view, R.id.btn_header_left, "field 'btn_header_left'");
    view = finder.findRequiredView(source, R.id.tv_header_center, "field 'tv_header_center'");
    target.tv_header_center = finder.castView(view, R.id.tv_header_center, "field 'tv_header_center'");
  }

  @Override
  public void unbind(T target) {
    target.lv_home_cast = null;
    target.lv_rival_cast = null;
    target.btn_header_left = null;
    target.tv_header_center = null;
  }
}
