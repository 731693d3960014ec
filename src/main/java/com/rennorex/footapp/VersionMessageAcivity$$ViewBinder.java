/*
 * Binds VersionMessageAcivity's views. bind finds bt_back and wv_version in the source, stores
 * them in the target's fields and routes bt_back clicks to target.onClick; unbind sets both fields
 * back to null.
 */
package com.rennorex.footapp;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class VersionMessageAcivity$$ViewBinder<T extends com.rennorex.footapp.VersionMessageAcivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = finder.castView(view, R.id.bt_back, "field 'bt_back'");
    // The debouncing listener ignores clicks that follow too closely on one another.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wv_version, "field 'wv_version'");
    target.wv_version = finder.castView(view, R.id.wv_version, "field 'wv_version'");
  }

  @Override public void unbind(T target) {
    target.bt_back = null;
    target.wv_version = null;
  }
}
