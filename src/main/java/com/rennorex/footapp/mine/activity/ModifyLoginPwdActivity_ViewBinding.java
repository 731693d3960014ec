/*
 * Fills the eight view fields of ModifyLoginPwdActivity by looking up their ids under a root view,
 * and clears them again on unbind. After unbind, the activity's view fields are null and must not
 * be used.
 */
package com.rennorex.footapp.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class ModifyLoginPwdActivity_ViewBinding implements Unbinder {
  private ModifyLoginPwdActivity target;

  public ModifyLoginPwdActivity_ViewBinding(ModifyLoginPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.adviseText = Utils.findRequiredViewAsType(source, R.id.advise_text, "field 'adviseText'", TextView.class);
    target.showPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'showPhone'", TextView.class);
    target.editPhonecode = Utils.findRequiredViewAsType(source, R.id.edit_phonecode, "field 'editPhonecode'", EditText.class);
    target.closeInputcode = Utils.findRequiredViewAsType(source, R.id.close_inputcode, "field 'closeInputcode'", LinearLayout.class);
    target.getEditPhonecode = Utils.findRequiredViewAsType(source, R.id.get_phone_code, "field 'getEditPhonecode'", TextView.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", EditText.class);
    target.closeInputpass = Utils.findRequiredViewAsType(source, R.id.close_inputpass, "field 'closeInputpass'", LinearLayout.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyLoginPwdActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adviseText = null;
    target.showPhone = null;
    target.editPhonecode = null;
    target.closeInputcode = null;
    target.getEditPhonecode = null;
    target.editPass = null;
    target.closeInputpass = null;
    target.finishBtn = null;
  }
}
