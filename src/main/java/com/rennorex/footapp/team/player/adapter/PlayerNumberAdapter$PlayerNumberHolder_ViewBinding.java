/*
 * Butter Knife binding for PlayerNumberAdapter.PlayerNumberHolder. The constructor finds the
 * number text view in the row and stores it on the holder, and unbind clears it. The target is
 * nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.rennorex.footapp.team.player.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class PlayerNumberAdapter$PlayerNumberHolder_ViewBinding implements Unbinder {
  private PlayerNumberAdapter.PlayerNumberHolder target;

  public PlayerNumberAdapter$PlayerNumberHolder_ViewBinding(
      PlayerNumberAdapter.PlayerNumberHolder target, View source) {
    this.target = target;

    // The lookup fails with an error naming tvPlayerNumber if the id is missing or the view is not
    // a TextView.
    target.tvPlayerNumber = Utils.findRequiredViewAsType(source, R.id.tv_player_number, "field 'tvPlayerNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerNumberAdapter.PlayerNumberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayerNumber = null;
  }
}
