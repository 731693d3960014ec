/*
 * Binds the ten views of the opponent foul screen into the activity's fields and sends clicks from
 * the back area, player row, time row, comment field and save button to the activity's onClick.
 * Every lookup is required and cast to the field's type, and unbind nulls the same ten fields, so
 * adding a view means updating both methods.
 */
package com.rennorex.footapp.matchdetails;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennorex.footapp.R;

public class GuestTeamFoulActivity$$ViewBinder<T extends GuestTeamFoulActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each click listener here is debounced, so a rapid second tap on the same target is dropped
    // before it reaches onClick.
    view = finder.findRequiredView(source, R.id.rel_guestfoul_fanhui, "field 'rel_guestfoul_fanhui' and method 'onClick'");
    target.rel_guestfoul_fanhui = finder.castView(view, R.id.rel_guestfoul_fanhui, "field 'rel_guestfoul_fanhui'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group and its two buttons get no click listener; the activity reacts to checked
    // changes on the group instead.
    view = finder.findRequiredView(source, R.id.rg_foul, "field 'rg_foul'");
    target.rg_foul = finder.castView(view, R.id.rg_foul, "field 'rg_foul'");
    view = finder.findRequiredView(source, R.id.rb_yellow_brand, "field 'rb_yellow_brand'");
    target.rb_yellow_brand = finder.castView(view, R.id.rb_yellow_brand, "field 'rb_yellow_brand'");
    view = finder.findRequiredView(source, R.id.rb_red_brand, "field 'rb_red_brand'");
    target.rb_red_brand = finder.castView(view, R.id.rb_red_brand, "field 'rb_red_brand'");
    view = finder.findRequiredView(source, R.id.rl_foul_player, "field 'rl_foul_player' and method 'onClick'");
    target.rl_foul_player = finder.castView(view, R.id.rl_foul_player, "field 'rl_foul_player'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_foul_time, "field 'rl_foul_time' and method 'onClick'");
    target.rl_foul_time = finder.castView(view, R.id.rl_foul_time, "field 'rl_foul_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The comment field is wired for clicks too, but onClick has no case for its id, so its taps
    // fall through the switch.
    view = finder.findRequiredView(source, R.id.et_gba, "field 'et_gba' and method 'onClick'");
    target.et_gba = finder.castView(view, R.id.et_gba, "field 'et_gba'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onClick'");
    target.bt_save = finder.castView(view, R.id.bt_save, "field 'bt_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two labels only display the picked player number and time.
    view = finder.findRequiredView(source, R.id.txt_foulqiuyuannumber, "field 'txt_foulqiuyuannumber'");
    target.txt_foulqiuyuannumber = finder.castView(view, R.id.txt_foulqiuyuannumber, "field 'txt_foulqiuyuannumber'");
    view = finder.findRequiredView(source, R.id.txt_foulqiuyuanshijian, "field 'txt_foulqiuyuanshijian'");
    target.txt_foulqiuyuanshijian = finder.castView(view, R.id.txt_foulqiuyuanshijian, "field 'txt_foulqiuyuanshijian'");
  }

  /**
   * Clearing the fields drops the references to the views once the screen is done.
   */
  @Override public void unbind(T target) {
    target.rel_guestfoul_fanhui = null;
    target.rg_foul = null;
    target.rb_yellow_brand = null;
    target.rb_red_brand = null;
    target.rl_foul_player = null;
    target.rl_foul_time = null;
    target.et_gba = null;
    target.bt_save = null;
    target.txt_foulqiuyuannumber = null;
    target.txt_foulqiuyuanshijian = null;
  }
}
