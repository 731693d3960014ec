/*
 * Binds the team layout's container, banner image, toolbar, scroll view, body, message count and
 * red point views into TeamFragment fields, and sets those same fields back to null on unbind.
 */
package com.rennorex.footapp.team.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.view.PathImageView;
import com.rennorex.footapp.widget.observablescrollview.ObservableScrollView;

public class TeamFragment_ViewBinding<T extends TeamFragment> implements Unbinder {
  protected T target;

  public TeamFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so construction
    // fails at the first absent view instead of leaving a null field.
    target.teamContainer = Utils.findRequiredViewAsType(source, R.id.team_container, "field 'teamContainer'", FrameLayout.class);
    target.teamBannerImg = Utils.findRequiredViewAsType(source, R.id.team_banner_img, "field 'teamBannerImg'", PathImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
    target.bodyView = Utils.findRequiredViewAsType(source, R.id.body, "field 'bodyView'", LinearLayout.class);
    target.messageCountView = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'messageCountView'", TextView.class);
    target.messageRedPointView = Utils.findRequiredViewAsType(source, R.id.tv_message_red_point, "field 'messageRedPointView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamContainer = null;
    target.teamBannerImg = null;
    target.toolbar = null;
    target.mScrollView = null;
    target.bodyView = null;
    target.messageCountView = null;
    target.messageRedPointView = null;

    // Dropping the target marks this binding as cleared and releases its reference to the
    // fragment.
    this.target = null;
  }
}
