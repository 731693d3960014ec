/*
 * Looks up each view the activity needs by id, casts it to the field's declared type and stores it
 * in that field, and routes clicks on tv_back, tv_cancel and tv_save to the activity's onClick.
 * bind must run after the layout is set, because the lookup fails when a required id is absent.
 * unbind clears the same nine fields, so the activity no longer holds the views.
 */
package com.rennorex.footapp.matchdetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennorex.footapp.R;

public class MatchDetailsConfirmAttendanceActivity$$ViewBinder<T extends MatchDetailsConfirmAttendanceActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error raised when the id is missing or the view
    // has the wrong type. castView performs the cast to the TextView, RecyclerView or
    // RelativeLayout type taken from the field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    // The debouncing listener drops a further click while an earlier one is still being handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yibaoming_recyclerview, "field 'yibaoming_recyclerview'");
    target.yibaoming_recyclerview = finder.castView(view, R.id.yibaoming_recyclerview, "field 'yibaoming_recyclerview'");
    view = finder.findRequiredView(source, R.id.yiqingjia_recyclerview, "field 'yiqingjia_recyclerview'");
    target.yiqingjia_recyclerview = finder.castView(view, R.id.yiqingjia_recyclerview, "field 'yiqingjia_recyclerview'");
    view = finder.findRequiredView(source, R.id.weibaoming_recyclerview, "field 'weibaoming_recyclerview'");
    target.weibaoming_recyclerview = finder.castView(view, R.id.weibaoming_recyclerview, "field 'weibaoming_recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_chuqin, "field 'rl_chuqin'");
    target.rl_chuqin = finder.castView(view, R.id.rl_chuqin, "field 'rl_chuqin'");
    view = finder.findRequiredView(source, R.id.rl_modify_chuqin, "field 'rl_modify_chuqin'");
    target.rl_modify_chuqin = finder.castView(view, R.id.rl_modify_chuqin, "field 'rl_modify_chuqin'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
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
  }

  @Override public void unbind(T target) {
    // Clears every field bound above. The click listeners stay attached to the views themselves.
    target.tv_back = null;
    target.yibaoming_recyclerview = null;
    target.yiqingjia_recyclerview = null;
    target.weibaoming_recyclerview = null;
    target.tv_title = null;
    target.rl_chuqin = null;
    target.rl_modify_chuqin = null;
    target.tv_cancel = null;
    target.tv_save = null;
  }
}
