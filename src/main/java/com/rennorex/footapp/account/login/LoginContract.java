/*
 * Pairs a presenter that checks a phone's registration and logs in with a code with a view that is
 * told of success or that registration must come first.
 */
package com.rennorex.footapp.account.login;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;

import taltadex.cn.shareloginlib.OAuthUserInfo;

/**
 * Contract for binding a phone number to a third-party login.
 */
public interface LoginContract {
    interface LoginPresenter extends BasePresenter {
        void checkPhoneRegistered(String phone);

        void loginWithPhoneCode(String phone, String code);

    }

    interface LoginView extends ValueCallback<LoginPresenter> {
        void onLoginSuccess(long memberId);

        /**
         * realPhone comes from the presenter's constructor, and phone is the number just checked.
         */
        void onRegisterRequired(String realPhone, String phone, OAuthUserInfo userInfo);
    }


}
