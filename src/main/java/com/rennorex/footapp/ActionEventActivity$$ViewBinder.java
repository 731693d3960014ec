/*
 * Finds the event list, the back button and the empty-state layout of an ActionEventActivity and
 * stores them in its fields, routing back-button clicks to its onClick; unbind clears the three
 * fields.
 */
package com.rennorex.footapp;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class ActionEventActivity$$ViewBinder<T extends ActionEventActivity>
		implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.lv_event,
				"field 'lv_event'");
		target.lv_event = finder.castView(view, R.id.lv_event, "field 'lv_event'");
		view = (View) finder.findRequiredView(source, R.id.bt_action_event_left,
				"field 'bt_action_event_left' and method 'onClick'");
		target.bt_action_event_left = finder.castView(view,
				R.id.bt_action_event_left, "field 'bt_action_event_left'");
		// Set while view still refers to the back button, before it is reassigned to rl_no.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		
		view = (View) finder.findRequiredView(source, R.id.rl_no,"field 'rl_no'");
		target.rl_no = finder.castView(view, R.id.rl_no, "field 'rl_no'");
		
		
	}

	@Override
	public void unbind(T target) {
		target.lv_event = null;
		target.bt_action_event_left = null;
		target.rl_no = null;
	}

}
