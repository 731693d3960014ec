/*
 * Binds the views of a message list row to the fields of a MessageListHolder using ButterKnife.
 * The constructor finds each view by id in the given source view and assigns it to the holder.
 * unbind clears those same fields and drops the holder, so each binding object may be unbound
 * once.
 */
package com.rennorex.footapp.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class MessageListAdapter$MessageListHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.MessageListHolder target;

  public MessageListAdapter$MessageListHolder_ViewBinding(MessageListAdapter.MessageListHolder target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType fail with an exception naming the field when the
    // id is absent from source. The typed form also checks the view's class.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'rlPlayer'", RelativeLayout.class);
    target.ivPlayerLogo = Utils.findRequiredViewAsType(source, R.id.iv_player_logo, "field 'ivPlayerLogo'", ImageView.class);
    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'tvPlayerName'", TextView.class);
    target.tvMessageInfo = Utils.findRequiredViewAsType(source, R.id.tv_message_info, "field 'tvMessageInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.unread_msg_number = Utils.findRequiredViewAsType(source, R.id.unread_msg_number, "field 'unread_msg_number'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.MessageListHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.rlPlayer = null;
    target.ivPlayerLogo = null;
    target.tvPlayerName = null;
    target.tvMessageInfo = null;
    target.tvTime = null;
    target.unread_msg_number = null;
  }
}
