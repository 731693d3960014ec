/*
 * Binds and releases the fragment's seven annotated views. The constructor looks each id up in the
 * source view, checks its type and stores it in the matching fragment field; unbind clears those
 * fields and drops the fragment reference.
 */
package com.rennorex.footapp.team.vote.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class MvpAppraiseVoteFragment_ViewBinding implements Unbinder {
  private MvpAppraiseVoteFragment target;

  public MvpAppraiseVoteFragment_ViewBinding(MvpAppraiseVoteFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or of another type, naming the field in the
    // message.
    target.rvPlayerList = Utils.findRequiredViewAsType(source, R.id.rv_player_list, "field 'rvPlayerList'", RecyclerView.class);
    target.ll_not_select = Utils.findRequiredViewAsType(source, R.id.ll_not_select, "field 'll_not_select'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_mvp_layout = Utils.findRequiredViewAsType(source, R.id.ll_mvp_layout, "field 'll_mvp_layout'", LinearLayout.class);
    target.tvAppraiseHint = Utils.findRequiredViewAsType(source, R.id.tv_appraise_hint, "field 'tvAppraiseHint'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_not_data = Utils.findRequiredViewAsType(source, R.id.rl_not_data, "field 'rl_not_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MvpAppraiseVoteFragment target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlayerList = null;
    target.ll_not_select = null;
    target.ll_title = null;
    target.ll_mvp_layout = null;
    target.tvAppraiseHint = null;
    target.tv_title = null;
    target.rl_not_data = null;
  }
}
