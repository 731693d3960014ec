/*
 * Connects the vote fragment's annotated view fields to views in an inflated layout, and clears
 * them again later. The constructor looks up each field's view by id in the given root and casts
 * it to the field's type; unbind sets each of those fields to null and forgets the fragment.
 */
package com.rennorex.footapp.team.vote.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.view.ToggleButton;

public class CommonVoteFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private CommonVoteFragment target;

  public CommonVoteFragment_ViewBinding(CommonVoteFragment target, View source) {
    this.target = target;

    // Each lookup uses the layout id from the field's @BindView and names the field in the message
    // Utils reports when a view is missing or of the wrong type.
    target.etVoteOption = Utils.findRequiredViewAsType(source, R.id.et_vote_option, "field 'etVoteOption'", EditText.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
    target.ivOptionImg = Utils.findRequiredViewAsType(source, R.id.iv_option_img, "field 'ivOptionImg'", ImageView.class);
    target.tvOptionNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_option_number2, "field 'tvOptionNumber2'", TextView.class);
    target.tv_photos_sum = Utils.findRequiredViewAsType(source, R.id.tv_photos_sum, "field 'tv_photos_sum'", TextView.class);
    target.tv_photos_sum2 = Utils.findRequiredViewAsType(source, R.id.tv_photos_sum2, "field 'tv_photos_sum2'", TextView.class);
    target.etVoteOption2 = Utils.findRequiredViewAsType(source, R.id.et_vote_option2, "field 'etVoteOption2'", EditText.class);
    target.ivAddPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_add_photo2, "field 'ivAddPhoto2'", ImageView.class);
    target.ivOptionImg2 = Utils.findRequiredViewAsType(source, R.id.iv_option_img2, "field 'ivOptionImg2'", ImageView.class);
    target.etVoteTitle = Utils.findRequiredViewAsType(source, R.id.et_vote_title, "field 'etVoteTitle'", EditText.class);
    target.tvAddOption = Utils.findRequiredViewAsType(source, R.id.tv_add_option, "field 'tvAddOption'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.relIssueMatchDate = Utils.findRequiredViewAsType(source, R.id.rel_issue_match_date, "field 'relIssueMatchDate'", RelativeLayout.class);
    target.ll_vote_options = Utils.findRequiredViewAsType(source, R.id.ll_vote_options, "field 'll_vote_options'", LinearLayout.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'tvStopTime'", TextView.class);
    target.tvStopTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_stop_time_value, "field 'tvStopTimeValue'", TextView.class);
    target.tbAnonymityVote = Utils.findRequiredViewAsType(source, R.id.tb_anonymity_vote, "field 'tbAnonymityVote'", ToggleButton.class);
    target.tbMultiSelect = Utils.findRequiredViewAsType(source, R.id.tb_multi_select, "field 'tbMultiSelect'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    CommonVoteFragment target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call nulled the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released once the layout is gone, even though the
    // fragment object may live on.
    target.etVoteOption = null;
    target.ivAddPhoto = null;
    target.ivOptionImg = null;
    target.tvOptionNumber2 = null;
    target.tv_photos_sum = null;
    target.tv_photos_sum2 = null;
    target.etVoteOption2 = null;
    target.ivAddPhoto2 = null;
    target.ivOptionImg2 = null;
    target.etVoteTitle = null;
    target.tvAddOption = null;
    target.etRemark = null;
    target.relIssueMatchDate = null;
    target.ll_vote_options = null;
    target.tvStopTime = null;
    target.tvStopTimeValue = null;
    target.tbAnonymityVote = null;
    target.tbMultiSelect = null;
  }
}
