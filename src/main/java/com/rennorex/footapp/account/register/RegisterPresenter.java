/*
 * Validates a phone number and code, asks the account model whether the phone is registered, and
 * routes the view to the profile step, home, or an error. Only status 1002 navigates; the flag and
 * stored arguments decide where.
 */
package com.rennorex.footapp.account.register;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.account.auth.AccountManager;

public class RegisterPresenter implements RegisterContract.RegisterContractPresenter {
    private RegisterContract.RegisterContractView view;
    private AccountManager model;
    private Bundle arguments;
    private int flag;

    public RegisterPresenter(int flag, Bundle arguments, RegisterContract.RegisterContractView view,
                             AccountManager model) {
        this.view = Preconditions.checkNotNull(view, "mView not null");
        this.model = Preconditions.checkNotNull(model, "mView not null");
        this.arguments = arguments;
        this.flag = flag;
        this.view.accept(this);
    }

    @Override
    public void requestVerifyCode() {
        model.sendRegisterCode(true, view.getPhone());
    }

    @Override
    public boolean register(final String phone, String code) {
        boolean result = false;
        // The phone must be non-empty and at least 11 characters long; "1380000" has 7 and shows
        // the phone error.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            view.showPhoneError();
        } else if (TextUtils.isEmpty(code)) {
            view.showCodeError();
        } else {
            model.checkPhoneRegistered(phone, new AccountManager.PhoneCheckCallback() {
                @Override
                public void onPhoneChecked(long status) {
                    // Any other status reports the phone back through showError.
                    if (status == 1002L) {
                        // The profile step needs both arguments to forward and flag 2.
                        if (arguments != null && flag == 2) {
                            view.navigateToProfile(arguments);
                        } else {
                            view.navigateHome();
                        }
                    } else {
                        view.showError(phone);
                    }
                }
            });
            // True means the check was started, not that it succeeded; navigation happens later in
            // the callback.
            result = true;
        }
        return result;
    }

    @Override
    public void start() {
    }
}
