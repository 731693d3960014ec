/*
 * Binds the twelve view fields of BaseVoteActivity from a source view by resource id and clears
 * them again on unbind. Each lookup fails when the id is absent from the source or the view has
 * another type.
 */
package com.rennorex.footapp.team.vote.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.common.NoScrollListView;

public class BaseVoteActivity_ViewBinding implements Unbinder {
  private BaseVoteActivity target;

  /**
   * The description string passed to each lookup names the field, so a failed lookup points to the
   * field it was filling.
   */
  public BaseVoteActivity_ViewBinding(BaseVoteActivity target, View source) {
    this.target = target;

    target.voteTitle = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'voteTitle'", TextView.class);
    target.voteTitleLayout = Utils.findRequiredViewAsType(source, R.id.vote_title_layout, "field 'voteTitleLayout'", RelativeLayout.class);
    target.voteContent = Utils.findRequiredViewAsType(source, R.id.vote_content, "field 'voteContent'", LinearLayout.class);
    target.voteAwards = Utils.findRequiredViewAsType(source, R.id.vote_awards, "field 'voteAwards'", TextView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", LinearLayout.class);
    target.editLay = Utils.findRequiredViewAsType(source, R.id.edit_lay, "field 'editLay'", RelativeLayout.class);
    target.voteCommentList = Utils.findRequiredViewAsType(source, R.id.vote_comment_list, "field 'voteCommentList'", NoScrollListView.class);
    target.voteRule = Utils.findRequiredViewAsType(source, R.id.vote_rule, "field 'voteRule'", TextView.class);
    target.voteBtn = Utils.findRequiredViewAsType(source, R.id.vote_btn, "field 'voteBtn'", TextView.class);
    target.launchVoteLay = Utils.findRequiredViewAsType(source, R.id.vote_launch_lay, "field 'launchVoteLay'", FrameLayout.class);
    target.closeVoteLay = Utils.findRequiredViewAsType(source, R.id.close_launch_lay, "field 'closeVoteLay'", RelativeLayout.class);
    target.voteStatusLay = Utils.findRequiredViewAsType(source, R.id.vote_status_layout, "field 'voteStatusLay'", RelativeLayout.class);
  }

  /**
   * Can run once per binding: target is nulled before the fields are cleared, so a second call
   * throws IllegalStateException.
   */
  @Override
  public void unbind() {
    BaseVoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voteTitle = null;
    target.voteTitleLayout = null;
    target.voteContent = null;
    target.voteAwards = null;
    target.editComment = null;
    target.editLay = null;
    target.voteCommentList = null;
    target.voteRule = null;
    target.voteBtn = null;
    target.launchVoteLay = null;
    target.closeVoteLay = null;
    target.voteStatusLay = null;
  }
}
