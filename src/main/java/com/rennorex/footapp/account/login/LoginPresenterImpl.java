/*
 * Binds a phone to a third-party account as a chain of model callbacks. checkPhoneRegistered
 * either sends the view to registration or asks for a register code. loginWithPhoneCode verifies
 * the code, binds the OAuth user, refreshes the team id and then reports the member id.
 */
package com.rennorex.footapp.account.login;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.bean.VerifyRegisterResponse;

import taltadex.cn.shareloginlib.OAuthUserInfo;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    private LoginContract.LoginView view;
    private AccountManager model;

    private OAuthUserInfo userInfo;
    /**
     * The phone given to the constructor, kept apart from the phone arguments the methods receive.
     */
    private String phone;

    public LoginPresenterImpl(String realPhone, OAuthUserInfo info, LoginContract.LoginView view, AccountManager model) {
        this.view = Preconditions.checkNotNull(view, "view can not null");
        this.model = model;
        this.userInfo = info;
        this.phone = realPhone;
        // The presenter hands itself to the view last, after its fields are set.
        this.view.accept(this);
    }

    @Override
    public void checkPhoneRegistered(final String phone) {
        model.checkPhoneRegistered(phone, new AccountManager.PhoneCheckCallback() {
            @Override
            public void onPhoneChecked(long memberId) {
                // Exactly 1002 sends the view to registration with the stored phone, the checked
                // phone and the OAuth user. Any other value asks the model for a register code
                // with false.
                if(memberId == 1002L) {
                    view.onRegisterRequired(LoginPresenterImpl.this.phone, phone, userInfo);
                } else {
                    model.sendRegisterCode(false, phone);
                }
            }
        });
    }

    @Override
    public void loginWithPhoneCode(final String phone, String code) {
        model.verifyRegister(phone, code, new AccountManager.RegisterCallback() {
            @Override
            public void onRegisterVerified(VerifyRegisterResponse bean) {
                // A null response ends the flow with nothing sent to the view.
                if(bean!=null) { bindThirdPartyAccount(userInfo, bean, phone); }
            }
        });
    }

    public void bindThirdPartyAccount(OAuthUserInfo userInfo, VerifyRegisterResponse bean, String phone) {
        model.bindThirdParty(LoginPresenterImpl.this.phone, userInfo, bean, phone, new AccountManager.BindCallback() {
            @Override
            public void onBindResult(boolean success, VerifyRegisterResponse bean) {
                // Only a successful bind goes on, and the view then gets just the member id while
                // the team id from refreshTeamId is dropped.
                if(success) {
                    model.refreshTeamId(new AccountManager.LoginCallback() {
                        @Override
                        public void onLoginSuccess(long memberId, int teamId) {
                            view.onLoginSuccess(memberId);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void detach() {

    }

}
