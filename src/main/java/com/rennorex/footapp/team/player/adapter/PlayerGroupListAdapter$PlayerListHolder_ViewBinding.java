/*
 * Butter Knife binding for PlayerGroupListAdapter.PlayerListHolder. The constructor finds the
 * group title, the hint row and the nested player grid in the row view and assigns them to the
 * holder. unbind sets the same three fields back to null. Because the target is cleared on the
 * first unbind, a second call throws IllegalStateException.
 */
package com.rennorex.footapp.team.player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class PlayerGroupListAdapter$PlayerListHolder_ViewBinding implements Unbinder {
  private PlayerGroupListAdapter.PlayerListHolder target;

  public PlayerGroupListAdapter$PlayerListHolder_ViewBinding(PlayerGroupListAdapter.PlayerListHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is absent from the layout or
    // belongs to a different view type.
    target.tvPlayerGroupName = Utils.findRequiredViewAsType(source, R.id.tv_player_group_name, "field 'tvPlayerGroupName'", TextView.class);
    target.rl_player_retirement_hint = Utils.findRequiredViewAsType(source, R.id.rl_player_retirement_hint, "field 'rl_player_retirement_hint'", RelativeLayout.class);
    target.rvPlayerGroupList = Utils.findRequiredViewAsType(source, R.id.rv_player_group_list, "field 'rvPlayerGroupList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayerGroupListAdapter.PlayerListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.tvPlayerGroupName = null;
    target.rl_player_retirement_hint = null;
    target.rvPlayerGroupList = null;
  }
}
