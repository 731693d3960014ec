/*
 * Links the phone registration screen with its presenter: the view supplies the phone number and
 * receives error or navigation calls, while the presenter requests codes and validates input.
 */
package com.rennorex.footapp.account.register;

import android.os.Bundle;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;

public interface RegisterContract {
    interface RegisterContractView extends ValueCallback<RegisterContractPresenter> {
        String getPhone();

        void showPhoneError();

        void showCodeError();

        void navigateToProfile(Bundle arguments);

        void navigateHome();

        void showError(String phone);
    }

    interface RegisterContractPresenter extends BasePresenter {
        void requestVerifyCode();

        boolean register(String phone, String code);
    }
}
