/*
 * Connects AddPlayerActivity's three view fields to the views found by id under the given root,
 * and clears them again on unbind. The constructor fails with an exception when a required view is
 * missing or has the wrong type. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.rennorex.footapp.team.vote.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class AddPlayerActivity_ViewBinding implements Unbinder {
  private AddPlayerActivity target;

  public AddPlayerActivity_ViewBinding(AddPlayerActivity target, View source) {
    this.target = target;

    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    target.rvPlayerList = Utils.findRequiredViewAsType(source, R.id.rv_player_list, "field 'rvPlayerList'", RecyclerView.class);
    target.tvPlayerCount = Utils.findRequiredViewAsType(source, R.id.tv_player_count, "field 'tvPlayerCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AddPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the already-cleared check above.
    this.target = null;

    target.cbCheckAll = null;
    target.rvPlayerList = null;
    target.tvPlayerCount = null;
  }
}
