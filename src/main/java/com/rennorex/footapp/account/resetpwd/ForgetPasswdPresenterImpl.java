/*
 * Runs the code step of password recovery against AccountManager. sendPhoneCode first checks the
 * phone's registration, then either shows the not-registered dialog or requests a code and starts
 * the countdown. verifyPhoneCode forwards phone and code, and on the verified callback sends the
 * view to the reset screen.
 */
package com.rennorex.footapp.account.resetpwd;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.bean.VerifyRegisterResponse;

public class ForgetPasswdPresenterImpl implements ForgetPasswdContract.ForgetPasswdPresenter {
  private ForgetPasswdContract.ForgetPasswdView view;
  private AccountManager accountModel;

  public ForgetPasswdPresenterImpl(ForgetPasswdContract.ForgetPasswdView view,
                                   AccountManager accountModel) {
    this.view = Preconditions.checkNotNull(view, "view not null");
    this.accountModel = accountModel;

    // The presenter attaches itself to the view, so constructing it is all the wiring needed.
    this.view.accept(this);
  }

  @Override
  public void onDestroy() {
  }

  public void checkPhoneRegistered(final String phone) {
    accountModel.sendRegisterCode(false, phone);
  }

  @Override
  public void verifyPhoneCode(final String phone, String code) {
    accountModel.verifyRegister(phone, code, new AccountManager.RegisterCallback() {
      @Override
      public void onRegisterVerified(VerifyRegisterResponse resp) {
        view.showErrorAndFinish(phone);
      }
    });
  }

  @Override
  public void sendPhoneCode(final String phone) {
    accountModel.checkPhoneRegistered(phone, new AccountManager.PhoneCheckCallback() {
      @Override
      public void onPhoneChecked(long resultCode) {
        // 显示错误
        if (resultCode == 1002) {
          // Result code 1002 ends the flow at the dialog; every other code goes on to request a
          // code.
          view.showPhoneNotRegistered(phone);
        } else {// 获取验证码
          // The code is requested before the countdown starts.
          checkPhoneRegistered(phone);
          view.startCountDown();
        }
      }
    });
  }
}
