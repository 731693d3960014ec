/*
 * Declares the entry screen's presenter, which starts Weixin or QQ login, and the view it reports
 * back to. The view receives a login, a profile registration, or a phone and OAuth user for
 * account binding.
 */
package com.rennorex.footapp.account.login;

import android.app.Activity;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;

import taltadex.cn.shareloginlib.OAuthUserInfo;

/***
 *  登录入口
 */
public interface LoginFragmentContract {

    //Contract of LoginFragment and  LoginFragmentPresenter
    public interface LoginFragmentPresenter extends BasePresenter {
        void loginWithWeixin();

        void loginWithQq();
    }

    //View side, implemented by LoginFragment
    public interface LoginFragmentView extends ValueCallback<LoginFragmentPresenter> {
        /**
         * LoginFragment returns getActivity() here, which is null while the fragment is detached.
         */
        Activity getHostActivity();

        void onLoginSuccess(long memberId);

        void openRegisterProfile(String phone);

        void onThirdPartyLogin(String phone, OAuthUserInfo userInfo);
    }
}
