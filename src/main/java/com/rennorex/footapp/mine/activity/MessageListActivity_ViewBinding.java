package com.rennorex.footapp.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

/**
 * Binds the three views from the source layout to MessageListActivity's fields, and clears them
 * again on unbind. Calling unbind a second time throws IllegalStateException, because the target
 * reference is nulled on the first call.
 */
public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    // Butter Knife throws if the id is absent from source or the view is not of the requested
    // type.
    target.rv_message_list = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'rv_message_list'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_message_list = null;
    target.srl_refresh = null;
    target.ll_no_data = null;
  }
}
