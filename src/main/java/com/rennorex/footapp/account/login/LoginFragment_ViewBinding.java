/*
 * Fills LoginFragment's six view fields from the inflated layout when ButterKnife.bind is called,
 * and nulls them again on unbind, which may run only once.
 */
package com.rennorex.footapp.account.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the given
    // class, and the quoted field name goes into that message.
    target.skipLayout = Utils.findRequiredViewAsType(source, R.id.skip_layout, "field 'skipLayout'", RelativeLayout.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", LinearLayout.class);
    target.loginWeixin = Utils.findRequiredViewAsType(source, R.id.login_weixin, "field 'loginWeixin'", LinearLayout.class);
    target.loginQq = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'loginQq'", LinearLayout.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", TextView.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind hit the throw above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.skipLayout = null;
    target.loginPhone = null;
    target.loginWeixin = null;
    target.loginQq = null;
    target.registerBtn = null;
    target.versionText = null;
  }
}
