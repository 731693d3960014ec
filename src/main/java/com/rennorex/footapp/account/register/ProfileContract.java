/*
 * Pairs the profile screen with its presenter: the view receives its presenter through accept,
 * start fills the screen, and submitProfile sends the collected field map for saving.
 */
package com.rennorex.footapp.account.register;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.bean.UserInfo;

import java.util.Map;

public interface ProfileContract {
    interface ProfileContractView extends ValueCallback<ProfileContractPresenter> {
        void showUserInfo(UserInfo info);

        void showName(String name);

        void onRegisterSuccess(long userId);

        void finishPage();

        void setStepMode(int step);

        String getLogoPath();

        /**
         * Read by the presenter as the id for loading existing user info.
         */
        long getUserId();
    }

    interface ProfileContractPresenter extends BasePresenter {
        void submitProfile(Map<String, String> params);
    }
}
