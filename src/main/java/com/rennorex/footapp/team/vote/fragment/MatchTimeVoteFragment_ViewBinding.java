/*
 * Binds the view fields of MatchTimeVoteFragment from a source view and clears them again, in
 * Butter Knife's Unbinder form. The constructor looks up each field once by id in the given root,
 * so rows that addOptionRow inflates later are never reached through these fields. unbind nulls
 * the same fields and can run only once per instance.
 */
package com.rennorex.footapp.team.vote.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.view.ToggleButton;

public class MatchTimeVoteFragment_ViewBinding implements Unbinder {
    private MatchTimeVoteFragment target;

    /**
     * source is the root searched for each id. A required lookup fails with an exception whose
     * message names the field given in the quoted description, so renaming a field or id means
     * updating both.
     */
    public MatchTimeVoteFragment_ViewBinding(MatchTimeVoteFragment target, View source) {
        this.target = target;

        target.llMatchTimeVoteOptions = Utils.findRequiredViewAsType(source, R.id.ll_match_time_vote_options, "field 'llMatchTimeVoteOptions'", LinearLayout.class);
        target.tvOptionNumber = Utils.findRequiredViewAsType(source, R.id.tv_option_number, "field 'tvOptionNumber'", TextView.class);
        // Bound as a plain View without a type check, matching the field's declared type.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.tvSelectMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_select_match_time, "field 'tvSelectMatchTime'", TextView.class);
        target.rgSelectTime = Utils.findRequiredViewAsType(source, R.id.rg_select_time, "field 'rgSelectTime'", RadioGroup.class);
        target.rbForenoon = Utils.findRequiredViewAsType(source, R.id.rb_forenoon, "field 'rbForenoon'", RadioButton.class);
        target.rbAfternoon = Utils.findRequiredViewAsType(source, R.id.rb_afternoon, "field 'rbAfternoon'", RadioButton.class);
        target.rbEvening = Utils.findRequiredViewAsType(source, R.id.rb_evening, "field 'rbEvening'", RadioButton.class);
        target.tvOptionNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_option_number2, "field 'tvOptionNumber2'", TextView.class);
        target.tvSelectMatchTime2 = Utils.findRequiredViewAsType(source, R.id.tv_select_match_time2, "field 'tvSelectMatchTime2'", TextView.class);
        target.rgSelectTime2 = Utils.findRequiredViewAsType(source, R.id.rg_select_time2, "field 'rgSelectTime2'", RadioGroup.class);
        target.rbForenoon2 = Utils.findRequiredViewAsType(source, R.id.rb_forenoon2, "field 'rbForenoon2'", RadioButton.class);
        target.rbAfternoon2 = Utils.findRequiredViewAsType(source, R.id.rb_afternoon2, "field 'rbAfternoon2'", RadioButton.class);
        target.rbEvening2 = Utils.findRequiredViewAsType(source, R.id.rb_evening2, "field 'rbEvening2'", RadioButton.class);
        target.tvAddOption = Utils.findRequiredViewAsType(source, R.id.tv_add_option, "field 'tvAddOption'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.relIssueMatchDate = Utils.findRequiredViewAsType(source, R.id.rel_issue_match_date, "field 'relIssueMatchDate'", RelativeLayout.class);
        target.rl_anonymity_vote = Utils.findRequiredViewAsType(source, R.id.rl_anonymity_vote, "field 'rl_anonymity_vote'", RelativeLayout.class);
        target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'tvStopTime'", TextView.class);
        target.tvStopTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_stop_time_value, "field 'tvStopTimeValue'", TextView.class);
        target.imgArraw = Utils.findRequiredViewAsType(source, R.id.img_arraw, "field 'imgArraw'", ImageView.class);
        target.tbAnonymityVote = Utils.findRequiredViewAsType(source, R.id.tb_anonymity_vote, "field 'tbAnonymityVote'", ToggleButton.class);
        target.tbMultiSelect = Utils.findRequiredViewAsType(source, R.id.tb_multi_select, "field 'tbMultiSelect'", ToggleButton.class);
    }

    /**
     * Nulls every field assigned in the constructor so the fragment no longer holds the destroyed
     * views.
     */
    @Override
    public void unbind() {
        MatchTimeVoteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second call reaches the check above and
        // throws instead of clearing twice.
        this.target = null;

        target.llMatchTimeVoteOptions = null;
        target.tvOptionNumber = null;
        target.view_line = null;
        target.tvSelectMatchTime = null;
        target.rgSelectTime = null;
        target.rbForenoon = null;
        target.rbAfternoon = null;
        target.rbEvening = null;
        target.tvOptionNumber2 = null;
        target.tvSelectMatchTime2 = null;
        target.rgSelectTime2 = null;
        target.rbForenoon2 = null;
        target.rbAfternoon2 = null;
        target.rbEvening2 = null;
        target.tvAddOption = null;
        target.etRemark = null;
        target.relIssueMatchDate = null;
        target.rl_anonymity_vote = null;
        target.tvStopTime = null;
        target.tvStopTimeValue = null;
        target.imgArraw = null;
        target.tbAnonymityVote = null;
        target.tbMultiSelect = null;
    }
}
