/*
 * Checks the verification code for a phone taken from the arguments bundle, then sets a password
 * and hands name, phone and password to the view. With flag 2 it also binds the third-party
 * account stored under "type" and "userInfo", using the verify response. The bundle must be
 * non-null, since every method reads "phone" from it.
 */
package com.rennorex.footapp.account.register;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.VerifyRegisterResponse;

import taltadex.cn.shareloginlib.OAuthUserInfo;

public class VerifyPresenter implements VerifyContract.VerifyContractPresenter {
    private VerifyContract.VerifyContractView view;
    private AccountManager model;
    private int flag;
    private Bundle arguments;

    public VerifyPresenter(int flag, Bundle arguments, VerifyContract.VerifyContractView view,
                           AccountManager model) {
        this.view = Preconditions.checkNotNull(view, "mView not null");
        this.model = Preconditions.checkNotNull(model, "mView not null");
        this.flag = flag;
        this.arguments = arguments;
        this.view.accept(this);
    }

    @Override
    public void start() {
        view.showPhone(arguments.getString("phone"));
    }

    @Override
    public void resendCode() {
        // The countdown starts before the send request, so the resend control restarts at once.
        view.startCountdown();
        model.sendRegisterCode(false, arguments.getString("phone"));
    }

    @Override
    public void verifyCode(String code) {
        model.verifyRegister(arguments.getString("phone"), code, new AccountManager.RegisterCallback() {
            @Override
            public void onRegisterVerified(VerifyRegisterResponse response) {
                if (flag == 2) {
                    model.bindThirdParty(arguments.getString("type"), (OAuthUserInfo) arguments.getSerializable("userInfo"),
                            response, arguments.getString("phone"), new AccountManager.BindCallback() {
                                @Override
                                public void onBindResult(boolean success, VerifyRegisterResponse response) {
                                    // result not used
                                }
                            });

                }
                // An invalid password shows a toast and stops the flow here, after the code has
                // already been verified.
                if (checkPassword(view.getPassword())) {
                    setPassword(view.getPassword());
                }

            }
        });
    }

    /**
     * 设置密码
     */
    public void setPassword(final String password) {
        model.setPassword(password,
                new AccountManager.PasswordCallback() {
                    @Override
                    public void onPasswordSet(boolean success) {
                        // Called whatever success reports, passing the password that was sent.
                        view.goToSetPassword(arguments.getString("name"), arguments.getString("phone"), password);
                    }
                });
    }

    public boolean checkPassword(String password) {
        boolean result = false;
        // Accepts lengths 6 to 16 inclusive, so a 5-character password fails and a 16-character
        // one passes; empty or null fails too.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            ToastUtils.showToast(R.string.passlength);
        } else {
            result = true;
        }
        return result;
    }

}
