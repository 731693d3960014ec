/*
 * Pairs the code step of password recovery with its presenter: the view takes the presenter
 * through accept and shows each outcome, while the presenter checks the phone and sends and
 * verifies codes.
 */
package com.rennorex.footapp.account.resetpwd;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;

public interface ForgetPasswdContract {

  interface ForgetPasswdView extends ValueCallback<ForgetPasswdPresenter> {
    void showErrorAndFinish(String phone);
    void showPhoneNotRegistered(String phone);
    /**
     * Called only after the phone check passes and a code was requested.
     */
    void startCountDown();
  }

  interface ForgetPasswdPresenter extends BasePresenter {
    void verifyPhoneCode(final String phone, String code);
    void sendPhoneCode(final String phone);
  }
}
