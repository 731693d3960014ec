/*
 * Looks up each required view of HostTeamFoulActivity by resource id, casts it into the matching
 * field of the target, and routes clicks on the back row, the foul-time row and the save button
 * into the target's onClick. unbind nulls the same nine fields, so the activity holds no view
 * references after unbinding. bind needs the layout to be set first, since findRequiredView
 * searches the source for every id and fails when one is absent.
 */
package com.rennorex.footapp.matchdetails;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennorex.footapp.R;

public class HostTeamFoulActivity$$ViewBinder<T extends HostTeamFoulActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method for the error raised when the id is
    // missing; one local view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.rel_hostfoul_fanhui, "field 'rel_hostfoul_fanhui' and method 'onClick'");
    target.rel_hostfoul_fanhui = finder.castView(view, R.id.rel_hostfoul_fanhui, "field 'rel_hostfoul_fanhui'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on save or back
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group gets no listener here; the activity attaches its own checked-change handler
    // in initListener.
    view = finder.findRequiredView(source, R.id.rg_foul, "field 'rg_foul'");
    target.rg_foul = finder.castView(view, R.id.rg_foul, "field 'rg_foul'");
    view = finder.findRequiredView(source, R.id.rb_yellow_brand, "field 'rb_yellow_brand'");
    target.rb_yellow_brand = finder.castView(view, R.id.rb_yellow_brand, "field 'rb_yellow_brand'");
    view = finder.findRequiredView(source, R.id.rb_red_brand, "field 'rb_red_brand'");
    target.rb_red_brand = finder.castView(view, R.id.rb_red_brand, "field 'rb_red_brand'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
    view = finder.findRequiredView(source, R.id.rl_foul_time, "field 'rl_foul_time' and method 'onClick'");
    target.rl_foul_time = finder.castView(view, R.id.rl_foul_time, "field 'rl_foul_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_gba, "field 'et_gba'");
    target.et_gba = finder.castView(view, R.id.et_gba, "field 'et_gba'");
    view = finder.findRequiredView(source, R.id.btn_baocunbtn, "field 'btn_baocunbtn' and method 'onClick'");
    target.btn_baocunbtn = finder.castView(view, R.id.btn_baocunbtn, "field 'btn_baocunbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_foultime, "field 'txt_foultime'");
    target.txt_foultime = finder.castView(view, R.id.txt_foultime, "field 'txt_foultime'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field stops the activity holding views after unbinding.
    target.rel_hostfoul_fanhui = null;
    target.rg_foul = null;
    target.rb_yellow_brand = null;
    target.rb_red_brand = null;
    target.rv_list = null;
    target.rl_foul_time = null;
    target.et_gba = null;
    target.btn_baocunbtn = null;
    target.txt_foultime = null;
  }
}
