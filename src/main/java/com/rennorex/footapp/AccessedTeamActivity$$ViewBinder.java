/*
 * Looks up each required view of an AccessedTeamActivity layout in the given source, casts it and
 * stores it in the matching field of the target, then clears those fields again in unbind. The
 * description string passed with each id names the field, and for bt_back also the click method,
 * that the view is meant for. bind has to run once the layout is set, because every lookup is a
 * required one against the source.
 */
package com.rennorex.footapp;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 访问ME用户
 *
 */
public class AccessedTeamActivity$$ViewBinder<T extends AccessedTeamActivity> implements ViewBinder<T>{

	@Override
	public void bind(Finder finder, final T target, Object source) {
		// One local is reused for every lookup, so any per-view setup, such as the click listener
		// below, has to happen before view is reassigned to the next id.
		View view;
		view = (View) finder.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
		target.bt_back = finder.castView(view, R.id.bt_back, "field 'bt_back'");
		// Routes back-button clicks to the activity's onClick, which finishes the screen for the
		// bt_back id; doClick is the method DebouncingOnClickListener hands each accepted click
		// to.
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public void doClick(View view) {
				target.onClick(view);				
			}
		});
		// The avatar is only stored here; its click listener is set later by the activity once
		// profile data has loaded.
		view = (View) finder.findRequiredView(source, R.id.civ_avatar, "field 'civ_avatar'");
		target.civ_avatar = finder.castView(view, R.id.civ_avatar, "field 'civ_avatar'");
		view = (View) finder.findRequiredView(source, R.id.tv_name_number, "field 'tv_name_number'");
		target.tv_name_number = finder.castView(view, R.id.tv_name_number, "field 'tv_name_number'");
		view = (View) finder.findRequiredView(source, R.id.tv_age,"field 'tv_age'");
		target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
		view = (View) finder.findRequiredView(source, R.id.tv_length,"field 'tv_length'");
		target.tv_length = finder.castView(view, R.id.tv_length, "field 'tv_length'");
		view = (View) finder.findRequiredView(source, R.id.tv_weight,"field 'tv_weight'");
		target.tv_weight = finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
		view = (View) finder.findRequiredView(source, R.id.txt_me_place_one_title, "field 'txt_me_place_one_title'");
		target.txt_me_place_one_title = finder.castView(view, R.id.txt_me_place_one_title, "field 'txt_me_place_one_title'");
		view = (View) finder.findRequiredView(source, R.id.txt_me_place_two_title,"field 'txt_me_place_two_title'");
		target.txt_me_place_two_title = finder.castView(view, R.id.txt_me_place_two_title, "field 'txt_me_place_two_title'");
		view = (View) finder.findRequiredView(source, R.id.txt_me_place_three_title,"field 'txt_me_place_three_title'");
		target.txt_me_place_three_title = finder.castView(view, R.id.txt_me_place_three_title, "field 'txt_me_place_three_title'");
		view = (View) finder.findRequiredView(source, R.id.tv_appear,"field 'tv_appear'");
		target.tv_appear = finder.castView(view, R.id.tv_appear, "field 'tv_appear'");
		view = (View) finder.findRequiredView(source, R.id.tv_goal,"field 'tv_goal'");
		target.tv_goal = finder.castView(view, R.id.tv_goal, "field 'tv_goal'");
		view = (View) finder.findRequiredView(source, R.id.tv_assists,"field 'tv_assists'");
		target.tv_assists = finder.castView(view, R.id.tv_assists, "field 'tv_assists'");
		view = (View) finder.findRequiredView(source, R.id.tv_mvp,"field 'tv_mvp'");
		target.tv_mvp = finder.castView(view, R.id.tv_mvp, "field 'tv_mvp'");	
		view = (View) finder.findRequiredView(source, R.id.lv_teams,"field 'lv_teams'");
		target.lv_teams = finder.castView(view, R.id.lv_teams, "field 'lv_teams'");	
		
	}

	/**
	 * Nulls each of the fourteen fields set by bind so the target stops holding the views; the
	 * click listener already placed on bt_back is left in place.
	 */
	@Override
	public void unbind(T target) {
		target.bt_back = null;
		target.civ_avatar = null;
		target.tv_name_number = null;
		target.tv_age = null;
		target.tv_length = null;
		target.tv_weight = null;
		target.txt_me_place_one_title = null;
		target.txt_me_place_two_title = null;
		target.txt_me_place_three_title = null;
		target.tv_appear = null;
		target.tv_goal = null;
		target.tv_assists = null;
		target.tv_mvp = null;
		target.lv_teams = null;
		
	}
	
	
	
}
