/*
 * Fills LoginPhoneFragment's eight view fields from the inflated layout when ButterKnife.bind is
 * called, and nulls them on unbind, which is allowed once.
 */
package com.rennorex.footapp.account.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class LoginPhoneFragment_ViewBinding implements Unbinder {
  private LoginPhoneFragment target;

  public LoginPhoneFragment_ViewBinding(LoginPhoneFragment target, View source) {
    // target is kept so that unbind can reach the same fragment later.
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent or the view has another
    // class, and the field is named in the message.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.closePhoneinput = Utils.findRequiredViewAsType(source, R.id.close_phoneinput, "field 'closePhoneinput'", LinearLayout.class);
    target.phonecodeEdit = Utils.findRequiredViewAsType(source, R.id.phonecode_edit, "field 'phonecodeEdit'", EditText.class);
    target.closePhonecode = Utils.findRequiredViewAsType(source, R.id.close_phonecode, "field 'closePhonecode'", LinearLayout.class);
    target.getPhoneCode = Utils.findRequiredViewAsType(source, R.id.get_phone_code, "field 'getPhoneCode'", TextView.class);
    target.forgetPwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPhoneFragment target = this.target;
    // A second unbind lands here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so code that reads them
    // after unbind sees null.
    target.phoneEdit = null;
    target.closePhoneinput = null;
    target.phonecodeEdit = null;
    target.closePhonecode = null;
    target.getPhoneCode = null;
    target.forgetPwd = null;
    target.loginBtn = null;
    target.tvPassword = null;
  }
}
