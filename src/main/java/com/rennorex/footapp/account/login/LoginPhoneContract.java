/*
 * The presenter sends a code and logs in using the type, phone and secret the view supplies. The
 * view shows the countdown, a register prompt, success or profile registration.
 */
package com.rennorex.footapp.account.login;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;

/**
 * Contract of LoginPhoneFragment and its presenter.
 */
public interface LoginPhoneContract {

    public interface LoginPhonePresenter extends BasePresenter {

        void sendPhoneCode();

        void login(int loginType, String phone, String password);
    }

    public interface LoginPhoneView extends ValueCallback<LoginPhonePresenter> {
        void startCountdown();

        void showRegisterDialog(String string);

        void onLoginSuccess(long memberId);

        String getPhone();

        void openRegisterProfile(String phone);
    }
}
