/*
 * Pairs the verification screen with its presenter: the view shows the phone, runs the resend
 * countdown and supplies the password; the presenter checks and resends codes.
 */
package com.rennorex.footapp.account.register;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;

public interface VerifyContract {
    interface VerifyContractView extends ValueCallback<VerifyContractPresenter> {
        void showPhone(String phone);

        void startCountdown();

        String getPassword();

        void goToSetPassword(String name, String phone, String password);
    }

    interface VerifyContractPresenter extends BasePresenter {
        void verifyCode(String code);

        void resendCode();
    }
}
