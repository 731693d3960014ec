/*
 * Links the fragment's twelve view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind. Each lookup through ButterKnife's Utils checks the view's type and
 * throws an exception naming the field when the id is missing or the type differs.
 */
package com.rennorex.footapp.team.vote.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.view.ToggleButton;

public class YearAwardsVoteFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, and a null value marks bindings that are already
   * cleared.
   */
  private YearAwardsVoteFragment target;

  /**
   * Every lookup must succeed, so the layout must contain all twelve ids with the expected view
   * types.
   */
  public YearAwardsVoteFragment_ViewBinding(YearAwardsVoteFragment target, View source) {
    this.target = target;

    target.et_awards_name = Utils.findRequiredViewAsType(source, R.id.et_awards_name, "field 'et_awards_name'", EditText.class);
    target.tvAwardsYear = Utils.findRequiredViewAsType(source, R.id.tv_awards_year, "field 'tvAwardsYear'", TextView.class);
    target.spSelectYear = Utils.findRequiredViewAsType(source, R.id.sp_select_year, "field 'spSelectYear'", AppCompatSpinner.class);
    target.rvPlayerList = Utils.findRequiredViewAsType(source, R.id.rv_player_list, "field 'rvPlayerList'", RecyclerView.class);
    target.tvAddOption = Utils.findRequiredViewAsType(source, R.id.tv_add_option, "field 'tvAddOption'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.relIssueMatchDate = Utils.findRequiredViewAsType(source, R.id.rel_issue_match_date, "field 'relIssueMatchDate'", RelativeLayout.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'tvStopTime'", TextView.class);
    target.tvStopTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_stop_time_value, "field 'tvStopTimeValue'", TextView.class);
    target.imgArraw = Utils.findRequiredViewAsType(source, R.id.img_arraw, "field 'imgArraw'", ImageView.class);
    target.tbAnonymityVote = Utils.findRequiredViewAsType(source, R.id.tb_anonymity_vote, "field 'tbAnonymityVote'", ToggleButton.class);
    target.tbMultiSelect = Utils.findRequiredViewAsType(source, R.id.tb_multi_select, "field 'tbMultiSelect'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    YearAwardsVoteFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.et_awards_name = null;
    target.tvAwardsYear = null;
    target.spSelectYear = null;
    target.rvPlayerList = null;
    target.tvAddOption = null;
    target.etRemark = null;
    target.relIssueMatchDate = null;
    target.tvStopTime = null;
    target.tvStopTimeValue = null;
    target.imgArraw = null;
    target.tbAnonymityVote = null;
    target.tbMultiSelect = null;
  }
}
