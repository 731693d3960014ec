/*
 * Binds the three views of MessageActivity's layout into its fields and sends back-button clicks
 * to its onClick, while unbind sets the same three fields back to null. bind looks each view up by
 * id in the source, so it must run after the content view is set.
 */
package com.rennorex.footapp;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

public class MessageActivity$$ViewBinder<T extends com.rennorex.footapp.MessageActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so all three views must exist in
    // activity_message_v1.
    view = finder.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = finder.castView(view, R.id.bt_back, "field 'bt_back'");
    // The wrapper calls target.onClick with the clicked view, so the activity's switch on the view
    // id decides what a back tap does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_message, "field 'lv_message'");
    target.lv_message = finder.castView(view, R.id.lv_message, "field 'lv_message'");
    view = finder.findRequiredView(source, R.id.pcfl_message, "field 'pcfl_message'");
    target.pcfl_message = finder.castView(view, R.id.pcfl_message, "field 'pcfl_message'");
  }

  @Override public void unbind(T target) {
    target.bt_back = null;
    target.lv_message = null;
    target.pcfl_message = null;
  }
}
