/*
 * Fills the view fields of a CommentListAdapter.CommentListHolder from a row view and clears them
 * again. The constructor looks up each field by its resource id under source. unbind nulls every
 * field and its own target, so a second unbind fails.
 */
package com.rennorex.footapp.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class CommentListAdapter$CommentListHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.CommentListHolder target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing under source or the view has another
   * type. The row layout must therefore hold all eleven views with these types.
   */
  public CommentListAdapter$CommentListHolder_ViewBinding(CommentListAdapter.CommentListHolder target,
      View source) {
    this.target = target;

    target.rlItemTitle = Utils.findRequiredViewAsType(source, R.id.rl_item_title, "field 'rlItemTitle'", RelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.rl_outer = Utils.findRequiredViewAsType(source, R.id.rl_outer, "field 'rl_outer'", RelativeLayout.class);
    target.ivPlayerLogo = Utils.findRequiredViewAsType(source, R.id.iv_player_logo, "field 'ivPlayerLogo'", ImageView.class);
    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'tvPlayerName'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.tvReply2 = Utils.findRequiredViewAsType(source, R.id.tv_reply_2, "field 'tvReply2'", TextView.class);
    target.tvReply1 = Utils.findRequiredViewAsType(source, R.id.tv_reply_1, "field 'tvReply1'", TextView.class);
    target.ivCardImg = Utils.findRequiredViewAsType(source, R.id.iv_card_img, "field 'ivCardImg'", ImageView.class);
    target.tvPublisher = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'tvPublisher'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentListAdapter.CommentListHolder target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind throws here instead
    // of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // rootView is not among these fields; the holder's own constructor sets it and it is never
    // cleared here.
    target.rlItemTitle = null;
    target.rl_content = null;
    target.rl_outer = null;
    target.ivPlayerLogo = null;
    target.tvPlayerName = null;
    target.tvPublishTime = null;
    target.tvReply2 = null;
    target.tvReply1 = null;
    target.ivCardImg = null;
    target.tvPublisher = null;
    target.tvContent = null;
  }
}
