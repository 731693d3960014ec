/*
 * Butter Knife binding for EditPlayerActivity. The constructor finds the delete button in the
 * given view and stores it on the activity, and unbind clears that field. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.rennorex.footapp.team.player.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class EditPlayerActivity_ViewBinding implements Unbinder {
  private EditPlayerActivity target;

  public EditPlayerActivity_ViewBinding(EditPlayerActivity target, View source) {
    this.target = target;

    // The lookup fails with an error naming bt_delete if the id is missing from the view or is not
    // a Button.
    target.bt_delete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'bt_delete'", Button.class);
  }

  @Override
  public void unbind() {
    EditPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_delete = null;
  }
}
