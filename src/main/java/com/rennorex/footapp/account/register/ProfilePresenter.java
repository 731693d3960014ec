/*
 * Drives the profile step of registration. start either shows a passed-in name or loads stored
 * user info. submitProfile saves the fields, uploads the chosen avatar when there is one, and then
 * proceeds. The integer flag picks the ending: 0 logs in with the stored code and phone, 1 just
 * closes the page, and any other value refreshes the team id. Both login and refresh end in the
 * view's onRegisterSuccess.
 */
package com.rennorex.footapp.account.register;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.bean.UserInfo;

import java.util.Map;

public class ProfilePresenter implements ProfileContract.ProfileContractPresenter {
    private ProfileContract.ProfileContractView view;
    private AccountManager model;
    private String phone;
    private String name;
    private String code;

    private int flag;

    public ProfilePresenter(int flag, String name, String code, String phone, ProfileContract.ProfileContractView view,
                            AccountManager model) {
        this.view = Preconditions.checkNotNull(view, "mView not null");
        this.model = Preconditions.checkNotNull(model, "mView not null");
        this.name = name;
        this.phone = phone;
        this.code = code;
        this.flag=flag;
        // Done last so the view only receives a presenter whose fields are all set.
        this.view.accept(this);
    }

    @Override
    public void start() {
        view.setStepMode(flag);
        if (flag == 0) {
            view.showName(name);
        }else{
            // Relies on the view having its user id ready before start is called.
            model.loadUserInfo(view.getUserId(), new AccountManager.UserInfoCallback() {
                @Override
                public void onUserInfo(UserInfo info) {
                    view.showUserInfo(info);
                }
            });
        }
    }

    public void proceed(){
        if (flag == 1){
            view.finishPage();
        }else if (flag == 0){
            model.login(code, phone, new AccountManager.LoginCallback() {
                @Override
                public void onLoginSuccess(long userId, int type) {
                    view.onRegisterSuccess(userId);
                }
            });
        }else{
            registerAccount();
        }
    }

    public void uploadLogo(String logo){
        model.uploadAvatar(logo, new AccountManager.BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                // Proceeds whatever the upload result was, so a failed upload does not block the
                // flow.
                proceed();
            }
        });
    }

    @Override
    public void submitProfile(Map<String, String> params) {
        model.saveProfile(params, new AccountManager.BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                // A failed save stops here, with no call back to the view.
                if (result){
                    if (!TextUtils.isEmpty(view.getLogoPath())){
                        uploadLogo(view.getLogoPath());
                    }else{
                        proceed();
                    }
                }
            }
        });
    }

    public void registerAccount() {
        model.refreshTeamId(new  AccountManager.LoginCallback() {
            @Override
            public void onLoginSuccess(long userId, int type) {
                view.onRegisterSuccess(userId);
            }
        });
    }

}
