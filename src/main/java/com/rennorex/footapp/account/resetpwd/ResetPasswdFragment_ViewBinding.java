/*
 * Connects ResetPasswdFragment's annotated fields to views in its inflated layout and releases
 * them again. The constructor runs during ButterKnife.bind in createContentView; unbind may run
 * only once.
 */
package com.rennorex.footapp.account.resetpwd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class ResetPasswdFragment_ViewBinding implements Unbinder {
  private ResetPasswdFragment target;

  public ResetPasswdFragment_ViewBinding(ResetPasswdFragment target, View source) {
    this.target = target;

    // Each view is found by ID and cast; a missing ID or a wrong type throws, with the field name
    // in the message.
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.clearPassword = Utils.findRequiredViewAsType(source, R.id.clear_password, "field 'clearPassword'", LinearLayout.class);
    target.passwordAgainEdit = Utils.findRequiredViewAsType(source, R.id.password_again_edit, "field 'passwordAgainEdit'", EditText.class);
    target.clearPasswordAgain = Utils.findRequiredViewAsType(source, R.id.clear_password_again, "field 'clearPasswordAgain'", LinearLayout.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetPasswdFragment target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the old views.
    target.passwordEdit = null;
    target.clearPassword = null;
    target.passwordAgainEdit = null;
    target.clearPasswordAgain = null;
    target.finishBtn = null;
  }
}
