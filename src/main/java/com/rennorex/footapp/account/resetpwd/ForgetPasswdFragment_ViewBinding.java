/*
 * Connects ForgetPasswdFragment's annotated fields to views in its inflated layout and releases
 * them again. The constructor runs during ButterKnife.bind in createContentView; unbind clears
 * every field and may run only once.
 */
package com.rennorex.footapp.account.resetpwd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class ForgetPasswdFragment_ViewBinding implements Unbinder {
  private ForgetPasswdFragment target;

  public ForgetPasswdFragment_ViewBinding(ForgetPasswdFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by ID and casts it; a missing ID or a wrong type makes
    // findRequiredViewAsType throw, with the field name in the message.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'editPhone'", EditText.class);
    target.closePhoneinput = Utils.findRequiredViewAsType(source, R.id.close_phoneinput, "field 'closePhoneinput'", LinearLayout.class);
    target.editPhoneCode = Utils.findRequiredViewAsType(source, R.id.phonecode_edit, "field 'editPhoneCode'", EditText.class);
    target.closePhoneCode = Utils.findRequiredViewAsType(source, R.id.close_phonecode, "field 'closePhoneCode'", LinearLayout.class);
    target.getPhoneCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_phone_code, "field 'getPhoneCodeBtn'", TextView.class);
    target.nextView = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswdFragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the old views.
    target.editPhone = null;
    target.closePhoneinput = null;
    target.editPhoneCode = null;
    target.closePhoneCode = null;
    target.getPhoneCodeBtn = null;
    target.nextView = null;
  }
}
